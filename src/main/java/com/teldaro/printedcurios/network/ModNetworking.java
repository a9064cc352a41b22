/*
 * Sets up the mod's custom packets and handles the client's extra-jump request on the server.
 * register declares protocol version "1" and binds one server-bound and two client-bound payloads
 * to their codecs and handlers. The client-bound handlers are picked by physical side, so a
 * dedicated server gets empty lambdas and never runs the client handler code. A jump request is
 * checked on the game thread against the feathers the player wears and the player's ExtraJumpData
 * count, then sets upward speed, sends it to the client and plays a sound.
 */
package com.teldaro.printedcurios.network;

import com.teldaro.printedcurios.ExtraJumpData;
import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.ModSounds;
import com.teldaro.printedcurios.client.BustlingFungusDiscRenderer;
import com.teldaro.printedcurios.client.DiosBestFriendActivationHandler;
import com.teldaro.printedcurios.item.curio.HopooFeatherItem;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import top.theillusivec4.curios.api.CuriosApi;

@EventBusSubscriber(modid = "printedcurios", bus = EventBusSubscriber.Bus.MOD)
public class ModNetworking {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server must agree on this version string for these payloads.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                RequestExtraJumpPayload.TYPE,
                RequestExtraJumpPayload.STREAM_CODEC,
                ModNetworking::handleRequestExtraJump
        );
        // A method reference is only resolved when its branch runs, so a dedicated server never
        // loads DiosBestFriendActivationHandler.
        IPayloadHandler<DiosBestFriendActivationPayload> diosBestFriendHandler = FMLEnvironment.dist.isClient()
                ? DiosBestFriendActivationHandler::handle
                : (payload, context) -> {};
        registrar.playToClient(
                DiosBestFriendActivationPayload.TYPE,
                DiosBestFriendActivationPayload.STREAM_CODEC,
                diosBestFriendHandler
        );
        IPayloadHandler<BustlingFungusCrossPayload> bustlingFungusCrossHandler = FMLEnvironment.dist.isClient()
                ? BustlingFungusDiscRenderer::handleCrossPayload
                : (payload, context) -> {};
        registrar.playToClient(
                BustlingFungusCrossPayload.TYPE,
                BustlingFungusCrossPayload.STREAM_CODEC,
                bustlingFungusCrossHandler
        );
    }

    private static void handleRequestExtraJump(RequestExtraJumpPayload payload, IPayloadContext context) {
        // enqueueWork runs the body on the main game thread, where reading and changing player
        // state is expected.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            // Grounded players get nothing, as the extra jump only applies mid-air.
            if (player.onGround()) return;

            // Adds up stack counts over every curio slot holding a HopooFeatherItem, so two slots
            // with one feather each or one stack of 2 both give 2; with no curios inventory the
            // result is 0.
            int maxExtraJumps = CuriosApi.getCuriosInventory(player)
                    .map(inv -> inv.findCurios(s -> s.getItem() instanceof HopooFeatherItem))
                    .map(list -> list.stream().mapToInt(slot -> slot.stack().getCount()).sum())
                    .orElse(0);
            if (maxExtraJumps <= 0) return;

            ExtraJumpData jumpData = player.getData(ModAttachments.EXTRA_JUMP_DATA);
            // With 2 feathers, requests go through while jumpsUsed is 0 or 1 and are dropped once
            // it reaches 2; this handler never lowers the count.
            if (jumpData.getJumpsUsed() >= maxExtraJumps) return;

            jumpData.setJumpsUsed(jumpData.getJumpsUsed() + 1);
            // Apply jump velocity and mark dirty so client accepts it immediately
            player.setDeltaMovement(player.getDeltaMovement().x, HopooFeatherItem.jumpVelocity(), player.getDeltaMovement().z);
            player.hasImpulse = true;
            // Force-send the motion packet to the client right away
            player.connection.send(new ClientboundSetEntityMotionPacket(player));
            // A null player sends the sound to everyone nearby, the jumper included.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.HOPOO_FEATHER_JUMP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        });
    }
}
