// Stand-in for Minecraft's LootItemCondition: a loot condition, read by its "condition" type.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public interface LootItemCondition extends Predicate<LootContext> {
    /** The condition types the stand-in knows: minecraft:random_chance and neoforge:loot_table_id. */
    Map<ResourceLocation, MapCodec<? extends LootItemCondition>> TYPES = Map.of(
            ResourceLocation.withDefaultNamespace("random_chance"), LootItemRandomChanceCondition.CODEC,
            ResourceLocation.fromNamespaceAndPath("neoforge", "loot_table_id"), LootTableIdCondition.CODEC);

    /** Reads a condition with the codec of the type its "condition" field names. */
    Codec<LootItemCondition> DIRECT_CODEC = input -> Codec.STRING.fieldOf("condition").codec().read(input).flatMap(name -> {
        MapCodec<? extends LootItemCondition> codec = TYPES.get(ResourceLocation.parse(name));
        return codec == null ? DataResult.error(() -> "Unknown loot condition type: " + name)
                : codec.read(input.getAsJsonObject()).map(condition -> (LootItemCondition) condition);
    });
}
