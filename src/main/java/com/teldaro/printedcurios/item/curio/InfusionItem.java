/*
 * Grants bonus maximum health that grows with a kill count stored as a data attachment on the
 * wearer, capped by a configured maximum. On each server-side tick while worn, curioTick brings
 * one transient attribute modifier, keyed by slot identifier and index, in line with the capped
 * kill count times the health per kill. onUnequip removes that same modifier. The tooltip reports
 * the health per kill, the cap and the largest possible bonus.
 */
package com.teldaro.printedcurios.item.curio;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModConfig;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public class InfusionItem extends Ror2CurioItem {
    public static double healthPerKill() {
        return ModConfig.INFUSION_HEALTH_PER_KILL.get();
    }

    public static int maxKills() {
        return ModConfig.INFUSION_MAX_KILLS.get();
    }

    @Nullable
    private final String flavorTextKey;

    public InfusionItem(Item.Properties properties, Ror2ItemRarity rarity, @Nullable String flavorTextKey) {
        super(properties, rarity);
        this.flavorTextKey = flavorTextKey;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.entity();
        // Attribute changes are made only on the server side; the client returns before touching
        // the attribute.
        if (wearer.level().isClientSide()) {
            return;
        }

        AttributeInstance maxHealth = wearer.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null) {
            return;
        }

        // Kills above the cap count as the cap: with a cap of 100, 150 stored kills and 1.0 health
        // per kill, the desired bonus is 100.
        int kills = Math.min(wearer.getData(ModAttachments.INFUSION_KILLS), maxKills());
        double desiredBonus = kills * healthPerKill();
        ResourceLocation modifierId = modifierId(slotContext);
        AttributeModifier existing = maxHealth.getModifier(modifierId);

        // Returning when the amount already matches avoids removing and re-adding the modifier on
        // every tick. A changed amount replaces the old modifier rather than adding to it, because
        // the same id is reused.
        if (existing != null && existing.amount() == desiredBonus) {
            return;
        }
        if (existing != null) {
            maxHealth.removeModifier(modifierId);
        }
        // A bonus of zero leaves no modifier at all. Transient modifiers are not saved with the
        // entity, so this tick rebuilds the bonus from the attachment.
        if (desiredBonus > 0) {
            maxHealth.addTransientModifier(new AttributeModifier(modifierId, desiredBonus, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // Removes the modifier under the same slot-based id that curioTick uses. Unlike curioTick,
        // this has no side check.
        AttributeInstance maxHealth = slotContext.entity().getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null) {
            maxHealth.removeModifier(modifierId(slotContext));
        }
    }

    /**
     * Building the id from the slot identifier and index gives each slot its own modifier, so
     * copies worn in two slots do not overwrite each other.
     */
    private static ResourceLocation modifierId(SlotContext slotContext) {
        return ResourceLocation.fromNamespaceAndPath("printedcurios", "infusion_" + slotContext.identifier() + "_" + slotContext.index());
    }

    @Override
    protected List<Component> getEffectDescriptions() {
        // The per-kill health is multiplied by the cap and rounded: 0.5 per kill with a cap of 75
        // gives 37.5, which shows as 38.
        long maxBonus = Math.round(healthPerKill() * maxKills());
        return List.of(Component.translatable(
            "printedcurios.tooltip.infusion",
            formatNumber(healthPerKill()),
            maxKills(),
            maxBonus
        ));
    }

    @Override
    protected Optional<Component> getFlavorText() {
        return flavorTextKey == null ? Optional.empty() : Optional.of(Component.translatable(flavorTextKey));
    }

    /**
     * Only whole values lose their decimal part, so 1.0 prints as 1 while 0.5 stays 0.5.
     */
    private static String formatNumber(double value) {
        if (value == Math.floor(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
