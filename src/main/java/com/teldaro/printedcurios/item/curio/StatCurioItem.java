package com.teldaro.printedcurios.item.curio;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.function.DoubleSupplier;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

// Curio that applies one or more attribute bonuses (flat or percent) while worn.
public class StatCurioItem extends Ror2CurioItem {

    // One stat bonus: which attribute, how much (a flat value, or a fraction for percent ops — supplied via
    // DoubleSupplier so it is read at call time), and how it applies (ADD_VALUE = flat,
    // ADD_MULTIPLIED_BASE = percent of base).
    public record StatBonus(Holder<Attribute> attribute, DoubleSupplier amount, AttributeModifier.Operation operation) {
        /**
         * ADD_VALUE: the amount is added as is.
         */
        public static StatBonus flat(Holder<Attribute> attribute, DoubleSupplier amount) {
            return new StatBonus(attribute, amount, AttributeModifier.Operation.ADD_VALUE);
        }
        /**
         * ADD_MULTIPLIED_BASE: the amount is a fraction of the base value, so 0.15 means +15%.
         */
        public static StatBonus percent(Holder<Attribute> attribute, DoubleSupplier amount) {
            return new StatBonus(attribute, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        }
    }

    private final List<StatBonus> bonuses;
    private final @Nullable String flavorTextKey;

    public StatCurioItem(Item.Properties properties, Ror2ItemRarity rarity, List<StatBonus> bonuses, @Nullable String flavorTextKey) {
        super(properties, rarity);
        // Copied, so later changes to the caller's list do not affect this item. A null element
        // throws here.
        this.bonuses = List.copyOf(bonuses);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // One tooltip line per bonus, in the order the bonuses were given.
        return bonuses.stream().map(StatCurioItem::formatBonus).toList();
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id,
                                                                                ItemStack stack) {
        // Rebuilt from the DoubleSuppliers on each call, so config changes take effect on the next recompute.
        ImmutableMultimap.Builder<Holder<Attribute>, AttributeModifier> builder = ImmutableMultimap.builder();
        for (StatBonus bonus : bonuses) {
            // Every modifier uses the id passed in for this slot. The amount is read now, so it
            // reflects config at recompute time.
            builder.put(bonus.attribute(), new AttributeModifier(id, bonus.amount().getAsDouble(), bonus.operation()));
        }
        return builder.build();
    }

    // Flat shows the value as is ("+6 "), percent shows it ×100 ("+15% " for a 0.15 fraction); the attribute name
    // localizes via its descriptionId.
    private static Component formatBonus(StatBonus bonus) {
        double amount = bonus.amount().getAsDouble();
        // Only ADD_VALUE is shown as flat. Every other operation is shown ×100 with a percent
        // sign; the decimal point is moved, so 0.07 gives 7 and not 7.000000000000001.
        String value = bonus.operation() == AttributeModifier.Operation.ADD_VALUE
                ? formatNumber(amount) : formatNumber(BigDecimal.valueOf(amount).movePointRight(2).doubleValue()) + "%";
        return Component.literal("+" + value + " ")
                .append(Component.translatable(bonus.attribute().value().getDescriptionId()));
    }

    private static String formatNumber(double value) {
        // Whole values drop the ".0": 6.0 gives "6" and 2.5 gives "2.5". The long cast is applied
        // only when the value is whole.
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
