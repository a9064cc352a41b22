/*
 * Carries one world position as three doubles in a custom packet named
 * printedcurios:bustling_fungus_cross, with a codec that turns it into bytes and back.
 */
package com.teldaro.printedcurios.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BustlingFungusCrossPayload(double x, double y, double z) implements CustomPacketPayload {

    public static final Type<BustlingFungusCrossPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("printedcurios", "bustling_fungus_cross"));

    /**
     * Writes x, then y, then z as 8-byte doubles, 24 bytes in all, and decodes them in the same
     * order into the record constructor, so swapping two entries would scramble the coordinates.
     */
    public static final StreamCodec<ByteBuf, BustlingFungusCrossPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.DOUBLE, BustlingFungusCrossPayload::x,
                    ByteBufCodecs.DOUBLE, BustlingFungusCrossPayload::y,
                    ByteBufCodecs.DOUBLE, BustlingFungusCrossPayload::z,
                    BustlingFungusCrossPayload::new
            );

    /**
     * Networking looks up the codec and handler for a payload through this type.
     */
    @Override
    public Type<BustlingFungusCrossPayload> type() { return TYPE; }
}
