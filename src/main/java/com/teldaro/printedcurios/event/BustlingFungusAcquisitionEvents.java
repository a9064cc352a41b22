package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.item.ModItems;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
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
     * Player-placed warped fungus positions per level, keyed by BlockPos.asLong(). Lets
     * the break handler distinguish a block a player put down from one that
     * spawned naturally — only natural fungus rolls the drop chance. Entries
     * are removed on break, and a level's set goes with the unloaded level. Not
     * persisted across world loads: a pre-existing player-placed fungus after a
     * reload will look natural and may drop at the 1% rate.
     */
    private static final Map<LevelAccessor, LongSet> PLAYER_PLACED_FUNGUS = new WeakHashMap<>();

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
        PLAYER_PLACED_FUNGUS.computeIfAbsent(event.getLevel(), level -> new LongOpenHashSet()).add(event.getPos().asLong());
    }

    // -----------------------------------------------------------------------
    // Drop: 1% chance to harvest a Bustling Fungus when breaking a naturally
    // generated warped fungus block.
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (event.getLevel().isClientSide() || player == null) return;
        if (!event.getState().is(Blocks.WARPED_FUNGUS)) return;

        BlockPos pos = event.getPos();
        // remove() both checks the position and clears it in one step, before the roll. This means
        // the entry is dropped whether or not the chance succeeds, and on a creative break too.
        LongSet placed = PLAYER_PLACED_FUNGUS.get(event.getLevel());
        boolean wasPlayerPlaced = placed != null && placed.remove(pos.asLong());
        // Player-placed and creative breaks never drop; natural fungus rolls the 1% chance.
        if (wasPlayerPlaced || player.isCreative() || player.getRandom().nextDouble() >= NATURAL_FUNGUS_CHANCE) return;

        // The item pops out at the broken block's position, on top of the block's normal drops.
        Block.popResource((Level) event.getLevel(), pos, new ItemStack(ModItems.BUSTLING_FUNGUS.get()));
    }
}
