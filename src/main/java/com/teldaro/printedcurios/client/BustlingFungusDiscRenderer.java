package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.ModAttachments;
import com.teldaro.printedcurios.PrintedCuriosMod;
import com.teldaro.printedcurios.item.curio.BustlingFungusItem;
import com.teldaro.printedcurios.network.BustlingFungusCrossPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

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
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client-only renderer for the Bustling Fungus healing zone.
 *
 * <p>While a living entity carries {@link ModAttachments#BUSTLING_FUNGUS_VISUAL} == 1, a soft
 * green ring is rendered at their feet each frame. When a {@link BustlingFungusCrossPayload}
 * arrives, a green cross is shown at that position for a fixed lifetime.</p>
 *
 * <p>Drawn during {@link RenderLevelStageEvent} at the {@code AFTER_TRANSLUCENT_BLOCKS} stage.</p>
 */
@EventBusSubscriber(modid = PrintedCuriosMod.MODID, value = Dist.CLIENT)
public class BustlingFungusDiscRenderer {

    /**
     * A white texture lets the vertex colours alone decide the final colour.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(PrintedCuriosMod.MODID,
                    "textures/entity/white.png");

    // Disc appearance — soft green, low opacity
    private static final int DISC_COLOR_R = 77;
    private static final int DISC_COLOR_G = 255;
    private static final int DISC_COLOR_B = 77;
    /**
     * An alpha of 70 out of 255 is about 27% opacity.
     */
    private static final int DISC_COLOR_A = 70;

    // Cross appearance — darker green, more opaque
    private static final int CROSS_COLOR_R = 30;
    private static final int CROSS_COLOR_G = 130;
    private static final int CROSS_COLOR_B = 30;
    private static final int CROSS_COLOR_A = 90;

    /**
     * With 32 segments, each one spans 360 / 32 = 11.25 degrees.
     */
    private static final int DISC_SEGMENTS = 32;
    private static final float Y_OFFSET = 0.05f;    // just above the ground surface
    /**
     * If radius() is less than this width, innerR goes negative and the band crosses over the
     * centre.
     */
    private static final float RING_WIDTH = 0.15f;  // width of the disc band (outer − inner radius)

    // Cross geometry
    private static final float CROSS_ARM_LENGTH = 0.175f;
    private static final float CROSS_BAR_HALF_WIDTH = 0.04f;

    /**
     * Lifetime uses wall-clock time, so 800 ms is 16 ticks at 20 ticks per second. It keeps
     * counting down even when ticks stop.
     */
    private static final long CROSS_DURATION_MS = 800L; // ~16 game ticks

    /** A cross that should currently be rendered. */
    private record ActiveCross(double x, double y, double z, long expiryTimeMs) {}

    /**
     * This list is only changed in work queued by enqueueWork and inside the render event, so it
     * is never touched from the network thread.
     */
    private static final List<ActiveCross> activeCrosses = new ArrayList<>();

    /** Queues a cross at the payload's position. */
    public static void handleCrossPayload(BustlingFungusCrossPayload payload, IPayloadContext context) {
        // Adding the cross is deferred to the main thread, so the list is not changed while a
        // render is iterating over it.
        context.enqueueWork(() ->
                activeCrosses.add(new ActiveCross(payload.x(), payload.y(), payload.z(),
                        System.currentTimeMillis() + CROSS_DURATION_MS))
        );
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for every stage, so everything is drawn only once, after translucent
        // blocks.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        ClientLevel level = Minecraft.getInstance().level;
        // There is no level while the client is outside a world.
        if (level == null) return;

        // The pose stack is camera-relative, so world positions are shifted by the camera position
        // before drawing.
        Vec3 cam = event.getCamera().getPosition();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffer =
                Minecraft.getInstance().renderBuffers().bufferSource();

        boolean renderedAny = false;

        // Render discs for entities currently carrying the visual attachment
        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living)) continue;
            // Only a value of exactly 1 shows the disc. Any other value hides it.
            if (living.getData(ModAttachments.BUSTLING_FUNGUS_VISUAL) != 1) continue;

            poseStack.pushPose();
            poseStack.translate(
                    living.getX() - cam.x,
                    living.getY() - cam.y,
                    living.getZ() - cam.z);
            renderDisc(poseStack, buffer);
            poseStack.popPose();
            renderedAny = true;
        }

        // Evict expired crosses then render the rest
        long now = System.currentTimeMillis();
        // Expired crosses are removed before drawing, so a cross is not shown once its expiry time
        // is reached.
        activeCrosses.removeIf(c -> c.expiryTimeMs() <= now);

        for (ActiveCross cross : activeCrosses) {
            poseStack.pushPose();
            poseStack.translate(
                    cross.x() - cam.x,
                    cross.y() - cam.y,
                    cross.z() - cam.z);
            renderCross(poseStack, buffer);
            poseStack.popPose();
            renderedAny = true;
        }

        // The translucent batch is flushed now, so the geometry appears at this stage instead of
        // with later batches. Nothing is flushed when nothing was drawn.
        if (renderedAny) {
            buffer.endBatch(RenderType.entityTranslucent(TEXTURE));
        }
    }

    /** Renders a flat vertex-coloured ring (annulus) on the ground at the local origin. */
    private static void renderDisc(PoseStack poseStack, MultiBufferSource buffer) {
        poseStack.pushPose();
        poseStack.translate(0.0, Y_OFFSET, 0.0);

        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        PoseStack.Pose pose = poseStack.last();

        // The outer radius of the ring follows the item's current radius() in blocks.
        float outerR = (float) BustlingFungusItem.radius();
        float innerR = outerR - RING_WIDTH;

        for (int i = 0; i < DISC_SEGMENTS; i++) {
            // The last segment ends at 2π, which closes the ring without leaving a gap.
            double a1 = 2.0 * Math.PI * i       / DISC_SEGMENTS;
            double a2 = 2.0 * Math.PI * (i + 1) / DISC_SEGMENTS;

            float ox1 = (float) Math.cos(a1) * outerR;
            float oz1 = (float) Math.sin(a1) * outerR;
            float ox2 = (float) Math.cos(a2) * outerR;
            float oz2 = (float) Math.sin(a2) * outerR;
            float ix1 = (float) Math.cos(a1) * innerR;
            float iz1 = (float) Math.sin(a1) * innerR;
            float ix2 = (float) Math.cos(a2) * innerR;
            float iz2 = (float) Math.sin(a2) * innerR;

            // Each segment is one quad. It runs along the outer edge and then back along the inner
            // edge, so its corners never cross.
            meshVertex(pose, vc, ox1, 0, oz1, 0, 1, 0, DISC_COLOR_R, DISC_COLOR_G, DISC_COLOR_B, DISC_COLOR_A);
            meshVertex(pose, vc, ox2, 0, oz2, 0, 1, 0, DISC_COLOR_R, DISC_COLOR_G, DISC_COLOR_B, DISC_COLOR_A);
            meshVertex(pose, vc, ix2, 0, iz2, 0, 1, 0, DISC_COLOR_R, DISC_COLOR_G, DISC_COLOR_B, DISC_COLOR_A);
            meshVertex(pose, vc, ix1, 0, iz1, 0, 1, 0, DISC_COLOR_R, DISC_COLOR_G, DISC_COLOR_B, DISC_COLOR_A);
        }

        poseStack.popPose();
    }

    /** Renders a flat plus sign (+) lying on the ground. */
    private static void renderCross(PoseStack poseStack, MultiBufferSource buffer) {
        // The two bars overlap in a 0.08 × 0.08 centre square, which is drawn twice and so looks
        // denser. Each arm spans 0.35 blocks overall.
        poseStack.pushPose();
        poseStack.translate(0.0, Y_OFFSET, 0.0);

        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        PoseStack.Pose pose = poseStack.last();

        // Horizontal bar (wide on X, narrow on Z)
        renderBar(pose, vc, CROSS_ARM_LENGTH, CROSS_BAR_HALF_WIDTH);
        // Vertical bar (narrow on X, wide on Z)
        renderBar(pose, vc, CROSS_BAR_HALF_WIDTH, CROSS_ARM_LENGTH);

        poseStack.popPose();
    }

    /** Renders one flat axis-aligned bar (halfX × halfZ extents in local space). */
    private static void renderBar(PoseStack.Pose pose, VertexConsumer vc, float halfX, float halfZ) {
        // 4 corners of the bar as a flat quad (normal = +Y)
        meshVertex(pose, vc, -halfX, 0, -halfZ, 0, 1, 0, CROSS_COLOR_R, CROSS_COLOR_G, CROSS_COLOR_B, CROSS_COLOR_A);
        meshVertex(pose, vc, -halfX, 0,  halfZ, 0, 1, 0, CROSS_COLOR_R, CROSS_COLOR_G, CROSS_COLOR_B, CROSS_COLOR_A);
        meshVertex(pose, vc,  halfX, 0,  halfZ, 0, 1, 0, CROSS_COLOR_R, CROSS_COLOR_G, CROSS_COLOR_B, CROSS_COLOR_A);
        meshVertex(pose, vc,  halfX, 0, -halfZ, 0, 1, 0, CROSS_COLOR_R, CROSS_COLOR_G, CROSS_COLOR_B, CROSS_COLOR_A);
    }

    private static void meshVertex(PoseStack.Pose pose, VertexConsumer vc,
                                   float x, float y, float z,
                                   float nx, float ny, float nz,
                                   int r, int g, int b, int a) {
        // UV (0, 0) samples the white texture. Light 240 is full block light with sky light 0,
        // which keeps the shapes bright in darkness.
        vc.addVertex(pose, x, y, z)
                .setColor(r, g, b, a)
                .setUv(0.0f, 0.0f)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(240)
                .setNormal(pose, nx, ny, nz);
    }
}
