package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.item.curio.GenesisLoopItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Rising-tide bubble renderer. Reads the {@link ModAttachments#GENESIS_LOOP_CHARGE_VISUAL} attachment
 * and draws a growing translucent sphere around any entity currently charging the loop. The sphere
 * radius grows as the remaining charge ticks count down.
 *
 * <p>Renders during the {@link RenderLevelStageEvent.Stage#AFTER_TRANSLUCENT_BLOCKS} stage.
 */
@EventBusSubscriber(modid = "printedcurios", value = Dist.CLIENT)
public class GenesisLoopBubbleRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("printedcurios", "textures/entity/white.png");

    // Tint is baked into vertex color. A soft translucent cyan/blue.
    private static final int COLOR_R = 100;
    private static final int COLOR_G = 190;
    private static final int COLOR_B = 255;
    /**
     * Alpha 90 of 255 is roughly 35% opacity.
     */
    private static final int COLOR_A = 90;

    // Sphere subdivision.
    private static final int LAT_SEGMENTS = 12;
    private static final int LON_SEGMENTS = 16;

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage, so drawing in only one stage draws each bubble once per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return;
        }

        Vec3 cameraPos = event.getCamera().getPosition();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer = Minecraft.getInstance().renderBuffers().bufferSource();
        boolean renderedAny = false;

        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) {
                continue;
            }
            // The attachment holds remaining charge ticks; zero or less means the entity is not
            // charging and gets no bubble.
            int remaining = living.getData(ModAttachments.GENESIS_LOOP_CHARGE_VISUAL);
            if (remaining <= 0) {
                continue;
            }
            // A full charge is CHARGE_DURATION_TICKS, 95 ticks. Remaining 95 gives fraction 0 and no
            // bubble; remaining 38 gives 0.6, so the radius is 0.6 × GenesisLoopItem.radius().
            double fraction = 1.0 - (double) remaining / GenesisLoopItem.CHARGE_DURATION_TICKS;
            float radius = (float) (fraction * GenesisLoopItem.radius());
            // Also skips remaining values of 95 or more, where the fraction is zero or negative,
            // and a non-positive configured radius.
            if (radius <= 0f) {
                continue;
            }

            poseStack.pushPose();
            // Vertices are placed relative to the camera position, centred at half the entity's
            // bounding-box height.
            poseStack.translate(
                    living.getX() - cameraPos.x,
                    living.getY() + living.getBbHeight() / 2.0 - cameraPos.y,
                    living.getZ() - cameraPos.z);
            renderBubble(poseStack, buffer, radius);
            poseStack.popPose();
            renderedAny = true;
        }

        // Flushes the translucent buffer so the bubbles are drawn during this stage; nothing is
        // flushed when no bubble was added.
        if (renderedAny) {
            buffer.endBatch(RenderType.entityTranslucent(TEXTURE));
        }
    }

    /**
     * 12 × 16 = 192 quads, each emitted in both windings, so 384 quads and 1536 vertices per
     * bubble.
     */
    private static void renderBubble(PoseStack poseStack, MultiBufferSource buffer, float radius) {
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        PoseStack.Pose pose = poseStack.last();

        for (int lat = 0; lat < LAT_SEGMENTS; lat++) {
            double theta1 = Math.PI * lat / LAT_SEGMENTS;            // 0..PI (top to bottom)
            double theta2 = Math.PI * (lat + 1) / LAT_SEGMENTS;
            for (int lon = 0; lon < LON_SEGMENTS; lon++) {
                double phi1 = 2 * Math.PI * lon / LON_SEGMENTS;      // 0..2PI
                double phi2 = 2 * Math.PI * (lon + 1) / LON_SEGMENTS;
                sphereQuad(pose, vertexConsumer, radius, theta1, theta2, phi1, phi2);
            }
        }
    }

    private static void sphereQuad(PoseStack.Pose pose, VertexConsumer buffer, float radius,
                                   double theta1, double theta2, double phi1, double phi2) {
        // Emit both windings of the quad so the bubble is visible from inside and outside.
        bubbleVertex(pose, buffer, radius, theta1, phi1);
        bubbleVertex(pose, buffer, radius, theta1, phi2);
        bubbleVertex(pose, buffer, radius, theta2, phi2);
        bubbleVertex(pose, buffer, radius, theta2, phi1);
        bubbleVertex(pose, buffer, radius, theta1, phi1);
        bubbleVertex(pose, buffer, radius, theta2, phi1);
        bubbleVertex(pose, buffer, radius, theta2, phi2);
        bubbleVertex(pose, buffer, radius, theta1, phi2);
    }

    private static void bubbleVertex(PoseStack.Pose pose, VertexConsumer buffer, float radius,
                                     double theta, double phi) {
        // Unit vector with y up: theta 0 is the top pole (0, 1, 0). It is scaled for the position
        // and used unscaled as the normal, since a sphere's normal is its radial direction.
        float nx = (float) (Math.sin(theta) * Math.cos(phi));
        float ny = (float) Math.cos(theta);
        float nz = (float) (Math.sin(theta) * Math.sin(phi));
        // Every vertex samples UV (0, 0), so colour is that texel times the vertex tint. Light 240
        // is full block light, so the bubble ignores world darkness.
        buffer.addVertex(pose, nx * radius, ny * radius, nz * radius)
                .setColor(COLOR_R, COLOR_G, COLOR_B, COLOR_A)
                .setUv(0f, 0f)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(240)
                .setNormal(pose, nx, ny, nz);
    }
}
