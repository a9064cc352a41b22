package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

// Tougher Times: chance per stack to block an incoming hit. Forwards the config value to ChanceCurioItem.
public class TougherTimesItem extends ChanceCurioItem {
    public TougherTimesItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        // Passes the config entry itself, not its value. Reading it is left to ChanceCurioItem.
        super(properties, rarity, ModConfig.TOUGHER_TIMES_BLOCK_CHANCE_PER_STACK,
                "printedcurios.tooltip.block_chance", flavorTextKey);
    }
}
