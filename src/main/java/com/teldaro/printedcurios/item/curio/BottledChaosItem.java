/*
 * Describes an item whose number of effects grows with stack count, and whose tooltip lists the
 * configured base count, per-stack increment and effect duration in whole seconds. Every number
 * comes from ModConfig on each call. effectCount is the static helper that turns a stack count
 * into a number of effects.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class BottledChaosItem extends Ror2CurioItem {
    public static int baseEffectCount() {
        return ModConfig.BOTTLED_CHAOS_BASE_EFFECT_COUNT.get();
    }

    public static int additionalEffectsPerStack() {
        return ModConfig.BOTTLED_CHAOS_ADDITIONAL_EFFECTS_PER_STACK.get();
    }

    public static int effectDurationTicks() {
        return ModConfig.BOTTLED_CHAOS_EFFECT_DURATION_TICKS.get();
    }

    public static int effectAmplifier() {
        return ModConfig.BOTTLED_CHAOS_EFFECT_AMPLIFIER.get();
    }

    @Nullable
    private final String flavorTextKey;

    public BottledChaosItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    /**
     * Zero or negative stacks give no effects. Otherwise the first stack gives the base count and
     * each further stack adds the increment: a base of 2, an increment of 1 and 3 stacks give 2 +
     * 1 * 2 = 4.
     */
    public static int effectCount(int stacks) {
        if (stacks <= 0) {
            return 0;
        }
        return baseEffectCount() + additionalEffectsPerStack() * (stacks - 1);
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // Duration ticks are divided by 20 and rounded, so 100 ticks shows as 5 seconds.
        long seconds = Math.round(effectDurationTicks() / 20.0);
        return List.of(Component.translatable(
            "printedcurios.tooltip.bottled_chaos",
            baseEffectCount(),
            additionalEffectsPerStack(),
            seconds
        ));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
