/*
 * Curio item with a fixed tooltip. Its effect line is a translation key with no arguments, so no
 * number is configured or formatted here. The flavor line appears only when a flavor key was
 * supplied at construction.
 */
package com.teldaro.printedcurios.item.curio;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class DiosBestFriendItem extends Ror2CurioItem {
    @Nullable
    private final String flavorTextKey;

    public DiosBestFriendItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        return List.of(Component.translatable("printedcurios.tooltip.dios_best_friend"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
