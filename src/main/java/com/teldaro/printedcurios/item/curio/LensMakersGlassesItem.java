/*
 * Ties Lens-Maker's Glasses to ChanceCurioItem by handing it a config entry and tooltip key; every
 * other behavior comes from that parent.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;

// Lens-Maker's Glasses: crit chance per stack, configured via ModConfig.LENS_MAKERS_GLASSES_CRIT_CHANCE_PER_STACK.
public class LensMakersGlassesItem extends ChanceCurioItem {
    public LensMakersGlassesItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        // The config entry object is passed, not a value read from it.
        super(properties, rarity, ModConfig.LENS_MAKERS_GLASSES_CRIT_CHANCE_PER_STACK,
                "printedcurios.tooltip.crit_chance", flavorTextKey);
    }
}
