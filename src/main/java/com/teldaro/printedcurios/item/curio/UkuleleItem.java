package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

// Ukulele: chance on hit to chain lightning to nearby targets. This class carries the config reads and tooltip.
public class UkuleleItem extends Ror2CurioItem {

    // Read from ModConfig.UKULELE_* (proc chance, base targets, additional targets per stack, damage fraction,
    // range in blocks) at call time.
    public static double procChance() { return ModConfig.UKULELE_PROC_CHANCE.get(); }
    public static int baseTargets() { return ModConfig.UKULELE_BASE_TARGETS.get(); }
    public static int additionalTargetsPerStack() { return ModConfig.UKULELE_ADDITIONAL_TARGETS_PER_STACK.get(); }
    public static double damagePercent() { return ModConfig.UKULELE_DAMAGE_PERCENT.get(); }
    public static double range() { return ModConfig.UKULELE_RANGE.get(); }

    private final @Nullable String flavorTextKey;

    public UkuleleItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The proc chance and damage are fractions shown ×100, so 0.25 becomes 25.
        long chancePercent = Math.round(procChance() * 100);
        long damagePercent = Math.round(damagePercent() * 100);
        // Only the base target count appears in the tooltip. Additional targets per stack and
        // range are not shown. The arguments are raw numbers with no "+" prefix.
        return List.of(Component.translatable("printedcurios.tooltip.ukulele", chancePercent, baseTargets(), damagePercent));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        // A null key means no flavor line.
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
