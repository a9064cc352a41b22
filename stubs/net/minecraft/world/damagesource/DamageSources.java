// Stand-in for Minecraft's DamageSources: the damage sources the mod and its host deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource onFire() {
        return new DamageSource("onFire", null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightningBolt", null);
    }
}
