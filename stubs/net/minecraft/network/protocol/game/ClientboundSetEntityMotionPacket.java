// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's id and motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Raw y motion here; Minecraft clamps it to ±3.9, quantized to 1/8000.
 */
public class ClientboundSetEntityMotionPacket implements Packet {
    private final int id;
    private final Vec3 movement;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.getId();
        this.movement = entity.getDeltaMovement();
    }

    public int getId() {
        return id;
    }

    public double getYa() {
        return movement.y;
    }
}
