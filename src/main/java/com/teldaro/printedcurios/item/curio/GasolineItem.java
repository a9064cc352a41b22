/*
 * Tooltip item for a fire effect whose radius, base burn time and extra burn time per additional
 * stack are read from ModConfig on each call. The tooltip shows only the radius and the base burn
 * seconds, each rounded to a whole number. The per-stack value does not appear in the text.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class GasolineItem extends Ror2CurioItem {
    public static double radius() {
        return ModConfig.GASOLINE_RADIUS.get();
    }

    public static double baseFireSeconds() {
        return ModConfig.GASOLINE_BASE_FIRE_SECONDS.get();
    }

    public static double fireSecondsPerAdditionalStack() {
        return ModConfig.GASOLINE_FIRE_SECONDS_PER_ADDITIONAL_STACK.get();
    }

    @Nullable
    private final String flavorTextKey;

    public GasolineItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // Both values are doubles rounded half up: a radius of 12.0 shows as 12, and a burn time
        // of 1.5 seconds shows as 2.
        long radiusBlocks = Math.round(radius());
        long baseFireSeconds = Math.round(baseFireSeconds());
        return List.of(Component.translatable(
            "printedcurios.tooltip.gasoline",
            radiusBlocks,
            baseFireSeconds
        ));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
