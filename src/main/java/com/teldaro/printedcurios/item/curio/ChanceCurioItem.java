/*
 * Abstract base for curio items whose one effect is a chance given per stack. Subclasses pass a
 * supplier for the chance, a translation key for the effect line and an optional flavor key. The
 * chance is read from the supplier on every call, so it follows its source rather than a value
 * fixed at construction.
 */
package com.teldaro.printedcurios.item.curio;

import java.util.List;
import java.util.Optional;
import java.util.function.DoubleSupplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public abstract class ChanceCurioItem extends Ror2CurioItem {
    private final DoubleSupplier chancePerStack;
    private final String descriptionKey;
    @Nullable
    private final String flavorTextKey;

    protected ChanceCurioItem(
        Item.Properties properties,
        Ror2ItemRarity rarity,
        DoubleSupplier chancePerStack,
        String descriptionKey,
        @Nullable String flavorTextKey
    ) {
        super(properties, rarity);
        this.chancePerStack = chancePerStack;
        this.descriptionKey = descriptionKey;
        this.flavorTextKey = flavorTextKey;
    }

    public double getChancePerStack() {
        return chancePerStack.getAsDouble();
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The fraction becomes a signed whole percent: a chance of 0.15 renders as "+15%", and
        // 0.125 rounds half up to "+13%".
        long chancePercent = Math.round(getChancePerStack() * 100.0);
        return List.of(Component.translatable(descriptionKey, "+" + chancePercent + "%"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
