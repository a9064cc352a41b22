/*
 * Curio giving a per-stack damage bonus through FlatDamageBonusCurioItem, paired with a block
 * range. Both numbers come from ModConfig on each call. Its tooltip pairs a signed percent with
 * the range rounded to whole blocks.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class FocusCrystalItem extends Ror2CurioItem implements FlatDamageBonusCurioItem {
    public static double rangeBlocks() {
        return ModConfig.FOCUS_CRYSTAL_RANGE_BLOCKS.get();
    }

    @Nullable
    private final String flavorTextKey;

    public FocusCrystalItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    public double getBonusDamagePerStack() {
        return ModConfig.FOCUS_CRYSTAL_BONUS_DAMAGE_PER_STACK.get();
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // With a bonus of 0.2 and a range of 13.0 the arguments are "+20%" and 13. A range of 12.5
        // would round up to 13.
        long bonusPercent = Math.round(getBonusDamagePerStack() * 100.0);
        long range = Math.round(rangeBlocks());
        return List.of(Component.translatable("printedcurios.tooltip.focus_crystal", "+" + bonusPercent + "%", range));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
