/*
 * Tests the Dio's Best Friend revival in a world with a loaded client, and checks that three
 * network payloads survive a byte round trip. The revival test follows one player wearing two Dios
 * through three lethal hits. It checks consumption, effects, sounds, the entity event, chat
 * messages and the client's item-activation list. roundTrip encodes a payload, checks the byte
 * count, decodes it into an equal value and checks that nothing is left unread.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.network.BustlingFungusCrossPayload;
import com.teldaro.printedcurios.network.DiosBestFriendActivationPayload;
import com.teldaro.printedcurios.network.RequestExtraJumpPayload;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class DiosBestFriendTest {
    @Test
    void aLethalHitIsUndoneOncePerDioWorn() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Jojo");
        ServerPlayer other = world.player("Other");
        Minecraft minecraft = Minecraft.getInstance();
        // Loading the client world lets the activation list record what the client shows on each
        // revival.
        minecraft.doWorldLoad(world.server, new LocalPlayer(new ClientLevel(world.level), player.getGameProfile()));
        List<ItemStack> activations = minecraft.gameRenderer.itemActivations;
        // The activation list is shared, so its size before the hit marks where this test's
        // entries begin.
        int shown = activations.size();
        TestWorld.equip(player, ModItems.DIOS_BEST_FRIEND, 2);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
        player.igniteForSeconds(5);

        // hurt reports the hit as taken even though the player survives with 1 health.
        assertTrue(player.hurt(player.damageSources().onFire(), 100));
        assertTrue(player.isAlive());
        assertEquals(1.0f, player.getHealth());
        // One of the two stacked Dios is used up.
        assertEquals(1, TestWorld.curios(player).getStackInSlot(0).getCount());
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertEffect(player.getEffect(MobEffects.REGENERATION), 900, 1);
        assertEffect(player.getEffect(MobEffects.ABSORPTION), 100, 1);
        assertEffect(player.getEffect(MobEffects.FIRE_RESISTANCE), 800, 0);
        assertFalse(player.isOnFire());
        assertEquals(List.of(new ServerLevel.EntityEvent(player, (byte) 35)), world.level.entityEvents);
        assertEquals(ModSounds.DIOS_BEST_FRIEND_REVIVE.get(), world.level.sounds.get(0).sound());
        assertEquals("Jojo was brought back by Dio's Best Friend!", other.systemMessages.get(0).getString());
        // The wearer also receives the broadcast, exactly once.
        assertEquals(1, player.systemMessages.size());
        assertEquals(shown + 1, activations.size());
        assertTrue(activations.get(shown).is(ModItems.DIOS_BEST_FRIEND.get()));

        // Ten ticks pass between lethal hits. The second revival uses the last Dio and empties the
        // slot, and the third hit kills the player.
        world.tick(10);
        player.hurt(player.damageSources().onFire(), 100);
        assertTrue(player.isAlive());
        assertTrue(TestWorld.curios(player).getStackInSlot(0).isEmpty());
        world.tick(10);
        player.hurt(player.damageSources().onFire(), 100);
        assertTrue(player.isDeadOrDying());
        // There is one activation and one message per Dio; the fatal third hit adds neither.
        assertEquals(shown + 2, activations.size());
        assertEquals(2, other.systemMessages.size());
    }

    private static void assertEffect(MobEffectInstance effect, int duration, int amplifier) {
        assertEquals(duration, effect.getDuration());
        assertEquals(amplifier, effect.getAmplifier());
    }

    @Test
    void payloadsRoundTripThroughAByteBuf() {
        // 24 bytes is three 8-byte doubles, and the two empty payloads encode to zero bytes.
        roundTrip(BustlingFungusCrossPayload.STREAM_CODEC, new BustlingFungusCrossPayload(1.5, -64.25, 3e7), 24);
        roundTrip(DiosBestFriendActivationPayload.STREAM_CODEC, new DiosBestFriendActivationPayload(), 0);
        roundTrip(RequestExtraJumpPayload.STREAM_CODEC, new RequestExtraJumpPayload(), 0);
    }

    private static <T> void roundTrip(StreamCodec<ByteBuf, T> codec, T payload, int bytes) {
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        assertEquals(bytes, buffer.readableBytes());
        assertEquals(payload, codec.decode(buffer));
        // Nothing may be left unread, so encode and decode must agree on the length.
        assertEquals(0, buffer.readableBytes());
    }
}
