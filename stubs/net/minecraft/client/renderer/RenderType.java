// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn (name, texture, scroll offsets).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture, float uOffset, float vOffset) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture, 0.0F, 0.0F);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture, 0.0F, 0.0F);
    }

    public static RenderType energySwirl(ResourceLocation texture, float uOffset, float vOffset) {
        return new RenderType("energy_swirl", texture, uOffset, vOffset);
    }
}
