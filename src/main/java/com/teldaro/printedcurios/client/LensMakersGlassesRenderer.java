/*
 * Draws the glasses model on a wearer's head through the Curios renderer hook. render only wraps
 * renderGlasses so that any failure is logged instead of propagating. renderGlasses skips
 * non-humanoid parents and bakes the model on first use. It then moves the pose into head space
 * and emits the model with full light and no tint.
 */
package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.client.model.LensMakersGlassesModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class LensMakersGlassesRenderer implements ICurioRenderer {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("printedcurios", "textures/entity/lens_makers_glasses.png");

    /**
     * Null until the first humanoid render, then baked once and reused by every later call on this
     * renderer instance.
     */
    private LensMakersGlassesModel model;

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource buffer,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        // A Throwable from drawing is logged and swallowed, so the rest of the entity still
        // renders. A call that keeps failing logs on every frame.
        try {
            renderGlasses(poseStack, renderLayerParent, buffer, light);
        } catch (Throwable t) {
            LOGGER.error("LensMakersGlassesRenderer failed to render", t);
        }
    }

    private <T extends LivingEntity, M extends EntityModel<T>> void renderGlasses(
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource buffer,
            int light) {

        M parentModel = renderLayerParent.getModel();

        // Only humanoid models expose a head part to attach to. Any other parent model draws
        // nothing.
        if (!(parentModel instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        if (model == null) {
            EntityModelSet entityModels = Minecraft.getInstance().getEntityModels();
            ModelPart modelPart = entityModels.bakeLayer(LensMakersGlassesModel.LAYER_LOCATION);
            model = new LensMakersGlassesModel(modelPart);
        }

        // Paired with popPose below, so the head transform and offset do not leak into layers
        // drawn after this one.
        poseStack.pushPose();

        // Applies the head's position and rotation, so the glasses follow head yaw and pitch.
        humanoidModel.head.translateAndRotate(poseStack);
        // 0.0625 is one model pixel (1/16 block), shifting the glasses one pixel along the head's
        // Y axis.
        poseStack.translate(0, 0.0625, 0);

        // Cutout alpha with back faces kept, so thin faces stay visible from both sides.
        VertexConsumer vertexConsumer =
                buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));

        // 0xFFFFFFFF is an opaque white ARGB tint, which leaves texture colours unchanged.
        // NO_OVERLAY adds no hurt or flash tint.
        model.renderToBuffer(
                poseStack,
                vertexConsumer,
                light,
                OverlayTexture.NO_OVERLAY,
                0xFFFFFFFF
        );

        poseStack.popPose();
    }
}
