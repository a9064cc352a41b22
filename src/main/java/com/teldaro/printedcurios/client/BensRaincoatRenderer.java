/*
 * Draws the raincoat by re-rendering the body and arm parts of a vanilla outer-armour model with
 * the leather texture, tinted a fixed colour. For each piece it applies the wearer's live part
 * transform to the pose stack, then zeroes the armour part's own position and rotation so the live
 * transform alone places it. The armour model is baked once, on first render, and cached in this
 * renderer instance.
 */
package com.teldaro.printedcurios.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Renders Bens Raincoat as yellow-tinted leather armour over the wearer's body and arms.
 */
public class BensRaincoatRenderer implements ICurioRenderer {

    /**
     * Vanilla leather armour layer-1 texture, which holds the torso and arm regions that the parts
     * below sample.
     */
    private static final ResourceLocation LEATHER_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/models/armor/leather_layer_1.png");

    /**
     * ARGB tint: 0xFF alpha (opaque), red 0xFF, green 0xCC, blue 0x00, multiplied into the texture
     * colour.
     */
    private static final int COLOR = 0xFFFFCC00; // yellow

    /**
     * Stays null until the first render bakes it; after that the same model is reused and its
     * parts are overwritten on every call.
     */
    private HumanoidModel<LivingEntity> armorModel;

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack, SlotContext slotContext, PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch) {

        // Wearers without a humanoid model are skipped.
        if (!(renderLayerParent.getModel() instanceof HumanoidModel<?> rawModel)) return;

        @SuppressWarnings("unchecked")
        HumanoidModel<T> baseModel = (HumanoidModel<T>) rawModel;

        if (armorModel == null) {
            armorModel = new HumanoidModel<>(
                    Minecraft.getInstance().getEntityModels().bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR));
        }
        // Cutout discards transparent texels, and no-cull draws both faces of each quad.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(LEATHER_TEXTURE));

        // Only the body and the two arms are drawn; the armour model's head and legs are never
        // rendered.
        renderPiece(poseStack, vertexConsumer, light, baseModel.body,     armorModel.body);
        renderPiece(poseStack, vertexConsumer, light, baseModel.rightArm, armorModel.rightArm);
        renderPiece(poseStack, vertexConsumer, light, baseModel.leftArm,  armorModel.leftArm);
    }

    /**
     * Renders one armour part using the pose of the matching part on the wearer's model.
     */
    private static void renderPiece(
            PoseStack poseStack, VertexConsumer vertexConsumer, int light,
            ModelPart livePart, ModelPart armorPart) {
        poseStack.pushPose();
        livePart.translateAndRotate(poseStack);
        // Clears the armour part's own pivot and rotation, because translateAndRotate already
        // moved the pose to the live part; without this the default arm offset would be applied
        // twice.
        armorPart.x = 0;
        armorPart.y = 0;
        armorPart.z = 0;
        armorPart.xRot = 0;
        armorPart.yRot = 0;
        armorPart.zRot = 0;
        // The tint is passed as the packed ARGB colour, with no hurt or flash overlay.
        armorPart.render(poseStack, vertexConsumer, light, OverlayTexture.NO_OVERLAY, COLOR);
        poseStack.popPose();
    }
}
