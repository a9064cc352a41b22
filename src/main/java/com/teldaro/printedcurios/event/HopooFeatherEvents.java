/*
 * Handles one game-bus event: after each entity tick, a server player standing on the ground has
 * the extra-jump attachment's used count set to 0.
 */
package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * With no bus given, this class subscribes on the game bus.
 */
@EventBusSubscriber(modid = "printedcurios")
public class HopooFeatherEvents {

    /** Landing gives the Hopoo Feather's extra jumps back for the next airtime. */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player && player.onGround()) {
            player.getData(ModAttachments.EXTRA_JUMP_DATA).setJumpsUsed(0);
        }
    }
}
