/*
 * Render layer for skeletons that draws the charged-creeper energy swirl over the skeleton's own
 * model. It draws only while the CHARGED_BY_LIGHTNING attachment equals 1, scrolling the texture
 * over time.
 */
package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.ModAttachments;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;

public class SkeletonChargedLayer extends RenderLayer<Skeleton, SkeletonModel<Skeleton>> {
    // Vanilla charged-creeper armor texture
    private static final ResourceLocation POWER_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/creeper/creeper_armor.png");

    public SkeletonChargedLayer(RenderLayerParent<Skeleton, SkeletonModel<Skeleton>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Skeleton entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Check our custom tracking flag
        // Only the exact value 1 draws the layer; 0 or any other value draws nothing.
        if (entity.getData(ModAttachments.CHARGED_BY_LIGHTNING) != 1) return;

        // Tick count plus partialTicks gives a continuous time, so the swirl moves smoothly
        // between ticks.
        float time = entity.tickCount + partialTicks;

        // Both UV offsets are time × 0.01 mod 1, so the texture scrolls diagonally once every 100
        // ticks. For example, time 150 gives an offset of 0.5.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.energySwirl(
                POWER_LOCATION,
                time * 0.01F % 1.0F,
                time * 0.01F % 1.0F
        ));

        // Reusing the parent model makes the swirl match the skeleton's current pose. 0xFF808080
        // is a fully opaque mid-grey tint, roughly halving each texture channel.
        this.getParentModel().renderToBuffer(
                poseStack,
                vertexConsumer,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                0xFF808080
        );
    }
}
