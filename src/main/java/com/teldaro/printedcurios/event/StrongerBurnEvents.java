package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.FireTrackingData;
import com.teldaro.printedcurios.LastIgniterData;
import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModMobEffects;
import com.teldaro.printedcurios.item.curio.IgnitionTankItem;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Handles the Stronger Burn effect interactions with the Ignition Tank.
 *
 * When an entity catches fire and its last attacker wears Ignition Tanks, the vanilla
 * fire is replaced by a Stronger Burn effect lasting the remaining fire duration, with
 * an amplifier based on the number of tanks.
 */
@EventBusSubscriber(modid = "printedcurios")
public class StrongerBurnEvents {

    /**
     * Applies Stronger Burn when an entity starts burning and its last attacker wears
     * Ignition Tanks, provided the entity is not in water.
     */
    @SubscribeEvent
    public static void onEntityPreTick(EntityTickEvent.Pre event) {
        // Server only; running this on the client would apply the effect and update the fire flag
        // locally as well.
        if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide()) {
            return;
        }

        FireTrackingData tracking = entity.getData(ModAttachments.FIRE_TRACKING);
        boolean nowOnFire = entity.isOnFire();
        boolean wasOnFireLastTick = tracking.isOnFireLastTick();
        // The flag is stored before any early return so it tracks every tick. If it were set
        // later, an entity that caught fire without a qualifying attacker would count as newly
        // ignited again on each following tick.
        tracking.setOnFireLastTick(nowOnFire);

        // Only react on the tick this entity becomes ablaze.
        if (!nowOnFire || wasOnFireLastTick) {
            return;
        }

        if (!(entity.getLastHurtByMob() instanceof LivingEntity attacker)) {
            return;
        }

        int tanks = countIgnitionTanks(attacker);
        if (tanks <= 0 || entity.isInWater()) {
            return;
        }

        // Read before clearFire, which sets the remaining fire ticks to zero, so these two lines
        // must keep this order.
        int remainingFireTicks = entity.getRemainingFireTicks();
        entity.clearFire();
        // One tank gives amplifier 0, three tanks give amplifier 2. The flags are not ambient, no
        // particles, and show the icon.
        entity.addEffect(new MobEffectInstance(
                ModMobEffects.STRONGER_BURN,
                remainingFireTicks,
                tanks - 1,
                false,
                false,
                true
        ));
        // Recorded only when Stronger Burn is applied, so the stored igniter is the tank wearer
        // who caused it.
        LastIgniterData igniterData = entity.getData(ModAttachments.LAST_IGNITER);
        igniterData.setIgniterId(attacker.getUUID());
    }

    /**
     * Synchronizes the Stronger Burn tier into synced entity data so clients render the
     * correct fire variant, and removes Stronger Burn if the entity is in water.
     */
    @SubscribeEvent
    public static void onEntityPostTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide()) {
            return;
        }

        // The sync runs before the water check, so a removal below is sent to clients on the next
        // tick.
        syncStrongerBurnVisual(entity);

        // Water also puts out the stronger flame.
        if (entity.isInWater() && entity.hasEffect(ModMobEffects.STRONGER_BURN)) {
            entity.removeEffect(ModMobEffects.STRONGER_BURN);
        }
    }

    /**
     * Mirrors the current Stronger Burn tier (or -1 when absent) into synced entity data so
     * tracking clients pick the matching fire texture.
     */
    private static void syncStrongerBurnVisual(LivingEntity entity) {
        MobEffectInstance effect = entity.getEffect(ModMobEffects.STRONGER_BURN);
        int tier = effect != null ? effect.getAmplifier() : -1;
        // Writing and syncing only on a change avoids sending a packet every tick.
        if (!entity.getData(ModAttachments.STRONGER_BURN_VISUAL).equals(tier)) {
            entity.setData(ModAttachments.STRONGER_BURN_VISUAL, tier);
            entity.syncData(ModAttachments.STRONGER_BURN_VISUAL);
        }
    }

    /**
     * Returns the total number of Ignition Tanks (sum of stack sizes) equipped in any
     * Curios slot for the given entity.
     */
    private static int countIgnitionTanks(LivingEntity entity) {
        // Counts stack sizes, not slots, so one stack of two counts as two. An entity with no
        // Curios inventory counts as zero.
        return CuriosApi.getCuriosInventory(entity)
                .map(handler -> handler.findCurios(stack -> stack.getItem() instanceof IgnitionTankItem))
                .map(refs -> refs.stream()
                        .mapToInt(ref -> ref.stack().getCount())
                        .sum())
                .orElse(0);
    }
}
