/*
 * A packet with no fields, named printedcurios:dios_best_friend_activation, whose arrival alone is
 * the whole message.
 */
package com.teldaro.printedcurios.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DiosBestFriendActivationPayload() implements CustomPacketPayload {

    public static final Type<DiosBestFriendActivationPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("printedcurios", "dios_best_friend_activation"));
    
    /**
     * The unit codec writes no bytes and returns this one shared instance on decode, which works
     * because the record holds no state.
     */
    public static final StreamCodec<ByteBuf, DiosBestFriendActivationPayload> STREAM_CODEC =
            StreamCodec.unit(new DiosBestFriendActivationPayload());

    @Override
    public Type<DiosBestFriendActivationPayload> type() {
        return TYPE;
    }
}
