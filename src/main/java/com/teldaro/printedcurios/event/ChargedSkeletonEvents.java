package com.teldaro.printedcurios.event;

import com.teldaro.printedcurios.ModAttachments;

import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "printedcurios")
public class ChargedSkeletonEvents {

    private static final double DAMAGE_MULTIPLIER = 6.0;

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.getOwner() instanceof Skeleton skeleton)) return;
        // Only the value 1 marks a charged skeleton. It is set when lightning strikes, in
        // AcquisitionEvents.
        if (skeleton.getData(ModAttachments.CHARGED_BY_LIGHTNING) != 1) return;
        // The saved tag marks an arrow already scaled, so one reloaded from its chunk or moved to
        // another dimension joins again unchanged.
        if (!arrow.addTag("printedcurios.charged_arrow")) return;

        // This runs once as the arrow first enters the level and scales its current base damage.
        // Example: 2.0 becomes 12.0.
        arrow.setBaseDamage(arrow.getBaseDamage() * DAMAGE_MULTIPLIER);
    }
}
