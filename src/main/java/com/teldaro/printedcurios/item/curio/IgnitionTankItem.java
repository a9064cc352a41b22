/*
 * Curio item whose tooltip shows the extra burn damage granted per tank. The value is taken from
 * StrongerBurnEffect rather than read from ModConfig here, and an optional flavor line follows.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.effect.StrongerBurnEffect;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class IgnitionTankItem extends Ror2CurioItem {
    @Nullable
    private final String flavorTextKey;

    public IgnitionTankItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The fraction from StrongerBurnEffect is shown as a signed whole percent, so 0.5 becomes
        // "+50%".
        long bonusPercent = Math.round(StrongerBurnEffect.bonusDamagePerTank() * 100.0);
        return List.of(Component.translatable("printedcurios.tooltip.ignition_tank", "+" + bonusPercent + "%"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
