/*
 * Checks that each worn Hopoo Feather grants one mid-air jump, triggered from the client's jump
 * key. press makes a fresh key press over two client ticks, which makes the client send a jump
 * request. The test then reads the server player's motion, the packets sent to its connection and
 * the sounds played. A server tick on the ground restores the jumps.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.network.RequestExtraJumpPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

class HopooFeatherTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    @Test
    void eachFeatherGivesOneMidAirJumpUntilLanding() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Hopoo");
        LocalPlayer local = new LocalPlayer(new ClientLevel(world.level), player.getGameProfile());
        minecraft.doWorldLoad(world.server, local);
        TestWorld.equip(player, ModItems.HOPOO_FEATHER, 2);
        int requests = NetworkRegistry.SENT.size();
        local.setOnGround(true);
        // While on the ground, the press sends no request.
        press();
        assertEquals(requests, NetworkRegistry.SENT.size());
        player.setOnGround(false);
        local.setOnGround(false);

        press();
        assertEquals(requests + 1, NetworkRegistry.SENT.size());
        assertEquals(new RequestExtraJumpPayload(), NetworkRegistry.SENT.get(requests).payload());
        // The granted jump sets a vertical speed of 0.6, and the same value is sent to the client
        // in a motion packet.
        assertEquals(0.6, player.getDeltaMovement().y);
        ClientboundSetEntityMotionPacket packet = (ClientboundSetEntityMotionPacket) player.connection.sent.get(0);
        assertEquals(player.getId(), packet.getId());
        assertEquals(0.6, packet.getYa());
        assertEquals(ModSounds.HOPOO_FEATHER_JUMP.get(), world.level.sounds.get(0).sound());

        // Holding the key through another tick is not a new press, so nothing is sent.
        minecraft.tick();
        assertEquals(requests + 1, NetworkRegistry.SENT.size());
        press();
        press();
        // Both presses send requests, but only the second feather's jump is granted, bringing the
        // motion packets to 2.
        assertEquals(requests + 3, NetworkRegistry.SENT.size());
        assertEquals(2, player.connection.sent.size());

        player.setOnGround(true);
        world.tick(1);
        // Landing on a server tick restores both jumps. The three presses send three requests, and
        // only two are granted.
        player.setOnGround(false);
        press();
        press();
        press();
        assertEquals(4, player.connection.sent.size());

        player.setOnGround(true);
        world.tick(1);
        // The client still counts as airborne, so this press sends a request, but the server
        // player is on the ground and gets no jump.
        press();
        player.setOnGround(false);
        // With the feather slot emptied, the request is still sent but not granted.
        TestWorld.curios(player).setStackInSlot(0, ItemStack.EMPTY);
        press();
        assertEquals(requests + 8, NetworkRegistry.SENT.size());
        assertEquals(4, player.connection.sent.size());
        // Releases the key so the shared client does not keep it held after the test.
        minecraft.options.keyJump.setDown(false);
    }

    /** A fresh jump-key press on a client tick. */
    private void press() {
        // Releasing the key and ticking first makes the next down state register as a new press.
        minecraft.options.keyJump.setDown(false);
        minecraft.tick();
        minecraft.options.keyJump.setDown(true);
        minecraft.tick();
    }
}
