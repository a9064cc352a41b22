/*
 * An empty client-to-server packet, printedcurios:request_extra_jump, whose arrival alone asks for
 * an extra mid-air jump; the server handler makes every check.
 */
package com.teldaro.printedcurios.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestExtraJumpPayload() implements CustomPacketPayload {

    public static final Type<RequestExtraJumpPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("printedcurios", "request_extra_jump"));

    /**
     * Unit codec: no bytes on the wire, and decoding returns this instance.
     */
    public static final StreamCodec<ByteBuf, RequestExtraJumpPayload> STREAM_CODEC =
            StreamCodec.unit(new RequestExtraJumpPayload());

    @Override
    public Type<RequestExtraJumpPayload> type() {
        return TYPE;
    }
}
