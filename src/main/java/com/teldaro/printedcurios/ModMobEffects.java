/*
 * Declares the deferred register for mob effects in the printedcurios namespace, with one holder,
 * stronger_burn, created by StrongerBurnEffect's no-argument constructor. The holder resolves only
 * once MOB_EFFECTS is attached to the mod event bus.
 */
package com.teldaro.printedcurios;

import com.teldaro.printedcurios.effect.StrongerBurnEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "printedcurios");

    public static final DeferredHolder<MobEffect, MobEffect> STRONGER_BURN =
            MOB_EFFECTS.register("stronger_burn", StrongerBurnEffect::new);
}
