/*
 * Holds the numbers for a charged area blast: a health threshold, a damage multiplier, a radius
 * and a cooldown that shrinks as stacks grow, all read from ModConfig. A fixed charge duration is
 * kept as a tick constant. cooldownTicks turns a stack count into a cooldown in ticks. The tooltip
 * shows the base values rounded to whole numbers.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class GenesisLoopItem extends Ror2CurioItem {
    public static final int CHARGE_DURATION_TICKS = 95;

    public static double healthThreshold() {
        return ModConfig.GENESIS_LOOP_HEALTH_THRESHOLD.get();
    }

    public static double damageMultiplier() {
        return ModConfig.GENESIS_LOOP_DAMAGE_MULTIPLIER.get();
    }

    public static double radius() {
        return ModConfig.GENESIS_LOOP_RADIUS.get();
    }

    public static double baseCooldownSeconds() {
        return ModConfig.GENESIS_LOOP_BASE_COOLDOWN_SECONDS.get();
    }

    public static double cooldownDenominatorBase() {
        return ModConfig.GENESIS_LOOP_COOLDOWN_DENOMINATOR_BASE.get();
    }

    public static double cooldownDenominatorPerStack() {
        return ModConfig.GENESIS_LOOP_COOLDOWN_DENOMINATOR_PER_STACK.get();
    }

    @Nullable
    private final String flavorTextKey;

    public GenesisLoopItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    /**
     * Divides the base cooldown by a denominator that grows linearly with each stack, then
     * converts seconds to ticks. Stacks below 1 count as one. With a base of 30 s, a denominator
     * base of 1 and 1 per stack, 3 stacks give 30 / (1 + 1 * 2) = 10 s, which is 200 ticks.
     */
    public static int cooldownTicks(int stacks) {
        int effectiveStacks = Math.max(stacks, 1);
        double denominator = cooldownDenominatorBase() + cooldownDenominatorPerStack() * (effectiveStacks - 1);
        double seconds = baseCooldownSeconds() / denominator;
        return (int) Math.round(seconds * 20.0D);
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The threshold fraction becomes a whole percent. The multiplier, radius and cooldown are
        // also rounded, so a multiplier of 2.5 displays as 3.
        long thresholdPercent = Math.round(healthThreshold() * 100.0D);
        long damageMultiplier = Math.round(damageMultiplier());
        long radius = Math.round(radius());
        long baseCooldown = Math.round(baseCooldownSeconds());
        // 95 ticks is 4.75 seconds, which rounds to 5 for display.
        long chargeSeconds = Math.round(CHARGE_DURATION_TICKS / 20.0D);
        return List.of(Component.translatable(
            "printedcurios.tooltip.genesis_loop",
            thresholdPercent,
            chargeSeconds,
            damageMultiplier,
            radius,
            baseCooldown
        ));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
