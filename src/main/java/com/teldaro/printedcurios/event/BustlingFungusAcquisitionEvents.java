package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.item.ModItems;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "printedcurios")
public class BustlingFungusAcquisitionEvents {

    /**
     * 0.01 is 1 in 100 per natural warped fungus broken.
     */
    private static final double NATURAL_FUNGUS_CHANCE = 0.01;

    /**
     * Player-placed warped fungus positions, keyed by BlockPos.asLong(). Lets
     * the break handler distinguish a block a player put down from one that
     * spawned naturally — only natural fungus rolls the drop chance. Entries
     * are removed on break. Not persisted across world loads: a pre-existing
     * player-placed fungus after a reload will look natural and may drop at
     * the 1% rate.
     */
    private static final LongSet PLAYER_PLACED_FUNGUS = new LongOpenHashSet();

    // -----------------------------------------------------------------------
    // Bookkeeping: remember which warped fungus a player put down so it can't
    // be farmed for the Bustling Fungus drop chance.
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onEntityPlace(BlockEvent.EntityPlaceEvent event) {
        Entity placer = event.getEntity();
        // Only placements by a Player are recorded. Fungus put down any other way is treated as
        // natural.
        if (event.getLevel().isClientSide() || !(placer instanceof Player)) return;
        if (!event.getPlacedBlock().is(Blocks.WARPED_FUNGUS)) return;
        // The key is the packed block position. The same position is later passed to remove() on
        // break.
        PLAYER_PLACED_FUNGUS.add(event.getPos().asLong());
    }

    // -----------------------------------------------------------------------
    // Drop: 1% chance to harvest a Bustling Fungus when breaking a naturally
    // generated warped fungus block.
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // Creative breaks return before the set is touched and never roll.
        if (event.getLevel().isClientSide() || player == null || player.isCreative()) return;
        if (!event.getState().is(Blocks.WARPED_FUNGUS)) return;

        BlockPos pos = event.getPos();
        // remove() both checks the position and clears it in one step, before the roll. This means
        // the entry is dropped whether or not the chance succeeds.
        boolean wasPlayerPlaced = PLAYER_PLACED_FUNGUS.remove(pos.asLong());
        // Player-placed never drops; natural fungus rolls the 1% chance.
        if (wasPlayerPlaced || player.getRandom().nextDouble() >= NATURAL_FUNGUS_CHANCE) return;

        // The item pops out at the broken block's position, on top of the block's normal drops.
        Block.popResource((Level) event.getLevel(), pos, new ItemStack(ModItems.BUSTLING_FUNGUS.get()));
    }
}
