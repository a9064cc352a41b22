/*
 * Supplies the per-stack crit damage through the FlatDamageBonusCurioItem getter, reading config
 * on every call, and builds the text returned by the tooltip hooks it overrides.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

// Laser Scope: flat bonus critical damage per stack.
public class LaserScopeItem extends Ror2CurioItem implements FlatDamageBonusCurioItem {

    // Read from ModConfig.LASER_SCOPE_BONUS_CRIT_DAMAGE_PER_STACK at call time.
    @Override
    public double getBonusDamagePerStack() { return ModConfig.LASER_SCOPE_BONUS_CRIT_DAMAGE_PER_STACK.get(); }

    private final @Nullable String flavorTextKey;

    public LaserScopeItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The amount is treated as a fraction: 0.1 becomes Math.round(10.0) = 10, shown as "+10%",
        // while 0.125 rounds 12.5 up to "+13%".
        long bonusPercent = Math.round(getBonusDamagePerStack() * 100);
        return List.of(Component.translatable("printedcurios.tooltip.laser_scope", "+" + bonusPercent + "%"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        // The constructor allows a null key, in which case no flavor line is returned.
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
