/*
 * Draws a curio's item model as a small fixed-display icon pinned to one part of a humanoid
 * wearer. BodyPart selects which ModelPart to follow. render copies that part's current pose, then
 * applies the pixel offset (divided by 16, so an offsetY of 6 moves 0.375 blocks), a 180° Z flip,
 * extra yaw, pitch and roll, and a uniform scale before handing the stack to the item renderer.
 * All fields are final, so one configured instance can be reused every frame.
 */
package com.teldaro.printedcurios.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Renders a curio item as a flat item icon attached to a body part of a humanoid model,
 * at a configurable position, scale and rotation.
 */
public class AccessoryIconRenderer implements ICurioRenderer {

    /**
     * Each constant stores a selector, so the part is read from the live model at render time and
     * follows that frame's animation.
     */
    public enum BodyPart {
        HEAD(m -> m.head),
        BODY(m -> m.body),
        RIGHT_LEG(m -> m.rightLeg),
        LEFT_LEG(m -> m.leftLeg),
        RIGHT_ARM(m -> m.rightArm),
        LEFT_ARM(m -> m.leftArm);

        private final Function<HumanoidModel<?>, ModelPart> selector;

        BodyPart(Function<HumanoidModel<?>, ModelPart> selector) {
            this.selector = selector;
        }

        ModelPart select(HumanoidModel<?> model) {
            return selector.apply(model);
        }
    }

    private final BodyPart bodyPart;
    /** Position offset in model pixel units (1 px = 1/16 block). */
    private final float offsetX, offsetY, offsetZ;
    /**
     * Applied after the offset and rotations, so it shrinks or grows the icon without changing how
     * far it sits from the body part.
     */
    private final float scale;
    /** Additional Euler rotation in degrees applied after the base orientation flip. */
    private final float extraYaw, extraPitch, extraRoll;

    public AccessoryIconRenderer(BodyPart bodyPart,
                                 float offsetX, float offsetY, float offsetZ,
                                 float scale,
                                 float extraYaw, float extraPitch, float extraRoll) {
        this.bodyPart = bodyPart;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.scale = scale;
        this.extraYaw = extraYaw;
        this.extraPitch = extraPitch;
        this.extraRoll = extraRoll;
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack, SlotContext slotContext, PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch) {

        // Models that are not humanoid have no named parts to attach to, so nothing is drawn for
        // them.
        if (!(renderLayerParent.getModel() instanceof HumanoidModel<?> rawModel)) return;

        // The cast is unchecked, but only the ModelPart fields are read, and their type does not
        // depend on T.
        @SuppressWarnings("unchecked")
        HumanoidModel<T> humanoidModel = (HumanoidModel<T>) rawModel;

        // Every transform below sits between this push and the matching pop, so the caller's pose
        // stack is unchanged once the icon is drawn.
        poseStack.pushPose();

        // 1. Attach to the body part
        bodyPart.select(humanoidModel).translateAndRotate(poseStack);

        // 2. Apply configured position offset (pixels → world units)
        poseStack.translate(offsetX / 16f, offsetY / 16f, offsetZ / 16f);

        // 3. Flip 180° around Z so the item appears upright
        poseStack.mulPose(Axis.ZP.rotationDegrees(180f));

        // 4. Apply additional per-item rotation
        poseStack.mulPose(Axis.YP.rotationDegrees(extraYaw));
        // Rotations compose as yaw, then pitch, then roll on top of the flip; reordering them
        // gives a different orientation whenever more than one angle is non-zero.
        poseStack.mulPose(Axis.XP.rotationDegrees(extraPitch));
        poseStack.mulPose(Axis.ZP.rotationDegrees(extraRoll));

        // 5. Scale
        poseStack.scale(scale, scale, scale);

        // FIXED display context with no overlay; the wearer's light value is passed through so the
        // icon is lit like the entity, and the constant seed 0 keeps any randomised model choice
        // the same from frame to frame.
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.FIXED,
                light,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                buffer,
                slotContext.entity().level(),
                0);

        // Pairs with the pushPose above; any early return added between them would leave the stack
        // unbalanced.
        poseStack.popPose();
    }
}
