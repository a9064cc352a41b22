/*
 * A curio item whose tooltip line reports a recharge interval read from ModConfig, converted from
 * ticks to whole seconds, plus an optional translatable flavor line. The interval is read from
 * config on every call rather than stored in the item.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class BensRaincoatItem extends Ror2CurioItem {
    public static int rechargeIntervalTicks() {
        return ModConfig.BENS_RAINCOAT_RECHARGE_INTERVAL_TICKS.get();
    }

    @Nullable
    private final String flavorTextKey;

    public BensRaincoatItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // Ticks become seconds at 20 ticks per second, rounded to the nearest whole second: 30
        // ticks gives 1.5, which rounds to 2.
        long seconds = Math.round(rechargeIntervalTicks() / 20.0);
        return List.of(Component.translatable("printedcurios.tooltip.bens_raincoat", 1, 1, seconds));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
