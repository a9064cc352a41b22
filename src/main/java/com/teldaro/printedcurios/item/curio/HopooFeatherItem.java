/*
 * Curio item whose jump velocity is read from ModConfig through a static accessor. Its tooltip is
 * a fixed translatable line with no arguments, so changing the configured velocity does not change
 * the text. A flavor line is added only when a flavor key was given.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class HopooFeatherItem extends Ror2CurioItem {
    public static double jumpVelocity() {
        return ModConfig.HOPOO_FEATHER_JUMP_VELOCITY.get();
    }

    @Nullable
    private final String flavorTextKey;

    public HopooFeatherItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        return List.of(Component.translatable("printedcurios.tooltip.hopoo_feather"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
