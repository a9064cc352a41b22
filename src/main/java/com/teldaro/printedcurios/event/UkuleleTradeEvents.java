package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.item.ModItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

/**
 * Adds the Ukulele to the wandering trader pool as a rare trade. When the listing is
 * picked, it only yields an offer 45% of the time.
 */
@EventBusSubscriber(modid = "printedcurios")
public class UkuleleTradeEvents {

    private static final double ACCEPT_CHANCE_WHEN_PICKED = 0.45;

    @SubscribeEvent
    public static void onWandererTrades(WandererTradesEvent event) {
        // A rare-pool listing is picked less often than a generic one, and the acceptance roll
        // below lowers the chance further.
        event.getRareTrades().add(new UkuleleTrade());
    }

    private static class UkuleleTrade implements VillagerTrades.ItemListing {
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // nextDouble is in [0, 1), so values below 0.45 give the offer. A null result means
            // this listing adds no offer.
            if (random.nextDouble() >= ACCEPT_CHANCE_WHEN_PICKED) {
                return null;
            }
            // Costs 12 emeralds and can be bought once before the offer locks.
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, 12),
                    new ItemStack(ModItems.UKULELE.get()),
                    1, // max uses — a rare one-time purchase
                    1, // trader XP
                    0.05f // price multiplier
            );
        }
    }
}
