package com.teldaro.printedcurios.effect;

import com.teldaro.printedcurios.ModConfig;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Scaled-up fire damage over time. Tick damage grows with the
 * number of Ignition Tanks (the amplifier).
 */
public class StrongerBurnEffect extends MobEffect {

    /** Base damage dealt per second before any Ignition Tank amplification. */
    public static double baseTickDamage() {
        return ModConfig.IGNITION_TANK_BASE_TICK_DAMAGE.get();
    }

    /**
     * Each Ignition Tank adds this fraction of base damage on top of the
     * base rate. 0.5 = +50% per tank.
     */
    public static double bonusDamagePerTank() {
        return ModConfig.IGNITION_TANK_BONUS_DAMAGE_PER_TANK.get();
    }

    public StrongerBurnEffect() {
        super(MobEffectCategory.HARMFUL, 0xF93839);
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        if (!entity.fireImmune()) {
            // amplifier is 0-indexed: 0 = 1 tank, 1 = 2 tanks, etc.
            int tanks = amplifier + 1;
            // Worked example: base 1.0, bonus 0.5 and amplifier 1 give 2 tanks, so 1.0 * (1 + 0.5
            // * 2) = 2.0. Even a single tank already adds its bonus on top of the base.
            double total = baseTickDamage() * (1 + bonusDamagePerTank() * tanks);
            entity.hurt(entity.damageSources().onFire(), (float) total);
        }
        // Returning true keeps the effect running. Fire-immune entities keep the effect but take
        // no damage.
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // At 20 ticks per second this fires once per second, which matches the per-second base
        // damage.
        return duration % 20 == 0;
    }
}
