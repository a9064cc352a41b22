/*
 * Tooltip item for an on-hit proc. A chance and a per-stack damage multiplier are read from
 * ModConfig and formatted as whole percentages into one translatable line, followed by an optional
 * flavor line.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class ChargedPerforatorItem extends Ror2CurioItem {
    public static double procChance() {
        return ModConfig.CHARGED_PERFORATOR_PROC_CHANCE.get();
    }

    public static double damageMultiplierPerStack() {
        return ModConfig.CHARGED_PERFORATOR_DAMAGE_MULTIPLIER_PER_STACK.get();
    }

    @Nullable
    private final String flavorTextKey;

    public ChargedPerforatorItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // Both fractions are scaled by 100 and rounded, so a chance of 0.1 and a multiplier of 5.0
        // are passed as the bare numbers 10 and 500, with no percent sign added here.
        long chancePercent = Math.round(procChance() * 100.0);
        long damagePercent = Math.round(damageMultiplierPerStack() * 100.0);
        return List.of(Component.translatable("printedcurios.tooltip.charged_perforator", chancePercent, damagePercent));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
