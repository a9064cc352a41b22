package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.network.RequestExtraJumpPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-only handler that detects when the player presses jump while airborne
 * (i.e. an extra jumping key press) and asks the server for an extra jump.
 */
@EventBusSubscriber(modid = "printedcurios", value = Dist.CLIENT)
public class ExtraJumpInputHandler {

    /** Tracks previous-tick state to detect a fresh jump-key press. */
    private static boolean wasJumpKeyDown = false;

    /** Mirror of the client player's onGround state from the previous tick. */
    private static boolean wasOnGroundLastTick = true;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;

        // The key state is tracked before the null check, so jump held while no player exists is
        // not seen as a fresh press once one appears.
        boolean isJumpKeyDown = Minecraft.getInstance().options.keyJump.isDown();
        boolean jumpKeyJustPressed = isJumpKeyDown && !wasJumpKeyDown;
        wasJumpKeyDown = isJumpKeyDown;

        if (player == null) {
            return;
        }

        boolean isCurrentlyOnGround = player.onGround();

        // Airborne + jump just pressed + wasn't grounded last tick = "extra jump" press.
        // Ask the server to apply the jump impulse.
        if (jumpKeyJustPressed && !isCurrentlyOnGround && !wasOnGroundLastTick) {
            PacketDistributor.sendToServer(new RequestExtraJumpPayload());
        }

        // Stored after the check so the test above compares against the prior tick. It is not
        // updated while the player is null, so it keeps its last value.
        wasOnGroundLastTick = isCurrentlyOnGround;
    }
}
