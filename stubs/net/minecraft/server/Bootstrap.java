// Stand-in for Minecraft's Bootstrap (as NeoForge patches it): makes the registries, with the vanilla entries.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(MobEffects.POISON);
        Objects.requireNonNull(Attributes.MAX_HEALTH);
        Objects.requireNonNull(EntityType.PLAYER);
        Objects.requireNonNull(NeoForgeRegistries.ATTACHMENT_TYPES);
    }
}
