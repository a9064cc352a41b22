package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.GenesisLoopData;
import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModSounds;
import com.teldaro.printedcurios.item.curio.GenesisLoopItem;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "printedcurios")
public class GenesisLoopEvents {
    // Tint applied to every particle making up the bubble.
    private static final Vector3f BUBBLE_COLOR = new Vector3f(0.4f, 0.75f, 1.0f);
    /**
     * Dust scale; with the 40 points per frame below, every bubble frame sends 40 dust particles.
     */
    private static final float BUBBLE_PARTICLE_SCALE = 1.0f;
    // How often (in ticks) the expanding bubble is spawned.
    private static final int BUBBLE_INTERVAL_TICKS = 4;
    // Number of particle points placed on the sphere each bubble frame.
    // More points = smoother surface. Must be >= 2.
    private static final int BUBBLE_POINTS = 40;
    // Golden angle in radians — makes the Fibonacci lattice spiral evenly.
    private static final double GOLDEN_ANGLE = Math.PI * (3.0 - Math.sqrt(5.0));

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity living)) return;
        // The countdown and explosion run only on the server; clients see the value through the
        // synced visual attachment.
        if (living.level().isClientSide()) return;
        if (!(living.level() instanceof ServerLevel level)) return;

        GenesisLoopData data = living.getData(ModAttachments.GENESIS_LOOP_DATA);
        if (data.getChargeTicksRemaining() <= 0) return;

        // Decrements one per entity tick, so a 95-tick charge explodes about 4.75 s after it
        // starts.
        int newTicks = data.getChargeTicksRemaining() - 1;
        data.setChargeTicksRemaining(newTicks);
        syncChargeVisual(living, newTicks);

        // The explosion tick spawns no bubble. Bubble frames fall on ticks 92, 88 and so on down
        // to 4.
        if (newTicks <= 0) {
            explode(level, living);
        } else if (newTicks % BUBBLE_INTERVAL_TICKS == 0) {
            spawnExpandingBubble(level, living, newTicks);
        }
    }

    /** Only sync to clients when the value actually changes, not every tick. */
    private static void syncChargeVisual(LivingEntity living, int newTicks) {
        // Compares the stored value with the new count, so a sync is sent only when the count
        // differs.
        if (!living.getData(ModAttachments.GENESIS_LOOP_CHARGE_VISUAL).equals(newTicks)) {
            living.setData(ModAttachments.GENESIS_LOOP_CHARGE_VISUAL, newTicks);
            living.syncData(ModAttachments.GENESIS_LOOP_CHARGE_VISUAL);
        }
    }

    /** Spawns an evenly-spaced sphere of particles using the Fibonacci lattice method. */
    private static void spawnExpandingBubble(ServerLevel level, LivingEntity living, int ticksRemaining) {
        // progress goes 0→1 as ticks count down from total to 0
        double progress = 1.0 - (double) ticksRemaining / GenesisLoopItem.CHARGE_DURATION_TICKS;
        // For example, at 48 ticks left progress is about 0.495, so with a radius of 6 the bubble
        // is about 2.97 blocks wide in radius. The last frame, at 4 ticks, stays just short of the
        // full radius.
        double currentRadius = progress * GenesisLoopItem.radius();
        if (currentRadius <= 0) return;

        Vec3 center = living.position().add(0, living.getBbHeight() / 2.0, 0);
        DustParticleOptions dust = new DustParticleOptions(BUBBLE_COLOR, BUBBLE_PARTICLE_SCALE);

        for (int i = 0; i < BUBBLE_POINTS; i++) {
            // y ranges from 1 (top pole) to -1 (bottom pole)
            double y = 1.0 - (i / (double)(BUBBLE_POINTS - 1)) * 2.0;
            // radius at this height on a unit sphere
            double rAtY = Math.sqrt(Math.max(0.0, 1.0 - y * y));
            // angle steps by the golden angle so spirals never line up
            double theta = GOLDEN_ANGLE * i;
            double x = Math.cos(theta) * rAtY;
            double z = Math.sin(theta) * rAtY;

            level.sendParticles(dust,
                    center.x + x * currentRadius,
                    center.y + y * currentRadius,
                    center.z + z * currentRadius,
                    1, 0, 0, 0, 0);
        }
    }

    /** Damages nearby enemies and plays the explosion sound when the charge completes. */
    private static void explode(ServerLevel level, LivingEntity living) {
        // Damage scales with the wearer's max health. For example, 20 max health with a 2.0
        // multiplier deals 40 to each nearby enemy.
        float damage = (float) (living.getMaxHealth() * GenesisLoopItem.damageMultiplier());
        AABB area = living.getBoundingBox().inflate(GenesisLoopItem.radius());
        List<LivingEntity> nearby = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != living && e instanceof Enemy && e.isAlive()
        );

        // Only hostile, living entities other than the wearer are hit. Damage is credited to the
        // wearer as a mob attack.
        for (LivingEntity entity : nearby) {
            entity.hurt(living.damageSources().mobAttack(living), damage);
        }

        level.playSound(null, living.getX(), living.getY(), living.getZ(),
                ModSounds.GENESIS_LOOP_EXPLODE.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
