/*
 * Checks that a global loot modifier decoded from data-pack style JSON adds one item to a loot
 * table's output only when all its conditions hold. decode builds JSON with a loot-table-id
 * condition for the simple dungeon chest and a 0.5 random-chance condition. roll applies the
 * decoded modifier to a one-stick loot list for a given table and random source, and turns the
 * stacks into strings for comparison.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.teldaro.printedcurios.item.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

import org.junit.jupiter.api.Test;

class AddItemLootModifierTest {
    private static final ResourceLocation DUNGEON = ResourceLocation.withDefaultNamespace("chests/simple_dungeon");

    /**
     * The item id is spliced into the JSON text without escaping, so it must not contain quotes. A
     * failed decode comes back as an error DataResult rather than an exception.
     */
    private static DataResult<IGlobalLootModifier> decode(String item) {
        return IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"type\": \"printedcurios:add_item\","
                + " \"conditions\": [{\"condition\": \"neoforge:loot_table_id\", \"loot_table_id\": \"" + DUNGEON + "\"},"
                + " {\"condition\": \"minecraft:random_chance\", \"chance\": 0.5}], \"item\": \"" + item + "\"}"));
    }

    private static List<String> roll(IGlobalLootModifier modifier, ResourceLocation table, RandomSource random) {
        ObjectArrayList<ItemStack> loot = ObjectArrayList.of(new ItemStack(Items.STICK));
        // The stick already in the list lets the assertions show that the modifier appends to
        // existing loot.
        return modifier.apply(loot, new LootContext(table, random)).stream().map(ItemStack::toString).toList();
    }

    @Test
    void dataPackModifierAddsOneMochaToDungeonChestsWhenItsConditionsPass() {
        // The TestWorld is built only for its side effects; its reference is dropped.
        new TestWorld();
        IGlobalLootModifier modifier = decode("printedcurios:mocha").getOrThrow();
        // A roll of 0.0 is expected to pass the 0.5 chance and a roll of 0.99 to fail it. The
        // igloo table fails the table-id condition even with a roll of 0.0.
        assertEquals(List.of("1 minecraft:stick", "1 printedcurios:mocha"), roll(modifier, DUNGEON, TestWorld.rolls(0.0)));
        assertEquals(List.of("1 minecraft:stick"), roll(modifier, DUNGEON, TestWorld.rolls(0.99)));
        assertEquals(List.of("1 minecraft:stick"), roll(modifier, ResourceLocation.withDefaultNamespace("chests/igloo_chest"),
                TestWorld.rolls(0.0)));
    }

    @Test
    void unknownItemFailsToDecode() {
        new TestWorld();
        // error() must be present here; orElseThrow fails the test if the unknown id decodes.
        String error = decode("printedcurios:no_such_item").error().orElseThrow().message();
        assertTrue(error.contains("printedcurios:no_such_item"), error);
    }
}
