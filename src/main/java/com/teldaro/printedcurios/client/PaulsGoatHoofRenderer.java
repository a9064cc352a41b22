/*
 * Draws the hoof model on a wearer's right leg through the Curios renderer hook. render delegates
 * to renderHoof inside a catch-all, so a drawing error is logged rather than thrown. renderHoof
 * needs a humanoid parent model and bakes the hoof model lazily on the first call. It then
 * positions the pose at the leg and renders with the supplied light.
 */
package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.client.model.PaulsGoatHoofModel;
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

public class PaulsGoatHoofRenderer implements ICurioRenderer {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("printedcurios", "textures/entity/pauls_goat_hoof.png");

    /**
     * Stays null until the first humanoid render bakes it. After that the same instance is reused.
     */
    private PaulsGoatHoofModel model;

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

        // Catching Throwable keeps a failure here from aborting the wearer's render. The error is
        // logged on each failing call.
        try {
            renderHoof(poseStack, renderLayerParent, buffer, light);
        } catch (Throwable t) {
            LOGGER.error("PaulsGoatHoofRenderer failed to render", t);
        }
    }

    private <T extends LivingEntity, M extends EntityModel<T>> void renderHoof(
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource buffer,
            int light) {

        M parentModel = renderLayerParent.getModel();

        // Non-humanoid models have no rightLeg part, so nothing is drawn for them.
        if (!(parentModel instanceof HumanoidModel<?> humanoidModel)) {
            return;
        }

        if (model == null) {
            EntityModelSet entityModels = Minecraft.getInstance().getEntityModels();
            ModelPart modelPart = entityModels.bakeLayer(PaulsGoatHoofModel.LAYER_LOCATION);
            model = new PaulsGoatHoofModel(modelPart);
        }

        // Matched by popPose at the end, so the leg transform stays local to this curio.
        poseStack.pushPose();

        // Moves the pose into the right leg's space, so the hoof swings with the leg's walking
        // rotation.
        humanoidModel.rightLeg.translateAndRotate(poseStack);
        // 0.75 blocks is 12 model pixels along the leg's Y axis, placing the hoof down the leg
        // from its pivot.
        poseStack.translate(0, 0.75, 0);

        // entityCutoutNoCull uses cutout transparency and keeps back faces.
        VertexConsumer vertexConsumer =
                buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));

        // The white opaque tint leaves texture colours unchanged, and NO_OVERLAY means no damage
        // flash.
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
