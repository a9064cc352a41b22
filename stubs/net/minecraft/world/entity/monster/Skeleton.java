// Stand-in for Minecraft's Skeleton: shoots arrows that join its level.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }

    /** Fires an arrow it owns from its eyes toward the target. */
    public void performRangedAttack(LivingEntity target, float velocity) {
        Arrow arrow = EntityType.ARROW.create(level());
        arrow.setOwner(this);
        arrow.moveTo(getX(), getY() + getBbHeight() * 0.85, getZ());
        double dx = target.getX() - getX();
        double dy = target.getY() + target.getBbHeight() / 3.0 - arrow.getY();
        double dz = target.getZ() - getZ();
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        arrow.setDeltaMovement(dx / length * velocity, dy / length * velocity, dz / length * velocity);
        level().addFreshEntity(arrow);
    }
}
