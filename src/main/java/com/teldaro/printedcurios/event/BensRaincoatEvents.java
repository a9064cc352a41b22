package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.RaincoatData;
import com.teldaro.printedcurios.item.curio.BensRaincoatItem;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "printedcurios")
public class BensRaincoatEvents {

    /**
     * Ticks the raincoat's charge-recharge timer. Charges refill one at a
     * time on a cooldown, up to one charge per equipped raincoat.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity living) || living.level().isClientSide()) return;

        int equipped = CurioUtils.countEquipped(living, BensRaincoatItem.class);
        RaincoatData data = living.getData(ModAttachments.RAINCOAT_DATA);

        // -1 means "not wearing any". This keeps it apart from 0, which means worn with every
        // charge spent. That way a fresh equip starts fully charged rather than empty.
        if (equipped <= 0) {
            // Unequipped entirely — mark as unequipped (-1).
            if (data.getCharges() != -1) {
                data.setCharges(-1);
                data.setCooldownTicks(0);
            }
            return;
        }

        // Charges never exceed the number of raincoats worn. For example, taking off one of three
        // raincoats while holding 3 charges drops it to 2.
        if (data.getCharges() < 0 || data.getCharges() > equipped) {
            // Either the first raincoat was just equipped (start fully charged),
            // or raincoats were removed and the charges are clamped to the worn count.
            data.setCharges(equipped);
            data.setCooldownTicks(0);
        }

        // Charges refill one per interval, and the timer only runs while below the maximum.
        // Example: an interval of 200 with 2 raincoats and 0 charges takes 400 ticks to fill.
        if (data.getCharges() < equipped) {
            data.setCooldownTicks(data.getCooldownTicks() + 1);
            if (data.getCooldownTicks() >= BensRaincoatItem.rechargeIntervalTicks()) {
                data.setCharges(data.getCharges() + 1);
                data.setCooldownTicks(0);
            }
        } else {
            // Holding the timer at 0 while full means a charge spent later always waits a full
            // interval.
            data.setCooldownTicks(0);
        }
    }

    /**
     * Blocks harmful effects ("negative effects") while a charge is available,
     * consuming one charge. Beneficial effects (speed, regen, etc.) pass
     * through untouched.
     */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity living = event.getEntity();
        if (living.level().isClientSide()) return;

        MobEffectInstance effect = event.getEffectInstance();
        // Only HARMFUL effects are checked. Beneficial and neutral effects never use a charge.
        if (effect.getEffect().value().getCategory() != MobEffectCategory.HARMFUL) return;

        RaincoatData data = living.getData(ModAttachments.RAINCOAT_DATA);
        // The -1 "unequipped" value fails this check, so nothing is blocked without a raincoat.
        // Each blocked effect costs exactly one charge.
        if (data.getCharges() > 0) {
            data.setCharges(data.getCharges() - 1);
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }
}
