/*
 * Checks curios that change the wearer's attributes while equipped: flat and percentage stat
 * bonuses, a max-health boost with periodic healing, max health grown from counted enemy kills,
 * and armour that depends on holding a shield. Items go in through TestWorld.equip, and a tick
 * passes before each attribute read because the bonuses are applied on tick. takeAllOff empties
 * the slots to check that every bonus is removed again.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

class WornCurioTest {
    private static double value(LivingEntity entity, Holder<Attribute> attribute) {
        return entity.getAttribute(attribute).getValue();
    }

    /**
     * Empties each curio slot directly, without insert checks; a tick must follow before the
     * bonuses drop.
     */
    private static void takeAllOff(LivingEntity entity) {
        for (int slot = 0; slot < TestWorld.curios(entity).getSlots(); slot++) {
            TestWorld.curios(entity).setStackInSlot(slot, ItemStack.EMPTY);
        }
    }

    @Test
    void statCuriosAddTheirBonusesWhileWornAndTheSlotTakesOnlyTaggedItems() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("stats");
        player.getAttribute(Attributes.ARMOR).setBaseValue(10.0);
        // The stick is refused and returned whole, leaving its slot empty for the curios that
        // follow; each of those must be taken in full.
        assertEquals(1, TestWorld.equip(player, Items.STICK, 1).getCount(), "a stick is not in the curio tag");
        for (ItemLike item : List.of(ModItems.BISON_STEAK, ModItems.PEARL, ModItems.MOCHA, ModItems.PAULS_GOAT_HOOF,
                ModItems.SOLDIERS_SYRINGE, ModItems.PRISON_MATRIX)) {
            assertTrue(TestWorld.equip(player, item, 1).isEmpty());
        }
        world.tick(1);
        assertEquals(27.5, value(player, Attributes.MAX_HEALTH), 1e-9); // (20 + 5) x (1 + 0.1)
        assertEquals(4.0 * 1.25, value(player, Attributes.ATTACK_SPEED), 1e-9); // Mocha 10% + Syringe 15%
        assertEquals(0.1 * 1.3, value(player, Attributes.MOVEMENT_SPEED), 1e-9); // Mocha 10% + Hoof 20%
        // Armour is the base 10 plus a flat 5 from the worn set.
        assertEquals(15.0, value(player, Attributes.ARMOR), 1e-9);

        takeAllOff(player);
        world.tick(1);
        assertEquals(20.0, value(player, Attributes.MAX_HEALTH), 1e-9);
        assertEquals(4.0, value(player, Attributes.ATTACK_SPEED), 1e-9);
        assertEquals(0.1, value(player, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(10.0, value(player, Attributes.ARMOR), 1e-9);
    }

    @Test
    void titanicKnurlRaisesMaxHealthAndHealsEveryTwentyTicks() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("knurl");
        TestWorld.equip(player, ModItems.TITANIC_KNURL, 1);
        world.tick(1);
        // Max health is 30 while the Knurl is worn. With health at 10, the first heal comes 20
        // ticks after equipping and the next 20 ticks after that, one point each time.
        assertEquals(30.0, player.getMaxHealth(), 1e-6);
        player.setHealth(10.0F);
        world.tick(19);
        assertEquals(11.0F, player.getHealth(), 1e-6);
        world.tick(19);
        assertEquals(11.0F, player.getHealth(), 1e-6);
        world.tick(1);
        assertEquals(12.0F, player.getHealth(), 1e-6);
    }

    @Test
    void infusionCountsEnemyKillsUpToTheCapAsMaxHealth() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("infusion");
        TestWorld.equip(player, ModItems.INFUSION, 1);
        world.tick(1);
        // Killing a zombie counts and killing a cow does not; a single kill adds 0.2 max health.
        world.spawn(EntityType.ZOMBIE, 2, 0, 0).hurt(player.damageSources().mobAttack(player), 100.0F);
        world.spawn(EntityType.COW, 2, 0, 0).hurt(player.damageSources().mobAttack(player), 100.0F);
        assertEquals(1, player.getData(ModAttachments.INFUSION_KILLS));
        world.tick(1);
        assertEquals(20.2, player.getMaxHealth(), 1e-5);

        // At the cap of 100 a further kill is not counted, and max health is 20 + 100 × 0.2 = 40;
        // it returns to 20 once the curio is taken off.
        player.setData(ModAttachments.INFUSION_KILLS, 100);
        world.spawn(EntityType.ZOMBIE, 2, 0, 0).hurt(player.damageSources().mobAttack(player), 100.0F);
        assertEquals(100, player.getData(ModAttachments.INFUSION_KILLS));
        world.tick(1);
        assertEquals(40.0, player.getMaxHealth(), 1e-5);

        takeAllOff(player);
        world.tick(1);
        assertEquals(20.0, player.getMaxHealth(), 1e-6);
    }

    @Test
    void kineticDampenerGivesArmourPerWornItemOnlyWhileAShieldIsHeld() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("dampener");
        TestWorld.equip(player, ModItems.KINETIC_DAMPENER, 1);
        // Two dampeners in separate slots give 8 armour, 4 each, only while a shield is in either
        // hand, and none without one.
        TestWorld.equip(player, ModItems.KINETIC_DAMPENER, 1);
        world.tick(1);
        assertEquals(0.0, value(player, Attributes.ARMOR), 1e-9);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD));
        world.tick(1);
        assertEquals(8.0, value(player, Attributes.ARMOR), 1e-9);
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        world.tick(1);
        assertEquals(0.0, value(player, Attributes.ARMOR), 1e-9);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHIELD));
        world.tick(1);
        assertEquals(8.0, value(player, Attributes.ARMOR), 1e-9);

        takeAllOff(player);
        world.tick(1);
        assertEquals(0.0, value(player, Attributes.ARMOR), 1e-9);
    }
}
