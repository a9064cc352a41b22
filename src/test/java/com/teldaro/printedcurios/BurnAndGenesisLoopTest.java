/*
 * Exercises the fire curios and the Genesis Loop in a simulated world: equip the player, spawn
 * mobs, kill or hit them, tick, then assert on fire ticks, effects, health, and the sounds and
 * attachment syncs the level records. sounds and syncs filter the level's recorded lists, and kill
 * delivers a 100-damage mob attack credited to the killer. Each test builds its own TestWorld and
 * ticks once after equipping, before spawning or damaging anything.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;

import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.attachment.AttachmentType;

import org.junit.jupiter.api.Test;

class BurnAndGenesisLoopTest {
    static long sounds(Level level, SoundEvent sound) {
        // Counts every recorded play of the sound from any source in this level.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    static List<Object> syncs(Level level, Entity entity, AttachmentType<?> type) {
        // Keeps the synced values in recorded order, so tests can assert on the whole sequence for
        // one entity and attachment type.
        return level.attachmentSyncs.stream().filter(s -> s.entity() == entity && s.type() == type)
                .map(Level.AttachmentSync::value).toList();
    }

    static void kill(LivingEntity target, LivingEntity killer) {
        // 100 damage is far above a zombie's 20 health, so one call kills it, and the mob-attack
        // source names the killer.
        target.hurt(killer.damageSources().mobAttack(killer), 100);
    }

    @Test
    void gasolineKillIgnitesNearbyEnemiesAndCreditsTheKiller() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.GASOLINE.get(), 2);
        TestWorld.equip(player, ModItems.UKULELE.get(), 1);
        // With this roll the test expects no Ukulele hit on the kill, so only the gasoline fire is
        // measured.
        player.random = TestWorld.rolls(0.99);
        w.tick(1);
        Monster dead = w.spawn(EntityType.ZOMBIE, 10, 0, 0);
        Monster near = w.spawn(EntityType.ZOMBIE, 14, 0, 0);
        // The distances from the kill at x = 10 test the ignition range: near is 4 blocks away and
        // outside is 8.5. The cow is only 2 away but is not a monster, so it must stay unlit.
        Monster outside = w.spawn(EntityType.ZOMBIE, 18.5, 0, 0);
        Mob cow = w.spawn(EntityType.COW, 12, 0, 0);

        kill(dead, player);
        // Two Gasoline stacks give 180 fire ticks, which is nine seconds at 20 ticks per second.
        assertEquals(180, near.getRemainingFireTicks());
        assertEquals(0, outside.getRemainingFireTicks());
        assertEquals(0, cow.getRemainingFireTicks());
        assertEquals(1, sounds(w.level, ModSounds.GASOLINE_IGNITE.get()));
        assertEquals(player.getUUID(), near.getData(ModAttachments.LAST_IGNITER).getIgniterId());

        // near's burn damage has no attacker; the Ukulele chain it starts is the igniter's
        player.random = TestWorld.rolls(0.0);
        w.tick(1);
        // On this tick near loses 1 health to fire. outside takes 0.8 from the Ukulele chain and
        // still records the player as its attacker.
        assertEquals(19, near.getHealth());
        assertEquals(20 - 0.8f, outside.getHealth(), 1e-4);
        assertSame(player, outside.getLastHurtByMob());
    }

    @Test
    void gasolineWithIgnitionTanksGivesStrongerBurnButPlainFireInWater() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.GASOLINE.get(), 1);
        TestWorld.equip(player, ModItems.IGNITION_TANK.get(), 2);
        w.tick(1);
        Monster dead = w.spawn(EntityType.ZOMBIE, 10, 0, 0);
        Monster near = w.spawn(EntityType.ZOMBIE, 12, 0, 0);
        Monster wet = w.spawn(EntityType.ZOMBIE, 8, 0, 0);
        w.level.setBlock(wet.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        // The blaze is within range of the kill, so it still receives the effect, but the next
        // tick shows it takes no damage.
        Monster blaze = w.spawn(EntityType.BLAZE, 11, 0, 2);

        kill(dead, player);
        // With two Ignition Tanks the burn has amplifier 1 and lasts 120 ticks, and it replaces
        // ordinary fire instead of adding to it.
        assertEquals(1, near.getEffect(ModMobEffects.STRONGER_BURN).getAmplifier());
        assertEquals(120, near.getEffect(ModMobEffects.STRONGER_BURN).getDuration());
        assertFalse(near.isOnFire());
        // A mob standing in water keeps plain fire and does not get the effect.
        assertTrue(wet.isOnFire());
        assertFalse(wet.hasEffect(ModMobEffects.STRONGER_BURN));
        assertTrue(blaze.hasEffect(ModMobEffects.STRONGER_BURN));

        w.tick(1);
        // One tick costs 7 health, written as 1 * (1 + 3 * 2), taking near from 20 to 13.
        assertEquals(20 - 1 * (1 + 3 * 2), near.getHealth());
        assertEquals(20, blaze.getHealth());
        // The single sync of 1 shows the visual is sent once when the burn starts, not on every
        // tick.
        assertEquals(List.of(1), syncs(w.level, near, ModAttachments.STRONGER_BURN_VISUAL.get()));
    }

    @Test
    void ignitionTankTurnsNewFireIntoStrongerBurnUntilWater() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.IGNITION_TANK.get(), 1);
        w.tick(1);
        Monster zombie = w.spawn(EntityType.ZOMBIE, 3, 0, 0);
        // alreadyBurning is lit before the wearer's hit. zombie and wet are lit only ten ticks
        // after it, and wet stands in water.
        Monster alreadyBurning = w.spawn(EntityType.ZOMBIE, -3, 0, 0);
        Monster wet = w.spawn(EntityType.ZOMBIE, 0, 0, 3);
        w.level.setBlock(wet.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        alreadyBurning.igniteForSeconds(10);
        w.tick(1);
        for (Monster m : List.of(alreadyBurning, zombie, wet)) {
            m.hurt(player.damageSources().mobAttack(player), 1);
        }
        w.tick(10);
        zombie.igniteForSeconds(5);
        wet.igniteForSeconds(5);

        w.tick(1);
        assertFalse(zombie.isOnFire());
        // After one tick the duration is 99 of the burn's 100 ticks. The health of 19 - 4 means 4
        // burn damage on top of the 1 from the hit.
        assertEquals(99, zombie.getEffect(ModMobEffects.STRONGER_BURN).getDuration());
        assertEquals(19 - 4, zombie.getHealth());
        assertEquals(player.getUUID(), zombie.getData(ModAttachments.LAST_IGNITER).getIgniterId());
        // only a fire that starts after the wearer's hit is replaced
        assertTrue(alreadyBurning.isOnFire());
        assertFalse(alreadyBurning.hasEffect(ModMobEffects.STRONGER_BURN));
        assertEquals(19, wet.getHealth());
        w.tick(20);
        // The next 20 ticks take another 4.
        assertEquals(19 - 8, zombie.getHealth());

        w.level.setBlock(zombie.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        w.tick(2);
        assertNull(zombie.getEffect(ModMobEffects.STRONGER_BURN));
        // The synced values follow the amplifier: 0 when the one-tank burn starts, then -1 once
        // water removes it.
        assertEquals(List.of(0, -1), syncs(w.level, zombie, ModAttachments.STRONGER_BURN_VISUAL.get()));
    }

    @Test
    void genesisLoopChargesAtLowHealthThenBlastsNearbyEnemies() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.GENESIS_LOOP.get(), 1);
        w.tick(1);
        Monster near = w.spawn(EntityType.ZOMBIE, 5, 0, 0);
        Monster far = w.spawn(EntityType.ZOMBIE, 12, 0, 0);
        Mob cow = w.spawn(EntityType.COW, 4, 0, 0);

        // 14 damage leaves 6 of 20 health and does not start the charge. The next 1 damage, to 5
        // health, starts it at 95 ticks.
        player.hurt(near.damageSources().mobAttack(near), 14);
        assertEquals(0, player.getData(ModAttachments.GENESIS_LOOP_DATA).getChargeTicksRemaining());
        player.hurt(near.damageSources().mobAttack(near), 1);
        assertEquals(95, player.getData(ModAttachments.GENESIS_LOOP_DATA).getChargeTicksRemaining());
        assertEquals(1, sounds(w.level, ModSounds.GENESIS_LOOP_CHARGE.get()));

        w.tick(94);
        List<Object> charge = syncs(w.level, player, ModAttachments.GENESIS_LOOP_CHARGE_VISUAL.get());
        // There is one charge-visual sync per tick over the 94 ticks, and the last carries the
        // value 1.
        assertEquals(94, charge.size());
        assertEquals(1, charge.get(93));
        assertEquals(23 * 40, w.level.particles.stream().filter(p -> p.type() instanceof DustParticleOptions).count());
        assertEquals(20, near.getHealth());

        // The 95th tick fires the blast. The zombie 5 blocks away dies, while the zombie at 12 and
        // the cow at 4 are unhurt, so both the range and the monster filter apply.
        w.tick(1);
        assertFalse(near.isAlive());
        assertEquals(20, far.getHealth());
        assertEquals(10, cow.getHealth());
        assertEquals(1, sounds(w.level, ModSounds.GENESIS_LOOP_EXPLODE.get()));
    }

    @Test
    void genesisLoopWaitsOutItsCooldownAndIgnoresLethalHits() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        ServerPlayer doomed = w.player("q");
        TestWorld.equip(player, ModItems.GENESIS_LOOP.get(), 1);
        TestWorld.equip(doomed, ModItems.GENESIS_LOOP.get(), 1);
        w.tick(1);
        Monster zombie = w.spawn(EntityType.ZOMBIE, 30, 0, 0);
        GenesisLoopData data = player.getData(ModAttachments.GENESIS_LOOP_DATA);

        player.hurt(zombie.damageSources().mobAttack(zombie), 15);
        // The charge has finished by this hit, and hits do not restart it until 300 ticks after
        // the first trigger. 95 + 204 ticks is one short, and the extra tick reaches 300.
        w.tick(95);
        player.hurt(zombie.damageSources().mobAttack(zombie), 1);
        assertEquals(0, data.getChargeTicksRemaining());
        w.tick(300 - 95 - 1);
        player.hurt(zombie.damageSources().mobAttack(zombie), 1);
        assertEquals(0, data.getChargeTicksRemaining());
        w.tick(1);
        player.hurt(zombie.damageSources().mobAttack(zombie), 1);
        assertEquals(95, data.getChargeTicksRemaining());

        // The 100-damage hit kills doomed outright, so no charge starts, and only two charge
        // sounds are heard in total.
        doomed.hurt(zombie.damageSources().mobAttack(zombie), 100);
        assertEquals(0, doomed.getData(ModAttachments.GENESIS_LOOP_DATA).getChargeTicksRemaining());
        assertEquals(2, sounds(w.level, ModSounds.GENESIS_LOOP_CHARGE.get()));
    }
}
