// Stand-in for Minecraft's Packet: a vanilla packet sent to a client.
package net.minecraft.network.protocol;

public interface Packet {
}
