/*
 * Runs each server tick for every living entity wearing one or more fungus curios. It counts
 * consecutive ticks with no horizontal movement in BUSTLING_FUNGUS_DATA. Once that count reaches
 * the activation delay, it plays a sound once and heals nearby non-hostile entities on a fixed
 * interval, scaled by the number of worn copies. It also sends random cross positions to clients.
 * A synced visual attachment flag marks when the effect is active.
 */
package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.BustlingFungusData;
import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModSounds;
import com.teldaro.printedcurios.item.curio.BustlingFungusItem;
import com.teldaro.printedcurios.network.BustlingFungusCrossPayload;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.api.SlotResult;

@EventBusSubscriber(modid = "printedcurios")
public class BustlingFungusEvents {

    /**
     * A squared horizontal distance, so 0.0001 means under 0.01 blocks of movement per tick.
     * Vertical motion is ignored.
     */
    private static final double STILL_THRESHOLD_SQR = 0.0001;
    /**
     * At 20 ticks per second this averages about three crosses each second while the effect is
     * active.
     */
    private static final double CROSS_SPAWN_CHANCE = 0.15;

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity living) || living.level().isClientSide()) return;

        List<SlotResult> slots = CurioUtils.findEquipped(living, BustlingFungusItem.class);
        int stacks = CurioUtils.countEquipped(slots);
        BustlingFungusData data = living.getData(ModAttachments.BUSTLING_FUNGUS_DATA);

        // Taking every copy off clears the counter and the visual, so the wait starts over when
        // one is worn again.
        if (stacks <= 0) {
            if (data.getStillTicks() != 0) data.setStillTicks(0);
            syncActiveVisual(living, false);
            return;
        }

        double curX = living.getX();
        double curZ = living.getZ();
        boolean still;
        // With no stored position yet, the first tick counts as moving.
        if (!data.hasLastPosition()) {
            still = false;
        } else {
            double dx = curX - data.getLastX();
            double dz = curZ - data.getLastZ();
            still = dx * dx + dz * dz < STILL_THRESHOLD_SQR;
        }
        // Updated on every tick, so stillness always compares two consecutive ticks.
        data.setLastPosition(curX, curZ);

        if (!still) {
            data.setStillTicks(0);
            syncActiveVisual(living, false);
            return;
        }

        int ticks = data.getStillTicks() + 1;
        data.setStillTicks(ticks);

        // Before the delay the counter still rises, but nothing visible happens.
        if (ticks < BustlingFungusItem.activationDelayTicks()) return;
        if (!(living.level() instanceof ServerLevel level)) return;

        syncActiveVisual(living, true);

        // Activation sound at the exact delay tick.
        if (ticks == BustlingFungusItem.activationDelayTicks()) {
            level.playSound(null, living.getX(), living.getY(), living.getZ(),
                    ModSounds.BUSTLING_FUNGUS_ACTIVATE.get(), SoundSource.PLAYERS, 1f, 1f);
        }

        // Healing pulse once per heal interval of continuous stillness, after delay.
        if ((ticks - BustlingFungusItem.activationDelayTicks()) % BustlingFungusItem.healIntervalTicks() == 0) {
            // The first pulse comes on the activation tick itself. For example, with a delay of 40
            // and an interval of 20, pulses land on ticks 40, 60, 80 and so on. With 2 copies and
            // healPerSecond of 1.0, each target heals 2.0.
            healNearby(level, living, BustlingFungusItem.healPerSecond() * stacks);
        }

        // Cosmetic crosses, sent as a packet to the wearer and tracking players.
        if (living.getRandom().nextDouble() < CROSS_SPAWN_CHANCE) {
            spawnCross(level, living);
        }
    }

    /**
     * The attachment is written and synced only when the value changes, which avoids sending a
     * packet every tick.
     */
    private static void syncActiveVisual(LivingEntity living, boolean active) {
        int val = active ? 1 : 0;
        if (!Integer.valueOf(val).equals(living.getData(ModAttachments.BUSTLING_FUNGUS_VISUAL))) {
            living.setData(ModAttachments.BUSTLING_FUNGUS_VISUAL, val);
            living.syncData(ModAttachments.BUSTLING_FUNGUS_VISUAL);
        }
    }

    private static void healNearby(ServerLevel level, LivingEntity wearer, double amount) {
        if (amount <= 0) return;
        AABB box = wearer.getBoundingBox().inflate(BustlingFungusItem.radius());
        // The box grows out from the wearer's own box, so a wearer that is not an Enemy heals
        // itself too.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e.isAlive() && !(e instanceof Enemy))) {
            target.heal((float) amount);
        }
    }

    private static void spawnCross(ServerLevel level, LivingEntity wearer) {
        RandomSource rng = wearer.getRandom();
        double angle = rng.nextDouble() * Math.PI * 2.0;
        // Distance is uniform along the radius rather than over the area, so crosses cluster
        // toward the wearer.
        double distance = rng.nextDouble() * BustlingFungusItem.radius();
        double crossX = wearer.getX() + distance * Math.cos(angle);
        double crossZ = wearer.getZ() + distance * Math.sin(angle);
        double crossY = wearer.getY() + 0.05;
        // Only the position is sent, and clients draw the cross.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(wearer,
                new BustlingFungusCrossPayload(crossX, crossY, crossZ));
    }
}
