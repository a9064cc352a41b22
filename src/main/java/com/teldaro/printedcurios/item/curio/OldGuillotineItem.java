/*
 * Offers a static threshold calculation that callers run with a stack count, plus tooltip text for
 * the per-stack percentage; an instance holds only its optional flavor key.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

// Old Guillotine: execution threshold as a fraction of max health, stacking hyperbolically.
public class OldGuillotineItem extends Ror2CurioItem {

    // Read from ModConfig.OLD_GUILLOTINE_THRESHOLD_PERCENT_PER_STACK at call time.
    public static double thresholdPercentPerStack() { return ModConfig.OLD_GUILLOTINE_THRESHOLD_PERCENT_PER_STACK.get(); }

    private final @Nullable String flavorTextKey;

    public OldGuillotineItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    // Hyperbolic stacking: a*n / (100 + a*n), as a 0..1 fraction.
    public static double executionThreshold(int stacks) {
        // Zero or negative counts give no threshold, which also keeps the denominator off zero;
        // for example, -100 total would otherwise divide by zero.
        if (stacks <= 0) return 0.0;
        double a = thresholdPercentPerStack() * stacks;
        // With 10 per stack and 3 stacks, a = 30 and the result is 30 / 130 ≈ 0.23; for positive a
        // it approaches 1 but stays below it.
        return a / (100.0 + a);
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The tooltip shows the single-stack percentage, not the hyperbolic fraction.
        long percent = Math.round(thresholdPercentPerStack());
        return List.of(Component.translatable("printedcurios.tooltip.old_guillotine", "+" + percent + "%"));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
