/*
 * Grants mod items from three server-side game events: a player's kill of a mob, a lightning
 * strike on a skeleton, and a survival player breaking redstone ore. Kill rewards come from a
 * fixed table of per-type rolls plus a few special rolls, and each success is appended to the
 * event's drop list. The lightning handler writes the CHARGED_BY_LIGHTNING attachment that the
 * kill handler later reads, so a skeleton must be struck before its charged-kill roll can pass.
 * Ore rewards are popped into the world directly.
 */
package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.item.ModItems;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "printedcurios")
public class AcquisitionEvents {

    /**
     * The extra condition is only tested after the entity type has matched, so a predicate can
     * cast to its entry's mob class without checking the type first.
     */
    private record MobDrop(EntityType<?> entityType, Supplier<Item> item, double chance, Predicate<LivingEntity> extraCondition) {
        /**
         * Shorthand for entries with no extra requirement; the condition always passes.
         */
        MobDrop(EntityType<?> entityType, Supplier<Item> item, double chance) {
            this(entityType, item, chance, e -> true);
        }
    }

    /**
     * Every entry is rolled on its own at each player kill, so one mob can match only its own
     * rows. For example, a cow drops the item when nextDouble() is below 0.04, about 4 kills in
     * 100.
     */
    private static final List<MobDrop> MOB_DROPS = List.of(
            new MobDrop(EntityType.COW,           ModItems.BISON_STEAK,       0.04),
            new MobDrop(EntityType.SPIDER,        ModItems.LENS_MAKERS_GLASSES, 0.03),
            new MobDrop(EntityType.GHAST,         ModItems.IGNITION_TANK,      0.02),
            new MobDrop(EntityType.WITHER_SKELETON, ModItems.OLD_GUILLOTINE,   0.02),
            new MobDrop(EntityType.STRAY,         ModItems.LASER_SCOPE,        0.02),
            new MobDrop(EntityType.BOGGED,        ModItems.LASER_SCOPE,        0.02),
            new MobDrop(EntityType.RAVAGER,       ModItems.KINETIC_DAMPENER,  0.05),
            new MobDrop(EntityType.PUFFERFISH,    ModItems.SOLDIERS_SYRINGE,  0.08),
            new MobDrop(EntityType.GOAT,          ModItems.PAULS_GOAT_HOOF,   0.05),
            new MobDrop(EntityType.IRON_GOLEM,    ModItems.TOUGHER_TIMES,      0.05),
            new MobDrop(EntityType.VINDICATOR,    ModItems.CROWBAR,            0.04),
            new MobDrop(EntityType.BLAZE,         ModItems.GASOLINE,           0.05),
            new MobDrop(EntityType.CREEPER,       ModItems.UNSTABLE_TESLA_COIL, 0.10, e -> ((Creeper) e).isPowered())
    );

    /**
     * 0.001 is about one crystal per 1,000 ores mined.
     */
    private static final double FOCUS_CRYSTAL_ORE_CHANCE = 0.001;
    /**
     * 0.0001 is about one drop per 10,000 qualifying kills.
     */
    private static final double INFUSION_KILL_CHANCE = 0.0001;
    private static final double RAINCOAT_CHANCE = 0.02;
    private static final double CHARGED_PERFORATOR_CHANCE = 0.10;

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        Level level = entity.level();

        // Server only
        if (level.isClientSide()) return;

        // Must be killed by a player.
        if (!(event.getSource().getEntity() instanceof Player)) return;

        // Check standard mob drops
        for (MobDrop drop : MOB_DROPS) {
            // The && chain short-circuits, so a random number is drawn only for entries whose type
            // and condition already hold.
            if (entity.getType() == drop.entityType()
                    && drop.extraCondition().test(entity)
                    && entity.getRandom().nextDouble() < drop.chance()) {
                // The item supplier is only resolved once the roll succeeds.
                addDrop(event, entity, drop.item().get());
            }
        }

        // Infusion: killing any mob that isn't Enemy or Player
        if (!(entity instanceof Enemy) && !(entity instanceof Player)
                && entity.getRandom().nextDouble() < INFUSION_KILL_CHANCE) {
            // This can land on the same kill as a table drop, since a cow is neither Enemy nor
            // Player.
            addDrop(event, entity, ModItems.INFUSION.get());
        }

        // Bens Raincoat: zombie kills under open sky while it's raining
        if (entity.getType() == EntityType.ZOMBIE
                && level.isRaining()
                && level.canSeeSky(entity.blockPosition())
                && entity.getRandom().nextDouble() < RAINCOAT_CHANCE) {
            // Rain and sky access are both checked at the zombie's block position when it dies.
            addDrop(event, entity, ModItems.BENS_RAINCOAT.get());
        }

        // Charged Perforator: player kills a lightning-charged skeleton
        if (entity instanceof Skeleton
                && entity.getData(ModAttachments.CHARGED_BY_LIGHTNING) == 1
                && entity.getRandom().nextDouble() < CHARGED_PERFORATOR_CHANCE) {
            // Only a value of exactly 1 counts, which is what onEntityStruckByLightning writes.
            addDrop(event, entity, ModItems.CHARGED_PERFORATOR.get());
        }
    }

    /**
     * The drop spawns at the mob's position and joins the event's drop list, so it is handled
     * together with the mob's normal loot.
     */
    private static void addDrop(LivingDropsEvent event, LivingEntity entity, Item item) {
        event.getDrops().add(new ItemEntity(
                entity.level(),
                entity.getX(), entity.getY(), entity.getZ(),
                new ItemStack(item)
        ));
    }

    // -----------------------------------------------------------------------
    // Lightning charging (makes skeleton arrows deal more damage + drop loot)
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onEntityStruckByLightning(EntityStruckByLightningEvent event) {
        Entity entity = event.getEntity();
        if (entity.level().isClientSide()) return;
        if (entity instanceof Skeleton skeleton) {
            // The flag stays set for the skeleton's life here, so later strikes just rewrite the
            // same value.
            skeleton.setData(ModAttachments.CHARGED_BY_LIGHTNING, 1);
            // Sends the attachment to clients so they can see the charged state.
            skeleton.syncData(ModAttachments.CHARGED_BY_LIGHTNING);
        }
    }

    // -----------------------------------------------------------------------
    // Focus crystal: chance to find one while mining redstone ore
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Creative breaks and breaks without a player never roll.
        if (event.getLevel().isClientSide() || player == null || player.isCreative()) return;

        BlockState state = event.getState();
        // BlockState.is(Block) matches every state of the block, so lit and unlit ore both
        // qualify.
        if (!state.is(Blocks.REDSTONE_ORE) && !state.is(Blocks.DEEPSLATE_REDSTONE_ORE)) return;

        if (player.getRandom().nextDouble() < FOCUS_CRYSTAL_ORE_CHANCE) {
            BlockPos pos = event.getPos();
            // The cast relies on the event level being a full Level on the server side.
            Block.popResource((Level) event.getLevel(), pos, new ItemStack(ModItems.FOCUS_CRYSTAL.get()));
        }
    }
}
