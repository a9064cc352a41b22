/*
 * Supplies the tooltip for a healing item whose activation delay, heal interval, radius and heal
 * rate are read from ModConfig on each call. The tooltip shows the heal per second, the delay in
 * whole seconds and the radius in whole blocks. The heal interval is exposed only as a static
 * accessor and does not appear in the text.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class BustlingFungusItem extends Ror2CurioItem {
    public static int activationDelayTicks() {
        return ModConfig.BUSTLING_FUNGUS_ACTIVATION_DELAY_TICKS.get();
    }

    public static int healIntervalTicks() {
        return ModConfig.BUSTLING_FUNGUS_HEAL_INTERVAL_TICKS.get();
    }

    public static double radius() {
        return ModConfig.BUSTLING_FUNGUS_RADIUS.get();
    }

    public static double healPerSecond() {
        return ModConfig.BUSTLING_FUNGUS_HEAL_PER_SECOND.get();
    }

    @Nullable
    private final String flavorTextKey;

    public BustlingFungusItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The delay ticks are divided by 20 and rounded, and the radius is rounded to the nearest
        // block, so a radius of 3.5 shows as 4.
        long delaySeconds = Math.round(activationDelayTicks() / 20.0);
        long rangeBlocks = Math.round(radius());
        return List.of(Component.translatable(
            "printedcurios.tooltip.bustling_fungus",
            formatNumber(healPerSecond()),
            delaySeconds,
            rangeBlocks
        ));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }

    /**
     * Only whole values lose their decimal part, so 2.0 prints as 2 while 2.5 keeps
     * Double.toString form and prints as 2.5.
     */
    private static String formatNumber(double value) {
        if (value == Math.floor(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
