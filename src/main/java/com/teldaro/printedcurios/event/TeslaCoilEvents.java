/*
 * Runs after each server-side entity tick and gives any living wearer of Unstable Tesla Coils a
 * repeating cycle of discharge and rest. A per-entity tick counter stored in the TESLA_COIL_DATA
 * attachment is reduced modulo the active plus inactive duration to find the current phase. During
 * the active part, strike hits the nearest Enemies at the strike interval, and ambient sparks
 * appear every few ticks. strike, spawnStrikeVisual and spawnAmbientSparks all place their effects
 * relative to coilPosition, just above the wearer's head.
 */
package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModSounds;
import com.teldaro.printedcurios.TeslaCoilData;
import com.teldaro.printedcurios.item.curio.UnstableTeslaCoilItem;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Drives the periodic discharges of Unstable Tesla Coils. The coil alternates between an
 * active and an inactive phase; while active, it periodically strikes the nearest
 * Enemies in range, with more targets per additional coil stack.
 */
@EventBusSubscriber(modid = "printedcurios")
public class TeslaCoilEvents {

    /** Ambient idle-spark interval (ticks) while the coil cycle is active. */
    private static final int AMBIENT_SPARK_INTERVAL_TICKS = 4;

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity wearer) || wearer.level().isClientSide()) {
            return;
        }

        int coilCount = CurioUtils.countEquipped(wearer, UnstableTeslaCoilItem.class);
        TeslaCoilData data = wearer.getData(ModAttachments.TESLA_COIL_DATA);
        // Taking off every coil resets the counter, so a re-equipped coil starts again at phase 0,
        // the start of the active phase; the inner check skips the write when the counter is
        // already zero.
        if (coilCount <= 0) {
            if (data.getCycleTicks() != 0) {
                data.setCycleTicks(0);
            }
            return;
        }

        int period = UnstableTeslaCoilItem.activeDurationTicks()
                + UnstableTeslaCoilItem.inactiveDurationTicks();
        // Example: with an active duration of 40 and an inactive duration of 60, the period is
        // 100, so a counter of 250 gives phase 50, which is not below 40, and the coil rests.
        int phase = data.getCycleTicks() % period;
        boolean discharging = phase < UnstableTeslaCoilItem.activeDurationTicks();

        if (discharging && wearer.level() instanceof ServerLevel serverLevel) {
            // Phase 0 satisfies both modulo checks, so the first tick of every active phase
            // strikes and sparks at once.
            if (phase % UnstableTeslaCoilItem.strikeIntervalTicks() == 0) {
                strike(serverLevel, wearer, coilCount);
            }
            if (phase % AMBIENT_SPARK_INTERVAL_TICKS == 0) {
                spawnAmbientSparks(serverLevel, wearer);
            }
        }

        // The counter advances only after the phase has been read, and only while at least one
        // coil is worn.
        data.setCycleTicks(data.getCycleTicks() + 1);
    }

    /** Fires the configured number of bolts at the nearest Enemies in range. */
    private static void strike(ServerLevel level, LivingEntity wearer, int coilCount) {
        // Example: a base of 1 target and 2 more per extra stack, with 3 coils, gives 1 + 2 × 2 =
        // 5 bolts; a single coil gets only the base.
        int strikes = UnstableTeslaCoilItem.baseTargets()
                + UnstableTeslaCoilItem.additionalTargetsPerStack() * (coilCount - 1);
        AABB range = wearer.getBoundingBox().inflate(UnstableTeslaCoilItem.range());
        List<LivingEntity> mobs = wearer.level().getEntitiesOfClass(LivingEntity.class, range,
                entity -> entity != wearer && entity instanceof Enemy && entity.isAlive());
        // Sorting by squared distance puts the nearest first, so the loop hits the closest
        // Enemies; if fewer are in range than strikes allows, each one is hit once and the surplus
        // bolts go unused.
        mobs.sort(Comparator.comparingDouble(wearer::distanceToSqr));

        int fired = 0;
        for (LivingEntity target : mobs) {
            if (fired >= strikes) {
                break;
            }
            // The damage source is a mob attack by the wearer, so the hit is attributed to the
            // wearer rather than being sourceless.
            target.hurt(wearer.damageSources().mobAttack(wearer), (float) UnstableTeslaCoilItem.damagePerStrike());
            spawnStrikeVisual(level, wearer, target);
            fired++;
        }

        if (fired > 0) {
            // One zap sound for the whole volley.
            Vec3 at = coilPosition(wearer);
            level.playSound(null, at.x, at.y, at.z,
                    ModSounds.TESLA_COIL_ZAP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static Vec3 coilPosition(LivingEntity wearer) {
        // Raised 0.3 blocks above the top of the wearer's bounding box.
        return wearer.position().add(0.0, wearer.getBbHeight() + 0.3, 0.0);
    }

    private static void spawnAmbientSparks(ServerLevel level, LivingEntity wearer) {
        Vec3 at = coilPosition(wearer);
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, at.x, at.y, at.z,
                3, 0.25, 0.15, 0.25, 0.02);
    }

    /** Lays a short chain of electric sparks from the coil to the target as the bolt's visual. */
    private static void spawnStrikeVisual(ServerLevel level, LivingEntity from, LivingEntity to) {
        Vec3 start = coilPosition(from);
        Vec3 end = to.getBoundingBox().getCenter();
        // The loop runs from 0 to segments inclusive, giving eleven points at t = 0, 0.1, … 1.0,
        // so both the coil and the target centre get a spark.
        int segments = 10;
        for (int i = 0; i <= segments; i++) {
            Vec3 p = start.lerp(end, i / (double) segments);
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z,
                    1, 0.02, 0.02, 0.02, 0.0);
        }
    }
}
