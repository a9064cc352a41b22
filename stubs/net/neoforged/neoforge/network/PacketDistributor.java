// Stand-in for NeoForge's PacketDistributor: records each payload and delivers it to the receiving side of this one host.
package net.neoforged.neoforge.network;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to the server: handled there with the sending player's server twin. */
    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        NetworkRegistry.SENT.add(new NetworkRegistry.SentPayload(null, payload));
        ServerPlayer sender = minecraft.getSingleplayerServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        NetworkRegistry.deliver(payload, true, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.SENT.add(new NetworkRegistry.SentPayload(player, payload));
        deliverToClient(player, payload);
    }

    /** To every player in the entity's level (all of them track it here) and to the entity itself if a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        Set<ServerPlayer> targets = new LinkedHashSet<>();
        if (entity instanceof ServerPlayer self) {
            targets.add(self);
        }
        for (Entity other : entity.level().getEntities()) {
            if (other instanceof ServerPlayer player && !player.isRemoved()) {
                targets.add(player);
            }
        }
        targets.forEach(player -> sendToPlayer(player, payload));
    }

    /** Only this host's own client is reachable: the one whose local player is the target. */
    private static void deliverToClient(ServerPlayer target, CustomPacketPayload payload) {
        if (!FMLEnvironment.dist.isClient()) {
            return;
        }
        LocalPlayer local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(target.getUUID())) {
            NetworkRegistry.deliver(payload, false, local);
        }
    }
}
