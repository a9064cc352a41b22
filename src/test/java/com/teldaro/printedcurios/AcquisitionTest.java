/*
 * Checks each way the mod hands out curios by driving a TestWorld: kills with a fixed random roll,
 * lightning strikes, block breaks and placements posted on the game bus, and the wandering
 * trader's trade event. Each chance is pinned by a pair of rolls, one just under it that must drop
 * and one at it that must not. Drops are read as the item entities that appear while an action
 * runs.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.teldaro.printedcurios.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.Test;

class AcquisitionTest {
    /** The items that joined the level while the action ran. */
    private static List<Item> dropped(TestWorld world, Runnable action) {
        // Counts entities first so only those added by the action are read, which assumes the
        // level lists new entities after old ones.
        int before = world.level.getEntities().size();
        action.run();
        List<Entity> all = world.level.getEntities();
        return all.subList(before, all.size()).stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    private static List<Item> kill(TestWorld world, LivingEntity victim, LivingEntity killer, double roll) {
        // The victim's random supplies its drop roll, so the value passed decides whether a chance
        // passes; 1000 damage kills every mob used here in one hit.
        victim.random = TestWorld.rolls(roll);
        return dropped(world, () -> victim.hurt(killer.damageSources().mobAttack(killer), 1000.0F));
    }

    private static List<Item> kill(TestWorld world, EntityType<? extends LivingEntity> type, LivingEntity killer, double roll) {
        return kill(world, world.spawn(type, 5, 0, 0), killer, roll);
    }

    private static void strike(TestWorld world, Entity target) {
        // The bolt lands one block east of the target, and one tick lets it take effect.
        world.spawn(EntityType.LIGHTNING_BOLT, target.getX() + 1, target.getY(), target.getZ());
        world.tick(1);
    }

    @Test
    void playerKillsDropTheirCurioOnAPassingRoll() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("hunter");
        // Maps each mob type to the curio it should drop and that drop's chance; STRAY and BOGGED
        // share LASER_SCOPE.
        Map<EntityType<? extends LivingEntity>, Map.Entry<DeferredItem<Item>, Double>> table = Map.ofEntries(
                Map.entry(EntityType.COW, Map.entry(ModItems.BISON_STEAK, 0.04)),
                Map.entry(EntityType.SPIDER, Map.entry(ModItems.LENS_MAKERS_GLASSES, 0.03)),
                Map.entry(EntityType.GHAST, Map.entry(ModItems.IGNITION_TANK, 0.02)),
                Map.entry(EntityType.WITHER_SKELETON, Map.entry(ModItems.OLD_GUILLOTINE, 0.02)),
                Map.entry(EntityType.STRAY, Map.entry(ModItems.LASER_SCOPE, 0.02)),
                Map.entry(EntityType.BOGGED, Map.entry(ModItems.LASER_SCOPE, 0.02)),
                Map.entry(EntityType.RAVAGER, Map.entry(ModItems.KINETIC_DAMPENER, 0.05)),
                Map.entry(EntityType.PUFFERFISH, Map.entry(ModItems.SOLDIERS_SYRINGE, 0.08)),
                Map.entry(EntityType.GOAT, Map.entry(ModItems.PAULS_GOAT_HOOF, 0.05)),
                Map.entry(EntityType.IRON_GOLEM, Map.entry(ModItems.TOUGHER_TIMES, 0.05)),
                Map.entry(EntityType.VINDICATOR, Map.entry(ModItems.CROWBAR, 0.04)),
                Map.entry(EntityType.BLAZE, Map.entry(ModItems.GASOLINE, 0.05)));
        // For each mob, 0.99 times its chance must drop the curio and the chance itself must not:
        // for the cow, 0.0396 drops BISON_STEAK and 0.04 gives nothing.
        table.forEach((type, drop) -> {
            assertEquals(List.of(drop.getKey().get()), kill(world, type, player, drop.getValue() * 0.99), type.toString());
            assertEquals(List.of(), kill(world, type, player, drop.getValue()), type.toString());
        });
        // A non-Enemy also rolls the Infusion; a kill by something other than a player drops nothing.
        assertEquals(List.of(ModItems.BISON_STEAK.get(), ModItems.INFUSION.get()), kill(world, EntityType.COW, player, 0.0));
        assertEquals(List.of(), kill(world, EntityType.COW, world.spawn(EntityType.ZOMBIE, 9, 0, 0), 0.0));

        // The creeper only when lightning has powered it.
        assertEquals(List.of(), kill(world, EntityType.CREEPER, player, 0.0));
        // Spawned at x 50, apart from the kill helper's spawn point at x 5.
        LivingEntity creeper = world.spawn(EntityType.CREEPER, 50, 0, 0);
        strike(world, creeper);
        // 0.099 drops from a powered creeper, where an unpowered one dropped nothing even at 0.0.
        assertEquals(List.of(ModItems.UNSTABLE_TESLA_COIL.get()), kill(world, creeper, player, 0.099));
    }

    @Test
    void zombiesDropTheRaincoatOnlyInRainUnderOpenSky() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("rain");
        assertEquals(List.of(), kill(world, EntityType.ZOMBIE, player, 0.0));
        // Arguments are clear time 0, rain time 6000, raining, not thundering.
        world.level.setWeatherParameters(0, 6000, true, false);
        // 0.0199 drops and 0.02 does not, pinning a 2% chance.
        assertEquals(List.of(ModItems.BENS_RAINCOAT.get()), kill(world, EntityType.ZOMBIE, player, 0.0199));
        assertEquals(List.of(), kill(world, EntityType.ZOMBIE, player, 0.02));
        // Stone ten blocks above the spawn point at x 5 hides the sky, so even a roll of 0.0 drops
        // nothing.
        world.level.setBlock(new BlockPos(5, 10, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(List.of(), kill(world, EntityType.ZOMBIE, player, 0.0));
    }

    @Test
    void lightningChargesASkeletonWhoseArrowsHitHarderAndWhoseDeathCanDropThePerforator() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("archer");
        // The two skeletons stand 80 blocks apart so the bolt at the charged one leaves the plain
        // one at 0, as checked below.
        Skeleton plain = world.spawn(EntityType.SKELETON, -40, 0, 0);
        Skeleton charged = world.spawn(EntityType.SKELETON, 40, 0, 0);
        strike(world, charged);
        assertEquals(1, charged.getData(ModAttachments.CHARGED_BY_LIGHTNING));
        assertEquals(0, plain.getData(ModAttachments.CHARGED_BY_LIGHTNING));
        // Exactly one sync of the value 1 was recorded, and it was for the charged skeleton.
        assertEquals(List.of(charged), world.level.attachmentSyncs.stream()
                .filter(s -> s.type() == ModAttachments.CHARGED_BY_LIGHTNING.get() && s.value().equals(1))
                .map(s -> s.entity()).toList());

        charged.performRangedAttack(player, 1.6F);
        plain.performRangedAttack(player, 1.6F);
        // Arrows are expected in firing order, charged first: 12.0 base damage against the plain
        // arrow's 2.0.
        List<Double> damage = world.level.getEntities().stream().filter(e -> e instanceof AbstractArrow)
                .map(e -> ((AbstractArrow) e).getBaseDamage()).toList();
        assertEquals(List.of(12.0, 2.0), damage);

        // Neither an uncharged skeleton nor a freshly spawned one drops at 0.0; a charged one
        // fails at 0.1 and passes at 0.099.
        assertEquals(List.of(), kill(world, plain, player, 0.0));
        assertEquals(List.of(), kill(world, EntityType.SKELETON, player, 0.0));
        Skeleton another = world.spawn(EntityType.SKELETON, 80, 0, 0);
        strike(world, another);
        assertEquals(List.of(), kill(world, another, player, 0.1));
        assertEquals(List.of(ModItems.CHARGED_PERFORATOR.get()), kill(world, charged, player, 0.099));
    }

    private static List<Item> breakBlock(TestWorld world, Block block, BlockPos pos, ServerPlayer player, double roll) {
        // Break drops take their roll from the breaking player's random.
        player.random = TestWorld.rolls(roll);
        return dropped(world, () -> NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world.level, pos, block.defaultBlockState(), player)));
    }

    @Test
    void survivalPlayersBreakingRedstoneOreCanFindAFocusCrystal() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("miner");
        BlockPos pos = new BlockPos(3, 12, 3);
        List<Item> crystal = List.of(ModItems.FOCUS_CRYSTAL.get());
        // Both redstone ore kinds drop at 0.00099 and not at 0.001, a 0.1% chance; stone drops
        // nothing.
        assertEquals(crystal, breakBlock(world, Blocks.REDSTONE_ORE, pos, player, 0.00099));
        assertEquals(crystal, breakBlock(world, Blocks.DEEPSLATE_REDSTONE_ORE, pos, player, 0.00099));
        assertEquals(List.of(), breakBlock(world, Blocks.REDSTONE_ORE, pos, player, 0.001));
        assertEquals(List.of(), breakBlock(world, Blocks.STONE, pos, player, 0.0));
        // A creative player (instabuild) gets nothing even at 0.0.
        player.getAbilities().instabuild = true;
        assertEquals(List.of(), breakBlock(world, Blocks.REDSTONE_ORE, pos, player, 0.0));
    }

    @Test
    void onlyNaturalWarpedFungusCanDropABustlingFungus() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("gardener");
        List<Item> fungus = List.of(ModItems.BUSTLING_FUNGUS.get());
        // Neighbouring positions: a player never places at the first, but does at the second.
        BlockPos natural = new BlockPos(-1010, 70, 2020);
        BlockPos placed = new BlockPos(-1011, 70, 2020);
        // 0.0099 drops and 0.01 does not, a 1% chance.
        assertEquals(fungus, breakBlock(world, Blocks.WARPED_FUNGUS, natural, player, 0.0099));
        assertEquals(List.of(), breakBlock(world, Blocks.WARPED_FUNGUS, natural, player, 0.01));

        // A player's placement marks the position, so breaking it then yields nothing even at 0.0.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world.level, placed, Blocks.WARPED_FUNGUS.defaultBlockState(), player));
        assertEquals(List.of(), breakBlock(world, Blocks.WARPED_FUNGUS, placed, player, 0.0));
        // The mark goes with the broken block: a fungus that grows there later is natural.
        assertEquals(fungus, breakBlock(world, Blocks.WARPED_FUNGUS, placed, player, 0.0));
        // One placed by something other than a player is natural too.
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world.level, placed, Blocks.WARPED_FUNGUS.defaultBlockState(), null));
        assertEquals(fungus, breakBlock(world, Blocks.WARPED_FUNGUS, placed, player, 0.0));
        player.getAbilities().instabuild = true;
        assertEquals(List.of(), breakBlock(world, Blocks.WARPED_FUNGUS, natural, player, 0.0));
    }

    @Test
    void theWanderingTraderSometimesOffersAUkulele() {
        TestWorld world = new TestWorld();
        List<VillagerTrades.ItemListing> generic = new ArrayList<>();
        List<VillagerTrades.ItemListing> rare = new ArrayList<>();
        // Posting with empty lists shows the mod adds exactly one rare listing and no generic one.
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare));
        assertEquals(0, generic.size());
        assertEquals(1, rare.size());
        Entity trader = world.spawn(EntityType.COW, 0, 0, 0);
        // Roll 0.449 yields the offer and 0.45 yields null; the offer costs 12 emeralds for one
        // UKULELE and can be used once.
        MerchantOffer offer = rare.get(0).getOffer(trader, TestWorld.rolls(0.449));
        assertEquals(Items.EMERALD, offer.getCostA().getItem());
        assertEquals(12, offer.getCostA().getCount());
        assertEquals(ModItems.UKULELE.get(), offer.getResult().getItem());
        assertEquals(1, offer.getResult().getCount());
        assertEquals(1, offer.getMaxUses());
        assertNull(rare.get(0).getOffer(trader, TestWorld.rolls(0.45)));
    }
}
