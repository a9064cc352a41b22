/*
 * Drives curios whose effects run on world ticks: an effect-refusing coat, a healing aura and a
 * zapping coil. Each test equips them on a test player, advances its own TestWorld a set number of
 * ticks, and then reads health, effects, sounds, sent payloads and attachment syncs. Sound and
 * sync counts come from helpers in BurnAndGenesisLoopTest.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.network.BustlingFungusCrossPayload;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class TickingCurioTest {
    /**
     * Applies a 2000-tick level-0 effect and reports whether it stuck, so false means a curio
     * refused it.
     */
    static boolean applies(LivingEntity entity, Holder<MobEffect> effect) {
        entity.addEffect(new MobEffectInstance(effect, 2000, 0));
        return entity.hasEffect(effect);
    }

    static long zaps(TestWorld w) {
        return BurnAndGenesisLoopTest.sounds(w.level, ModSounds.TESLA_COIL_ZAP.get());
    }

    @Test
    void bensRaincoatRefusesHarmfulEffectsWithOneChargePerCoat() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.BENS_RAINCOAT.get(), 2);
        w.tick(1);

        // Speed is beneficial and passes without spending a charge. Two coats refuse poison and
        // weakness; slowness then lands because both charges are spent.
        assertTrue(applies(player, MobEffects.MOVEMENT_SPEED));
        assertFalse(applies(player, MobEffects.POISON));
        assertFalse(applies(player, MobEffects.WEAKNESS));
        assertTrue(applies(player, MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void bensRaincoatRechargesAfterItsIntervalAndBlocksNothingOnceTakenOff() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.BENS_RAINCOAT.get(), 1);
        w.tick(1);
        assertFalse(applies(player, MobEffects.POISON));

        // 99 ticks after the block, no charge has returned, so weakness lands. On the 100th tick
        // the charge comes back and slowness is refused.
        w.tick(99);
        assertTrue(applies(player, MobEffects.WEAKNESS));
        w.tick(1);
        assertFalse(applies(player, MobEffects.MOVEMENT_SLOWDOWN));

        w.tick(100);
        // Clearing slot 0 and ticking once removes the coat, so blindness lands; re-equipping and
        // ticking once gives a fresh charge that refuses nausea.
        TestWorld.curios(player).setStackInSlot(0, ItemStack.EMPTY);
        w.tick(1);
        assertTrue(applies(player, MobEffects.BLINDNESS));
        TestWorld.equip(player, ModItems.BENS_RAINCOAT.get(), 1);
        w.tick(1);
        assertFalse(applies(player, MobEffects.CONFUSION));
    }

    @Test
    void bustlingFungusHealsNonEnemiesAroundAStillWearer() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.BUSTLING_FUNGUS.get(), 1);
        player.random = TestWorld.rolls(0.0);
        // Every entity starts below max health so healing shows, and the sent count is snapshotted
        // so only this test's payloads are searched.
        player.setHealth(10);
        Mob cow = w.spawn(EntityType.COW, 1, 0, 0);
        Mob farCow = w.spawn(EntityType.COW, 5, 0, 0);
        Monster zombie = w.spawn(EntityType.ZOMBIE, 0, 0, 1);
        cow.setHealth(5);
        farCow.setHealth(5);
        zombie.setHealth(5);
        int sent = NetworkRegistry.SENT.size();

        // For 20 ticks the still wearer is not healed and no sound plays. The 21st tick heals the
        // player and the cow at 1 by one point each and sends the player a cross payload. It skips
        // the cow at 5 and the zombie, an enemy. Twenty ticks later the heal comes again.
        w.tick(20);
        assertEquals(10, player.getHealth());
        assertEquals(0, BurnAndGenesisLoopTest.sounds(w.level, ModSounds.BUSTLING_FUNGUS_ACTIVATE.get()));
        w.tick(1);
        assertEquals(1, BurnAndGenesisLoopTest.sounds(w.level, ModSounds.BUSTLING_FUNGUS_ACTIVATE.get()));
        assertEquals(List.of(11f, 6f, 5f, 5f), List.of(player.getHealth(), cow.getHealth(), farCow.getHealth(), zombie.getHealth()));
        assertTrue(NetworkRegistry.SENT.subList(sent, NetworkRegistry.SENT.size()).stream()
                .anyMatch(s -> s.target() == player && s.payload() instanceof BustlingFungusCrossPayload));
        w.tick(20);
        assertEquals(12, player.getHealth());

        // Moving the wearer stops the heal for the next 20 ticks. The visual attachment was synced
        // on once and off once, which reads as 1 then 0.
        player.setPos(3, 0, 0);
        w.tick(20);
        assertEquals(12, player.getHealth());
        assertEquals(List.of(1, 0), BurnAndGenesisLoopTest.syncs(w.level, player, ModAttachments.BUSTLING_FUNGUS_VISUAL.get()));
    }

    @Test
    void teslaCoilZapsTheThreeNearestEnemiesInRange() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.UNSTABLE_TESLA_COIL.get(), 1);
        // The zombies in list order sit at x 5, z 11, x 3, x 2 and x 4, and a cow sits at x 1.5.
        Mob cow = w.spawn(EntityType.COW, 1.5, 0, 0);
        List<Monster> zombies = List.of(w.spawn(EntityType.ZOMBIE, 5, 0, 0), w.spawn(EntityType.ZOMBIE, 0, 0, 11),
                w.spawn(EntityType.ZOMBIE, 3, 0, 0), w.spawn(EntityType.ZOMBIE, 2, 0, 0), w.spawn(EntityType.ZOMBIE, 4, 0, 0));

        w.tick(1);
        // The first tick zaps the three nearest zombies, at 2, 3 and 4, for 4 damage each. The
        // ones at 5 and z 11 are untouched, and the cow keeps its full 10.
        assertEquals(List.of(20f, 20f, 16f, 16f, 16f), zombies.stream().map(LivingEntity::getHealth).toList());
        assertEquals(10, cow.getHealth());
        assertEquals(1, zaps(w));
        // No zap comes in the next nine ticks; the eleventh tick zaps again, and the zombie at 3
        // drops to 12.
        w.tick(9);
        assertEquals(1, zaps(w));
        w.tick(1);
        assertEquals(12, zombies.get(2).getHealth());
    }

    @Test
    void teslaCoilStrikesOnlyInItsActiveWindowAndOnlyWhenAnEnemyIsNear() {
        TestWorld w = new TestWorld();
        ServerPlayer player = w.player("p");
        TestWorld.equip(player, ModItems.UNSTABLE_TESLA_COIL.get(), 2);
        // With no enemy near, the first tick plays no zap.
        w.tick(1);
        assertEquals(0, zaps(w));
        List<Monster> ravagers = List.of(w.spawn(EntityType.RAVAGER, 2, 0, 0), w.spawn(EntityType.RAVAGER, 3, 0, 0),
                w.spawn(EntityType.RAVAGER, 4, 0, 0), w.spawn(EntityType.RAVAGER, 5, 0, 0),
                w.spawn(EntityType.RAVAGER, 6, 0, 0), w.spawn(EntityType.RAVAGER, 7, 0, 0));

        // Six ravagers stand from x 2 to x 7. The next 199 ticks give 19 zaps, the 60 after that
        // give none, and the following tick gives one more. The five nearest ravagers end at 20
        // health, while the one at 7 is never struck.
        w.tick(199);
        assertEquals(19, zaps(w));
        w.tick(60);
        assertEquals(19, zaps(w));
        w.tick(1);
        assertEquals(20, zaps(w));
        assertEquals(List.of(20f, 20f, 20f, 20f, 20f, 100f), ravagers.stream().map(LivingEntity::getHealth).toList());
    }
}
