/*
 * Each static getter reads its config entry on every call, with nothing cached.
 * getEffectDescriptions feeds base targets, extra targets per stack, formatted strike damage and
 * active seconds into one translated line.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

// Unstable Tesla Coil: alternates between active and inactive periods, striking nearby targets for flat damage
// while active. This class carries the config reads, the tooltip and optional flavor text.
public class UnstableTeslaCoilItem extends Ror2CurioItem {

    // Read from ModConfig.UNSTABLE_TESLA_COIL_* at call time.
    public static int baseTargets() { return ModConfig.UNSTABLE_TESLA_COIL_BASE_TARGETS.get(); }
    public static int additionalTargetsPerStack() { return ModConfig.UNSTABLE_TESLA_COIL_ADDITIONAL_TARGETS_PER_STACK.get(); }
    public static double damagePerStrike() { return ModConfig.UNSTABLE_TESLA_COIL_DAMAGE_PER_STRIKE.get(); }
    public static int strikeIntervalTicks() { return ModConfig.UNSTABLE_TESLA_COIL_STRIKE_INTERVAL_TICKS.get(); }
    public static int activeDurationTicks() { return ModConfig.UNSTABLE_TESLA_COIL_ACTIVE_DURATION_TICKS.get(); }
    public static int inactiveDurationTicks() { return ModConfig.UNSTABLE_TESLA_COIL_INACTIVE_DURATION_TICKS.get(); }
    public static double range() { return ModConfig.UNSTABLE_TESLA_COIL_RANGE.get(); }

    /**
     * When null, getFlavorText returns an empty Optional.
     */
    private final @Nullable String flavorTextKey;

    public UnstableTeslaCoilItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // Ticks become seconds at 20 per second, then round: 100 ticks gives 5, and 30 ticks gives
        // 1.5, which rounds to 2.
        long activeSeconds = Math.round(activeDurationTicks() / 20.0);
        // The arguments fill the translation's placeholders in this order, so reordering them
        // moves values to different spots in the text.
        return List.of(Component.translatable("printedcurios.tooltip.unstable_tesla_coil",
                baseTargets(), additionalTargetsPerStack(), formatNumber(damagePerStrike()), activeSeconds));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }

    /**
     * Whole numbers print without a decimal part, so 4.0 shows as "4" while 2.5 stays "2.5".
     */
    private static String formatNumber(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
