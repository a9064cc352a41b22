/*
 * Exercises curios that act when their wearer hits or is hit. Tests deal real damage in the test
 * world and read back health lost, recorded sounds and particles, applied effects and spawned
 * lightning. Every test gets a fresh TestWorld from the field initializer, and wearer equips and
 * then ticks once so the curio is active before the first hit. Chance rolls are scripted by
 * replacing an entity's random: TestWorld.rolls for one constant value, the local rolls for a
 * sequence.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

class OnHitCurioTest {
    private final TestWorld world = new TestWorld();

    /** A player wearing count of the item, after the tick in which Curios picks it up. */
    private ServerPlayer wearer(ItemLike item, int count) {
        ServerPlayer player = world.player("P");
        TestWorld.equip(player, item, count);
        world.tick(1);
        return player;
    }

    private Monster zombie(double x) {
        return world.spawn(EntityType.ZOMBIE, x, 0, 0);
    }

    /** The damage the target took from a mob attack of the attacker. */
    private static float hit(LivingEntity attacker, LivingEntity target, float amount) {
        float before = target.getHealth();
        target.hurt(attacker.damageSources().mobAttack(attacker), amount);
        // Returns health lost, so a blocked hit reads 0.
        return before - target.getHealth();
    }

    /** A random whose doubles are the values in turn (the last repeats) and whose nextInt picks the last index. */
    private static RandomSource rolls(double... values) {
        // A one-element array lets the anonymous class advance its index; the index clamps, so
        // rolls(0.0, 0.99) yields 0.0 once and then 0.99 forever.
        int[] next = {0};
        return new RandomSource() {
            public int nextInt(int bound) {
                return bound - 1;
            }

            public double nextDouble() {
                return values[Math.min(next[0]++, values.length - 1)];
            }

            public float nextFloat() {
                return (float) nextDouble();
            }
        };
    }

    private long sounds(Holder<?> sound) {
        // Counts every matching sound the level has recorded since the test began, compared by
        // identity.
        return world.level.sounds.stream().filter(s -> s.sound() == sound.value()).count();
    }

    @Test
    void tougherTimesBlocksAHitWithItsSound() {
        ServerPlayer player = wearer(ModItems.TOUGHER_TIMES, 1);
        Monster zombie = zombie(1);
        // A constant roll of 0.1 is under the 15% block chance, so hurt returns false, health
        // stays at 20 and the proc sound plays once.
        player.random = TestWorld.rolls(0.1);
        assertFalse(player.hurt(zombie.damageSources().mobAttack(zombie), 4));
        assertEquals(20, player.getHealth());
        assertEquals(1, sounds(ModSounds.TOUGHER_TIMES_PROC));
    }

    @Test
    void lensMakersGlassesCritDoublesAndLaserScopeAddsToIt() {
        ServerPlayer player = wearer(ModItems.LENS_MAKERS_GLASSES, 1);
        // A roll of 0 makes every chance succeed: the crit turns 4 into 8, and adding the scope
        // raises it to 12. The scope alone leaves 4 because nothing crits.
        player.random = TestWorld.rolls(0.0);
        assertEquals(8, hit(player, zombie(1), 4));
        TestWorld.equip(player, ModItems.LASER_SCOPE, 1);
        assertEquals(12, hit(player, zombie(1), 4));
        ServerPlayer scopeOnly = wearer(ModItems.LASER_SCOPE, 1);
        scopeOnly.random = TestWorld.rolls(0.0);
        assertEquals(4, hit(scopeOnly, zombie(1), 4));
    }

    @Test
    void chanceRulesFlatForCritsDiminishingForBlocksCritCappedAtCertain() {
        ServerPlayer blocker = wearer(ModItems.TOUGHER_TIMES, 2);
        Monster zombie = zombie(1);
        // Two Tougher Times block at 0.27 but not at 0.28, so their chance sits below the 30% that
        // two flat 15% stacks would give.
        blocker.random = TestWorld.rolls(0.27);
        assertEquals(0, hit(zombie, blocker, 4));
        blocker.random = TestWorld.rolls(0.28);
        assertEquals(4, hit(zombie, blocker, 4));

        ServerPlayer critter = wearer(ModItems.LENS_MAKERS_GLASSES, 2);
        // Crits stack flatly: two glasses crit at 0.19 but not at 0.21. Nine more in a second slot
        // make eleven, and even a 0.99 roll crits, so the chance stops at certain.
        critter.random = TestWorld.rolls(0.19);
        assertEquals(8, hit(critter, zombie(1), 4));
        critter.random = TestWorld.rolls(0.21);
        assertEquals(4, hit(critter, zombie(1), 4));
        TestWorld.equip(critter, ModItems.LENS_MAKERS_GLASSES, 9);
        critter.random = TestWorld.rolls(0.99);
        assertEquals(8, hit(critter, zombie(1), 4));
    }

    @Test
    void crowbarOnlyAboveNinetyPercentHealth() {
        ServerPlayer player = wearer(ModItems.CROWBAR, 1);
        // A full-health zombie takes 4 × 1.75 = 7 and the proc sound plays. At 18 of 20 health,
        // exactly 90%, neither the bonus nor the sound applies, so the check is strictly above.
        assertEquals(7, hit(player, zombie(1), 4));
        assertEquals(1, sounds(ModSounds.CROWBAR_PROC));
        Monster hurt = zombie(1);
        hurt.setHealth(18);
        assertEquals(4, hit(player, hurt, 4));
        assertEquals(1, sounds(ModSounds.CROWBAR_PROC));
    }

    @Test
    void focusCrystalOnlyWithinNineBlocks() {
        ServerPlayer player = wearer(ModItems.FOCUS_CRYSTAL, 1);
        // The player stands at the origin. At 9 blocks a 4-damage hit becomes 4 × 1.2 = 4.8, with
        // a delta for float error; at 10 blocks it stays 4.
        assertEquals(4.8, hit(player, zombie(9), 4), 1e-4);
        assertEquals(4, hit(player, zombie(10), 4));
    }

    @Test
    void oldGuillotineExecutesBelowItsThreshold() {
        ServerPlayer player = wearer(ModItems.OLD_GUILLOTINE, 1);
        Monster low = zombie(1);
        // A 1-damage hit kills at 2.2 health but deals only 1 at 2.4, so the execute threshold
        // lies between the two.
        low.setHealth(2.2F);
        hit(player, low, 1);
        assertFalse(low.isAlive());
        Monster above = zombie(1);
        above.setHealth(2.4F);
        assertEquals(1, hit(player, above, 1), 1e-4);
    }

    @Test
    void bottledChaosCursesWithHarmfulEffectsOnePerStack() {
        ServerPlayer player = wearer(ModItems.BOTTLED_CHAOS, 1);
        for (int stacks = 1; stacks <= 2; stacks++) {
            Monster zombie = zombie(1);
            // After each pass another Bottled Chaos goes into a new slot. The second zombie must
            // therefore get two distinct harmful effects, never the mod's burn, each lasting 80
            // ticks.
            zombie.random = rolls(0);
            hit(player, zombie, 1);
            List<? extends Holder<MobEffect>> effects = BuiltInRegistries.MOB_EFFECT.holders().filter(zombie::hasEffect).toList();
            assertEquals(stacks, effects.size());
            for (Holder<MobEffect> effect : effects) {
                assertEquals(MobEffectCategory.HARMFUL, effect.value().getCategory());
                assertTrue(effect.value() != ModMobEffects.STRONGER_BURN.value());
                assertEquals(80, zombie.getEffect(effect).getDuration());
            }
            TestWorld.equip(player, ModItems.BOTTLED_CHAOS, 1);
        }
    }

    @Test
    void chargedPerforatorStrikesForFiveTimesTheHitPerStack() {
        ServerPlayer player = wearer(ModItems.CHARGED_PERFORATOR, 2);
        // The first roll of 0.0 procs the strike, and every later roll is 0.99. Two stacks strike
        // for 5 × 1 × 2 = 10, plus the 1-damage hit, for 11. The bolt is only a visual and spawns
        // at the target's x.
        player.random = rolls(0.0, 0.99);
        Monster zombie = zombie(1);
        assertEquals(11, hit(player, zombie, 1));
        List<LightningBolt> bolts = world.level.getEntities().stream()
                .filter(e -> e instanceof LightningBolt).map(e -> (LightningBolt) e).toList();
        assertEquals(1, bolts.size());
        assertTrue(bolts.get(0).isVisualOnly());
        assertEquals(zombie.position().x, bolts.get(0).getX());
        // At a roll of 0.1 the strike does not proc, and no second bolt appears.
        player.random = TestWorld.rolls(0.1);
        assertEquals(1, hit(player, zombie(1), 1));
        assertEquals(1, world.level.getEntities().stream().filter(e -> e instanceof LightningBolt).count());
        // The bolt itself never procs another bolt, even when every roll succeeds.
        player.random = TestWorld.rolls(0.0);
        assertEquals(11, hit(player, zombie(1), 1));
    }

    @Test
    void ukuleleChainsToTheNearestEnemiesInRangeOnce() {
        ServerPlayer player = wearer(ModItems.UKULELE, 1);
        player.random = TestWorld.rolls(0.0);
        Monster main = zombie(0);
        Mob cow = world.spawn(EntityType.COW, 0.5, 0, 0);
        Monster far = zombie(13);
        Monster two = zombie(2);
        Monster one = zombie(1);
        List<ServerLevel.SentParticles> particles = world.level.particles;

        // The cow is not an enemy and the zombie at 13 is out of range, so one Ukulele's first hit
        // chains to the zombies at 1 and 2. Each arc is 11 particles ending on its target: the
        // 11th lands at x 1 and the 22nd at x 2.
        hit(player, main, 5);
        assertEquals(22, particles.size());
        assertEquals(ParticleTypes.ELECTRIC_SPARK, particles.get(10).type());
        assertEquals(1, particles.get(10).x(), 1e-9);
        assertEquals(2, particles.get(21).x(), 1e-9);

        // With a second Ukulele, four more zombies and 20 ticks passed, the next 5-damage hit
        // chains 4 damage (80%) to each zombie from 1 to 5. It leaves the zombie at 6, the far
        // zombie and the cow alone.
        TestWorld.equip(player, ModItems.UKULELE, 1);
        Monster[] more = {zombie(6), zombie(5), zombie(4), zombie(3)};
        world.tick(20);
        hit(player, main, 5);
        assertEquals(10, 20 - main.getHealth());
        assertEquals(12, one.getHealth(), 1e-4);
        assertEquals(12, two.getHealth(), 1e-4);
        assertEquals(List.of(20F, 16F, 16F, 16F), List.of(more[0].getHealth(), more[1].getHealth(), more[2].getHealth(), more[3].getHealth()));
        assertEquals(20, far.getHealth());
        assertEquals(cow.getMaxHealth(), cow.getHealth());

        // A roll of 0.25 still procs, and five more arcs add 55 particles.
        player.random = TestWorld.rolls(0.25);
        world.tick(20);
        hit(player, main, 5);
        assertEquals(22 + 55, particles.size());
    }
}
