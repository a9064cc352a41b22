// Stand-in for NeoForge's LootTableIdCondition (neoforge:loot_table_id): passes for one loot table.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
            .group(Codec.STRING.comapFlatMap(LootTableIdCondition::parseId, ResourceLocation::toString)
                    .fieldOf("loot_table_id").forGetter(LootTableIdCondition::targetLootTableId))
            .apply(instance, LootTableIdCondition::new));

    private static DataResult<ResourceLocation> parseId(String id) {
        try {
            return DataResult.success(ResourceLocation.parse(id));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e::getMessage);
        }
    }

    @Override
    public boolean test(LootContext context) {
        return context.getQueriedLootTableId().equals(targetLootTableId);
    }
}
