// Stand-in for NeoForge's NetworkRegistry: the registered payloads, and the round trip a sent payload takes.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, String version,
                                                               StreamCodec<? super ByteBuf, T> codec,
                                                               IPayloadHandler<T> handler, boolean toServer) {
    }

    /** A payload that was sent: to the server (target null) or to a client's player. */
    public record SentPayload(@Nullable ServerPlayer target, CustomPacketPayload payload) {
    }

    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new LinkedHashMap<>();
    public static final List<SentPayload> SENT = new ArrayList<>();

    private NetworkRegistry() {
    }

    static void register(Registration<?> registration) {
        if (REGISTRATIONS.putIfAbsent(registration.type().id(), registration) != null) {
            throw new IllegalStateException("Payload already registered: " + registration.type().id());
        }
    }

    public static Map<ResourceLocation, Registration<?>> registrations() {
        return Collections.unmodifiableMap(REGISTRATIONS);
    }

    /** Encodes the payload with its registered codec into a ByteBuf, decodes it, and hands it to the handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver) {
        Registration<T> registration = (Registration<T>) REGISTRATIONS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("No " + (toServer ? "server" : "client") + "bound payload " + payload.type().id());
        }
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, payload);
        T decoded = registration.codec().decode(buffer);
        // The handler runs at once on the caller's thread, with a context that gives only the
        // receiving player; in NeoForge the payload travels over a connection and is handled on
        // the receiving side.
        registration.handler().handle(decoded, () -> receiver);
    }
}
