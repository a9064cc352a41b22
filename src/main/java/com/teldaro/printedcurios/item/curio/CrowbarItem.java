/*
 * Curio giving a flat per-stack damage bonus through FlatDamageBonusCurioItem, paired with a
 * health threshold. Both values come from ModConfig on each call. The tooltip shows the bonus as a
 * signed percent and the threshold as a plain percent.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class CrowbarItem extends Ror2CurioItem implements FlatDamageBonusCurioItem {
    public static double healthThreshold() {
        return ModConfig.CROWBAR_HEALTH_THRESHOLD.get();
    }

    @Nullable
    private final String flavorTextKey;

    public CrowbarItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    public double getBonusDamagePerStack() {
        return ModConfig.CROWBAR_BONUS_DAMAGE_PER_STACK.get();
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // A bonus of 0.75 becomes "+75%" and a threshold of 0.9 becomes "90%". The percent signs
        // are built into the arguments here rather than left to the translation.
        long bonusPercent = Math.round(getBonusDamagePerStack() * 100.0);
        long thresholdPercent = Math.round(healthThreshold() * 100.0);
        return List.of(Component.translatable("printedcurios.tooltip.crowbar", "+" + bonusPercent + "%", thresholdPercent + "%"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
