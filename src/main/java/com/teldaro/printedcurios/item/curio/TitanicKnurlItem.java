/*
 * Max health is supplied through getAttributeModifiers under the id the caller passes in, while
 * healing happens in curioTick on the server only. The tooltip rounds both configured values to
 * whole numbers.
 */
package com.teldaro.printedcurios.item.curio;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

// Titanic Knurl: flat max health and periodic regen. Regen is a heal from curioTick every REGEN_INTERVAL_TICKS
// (20 ticks = 1 s); max health is a flat modifier. Both values are read from ModConfig at call time
// ({@link #maxHealthPerStack} / {@link #regenPerStack}).
public class TitanicKnurlItem extends Ror2CurioItem {

    /**
     * Used as a modulus on tickCount in curioTick, so it has to stay above zero.
     */
    private static final int REGEN_INTERVAL_TICKS = 20;

    // Read from ModConfig.TITANIC_KNURL_*_PER_STACK at call time.
    public static double maxHealthPerStack() { return ModConfig.TITANIC_KNURL_MAX_HEALTH_PER_STACK.get(); }
    public static double regenPerStack() { return ModConfig.TITANIC_KNURL_REGEN_PER_STACK.get(); }

    /**
     * When null, getFlavorText returns an empty Optional.
     */
    private final @Nullable String flavorTextKey;

    public TitanicKnurlItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        if (entity.level().isClientSide()) return;
        // Gating on the entity's own tickCount means heals land on ticks 0, 20, 40 and so on of
        // the entity's life, whenever the knurl was equipped.
        if (entity.tickCount % REGEN_INTERVAL_TICKS != 0) return;
        if (!entity.isAlive()) return;

        // The configured double is narrowed to float for heal; 1.0 restores one health point, half
        // a heart, each second.
        entity.heal((float) regenPerStack());
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext, ResourceLocation id,
                                                                                ItemStack stack) {
        // A new modifier is built on each call from the current config value, so a config change
        // shows up the next time modifiers are requested.
        return ImmutableMultimap.<Holder<Attribute>, AttributeModifier>of(
                Attributes.MAX_HEALTH, new AttributeModifier(id, maxHealthPerStack(), AttributeModifier.Operation.ADD_VALUE));
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        long maxHealth = Math.round(maxHealthPerStack());
        // Rounded for display only: a configured 0.5 shows "+1" and 0.4 shows "+0", while
        // curioTick heals the exact value.
        long regen = Math.round(regenPerStack());
        return List.of(Component.translatable("printedcurios.tooltip.titanic_knurl", "+" + maxHealth, "+" + regen));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }
}
