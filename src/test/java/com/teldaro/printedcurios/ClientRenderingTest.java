/*
 * Checks client-side drawing of the mod's curios and related effects against recorded render
 * output: vertices gathered per render type in a BufferSource, item draws in the item renderer's
 * list, GUI fills, and full level frames. bounds reduces one texture's vertices to a box in model
 * pixels, and placement reads an item draw's translation and x scale. join loads a client world
 * for a server player, and frame renders one level frame from the player's position, keeping
 * vertices of one colour near the camera. The shared recorders keep earlier draws, so tests
 * compare sizes taken before and after each render.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.item.curio.GenesisLoopItem;
import com.teldaro.printedcurios.item.curio.Ror2CurioItem;
import com.teldaro.printedcurios.network.BustlingFungusCrossPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer.RenderedItem;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level.AttachmentSync;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class ClientRenderingTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    @Test
    void wornCuriosDrawOnTheirBodyParts() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Wearer");
        // Six curios are worn. Four draw as textured model parts, and two, the Ukulele and the
        // Bison Steak, draw as item renders.
        for (Item item : List.of(ModItems.LENS_MAKERS_GLASSES.get(), ModItems.PAULS_GOAT_HOOF.get(), ModItems.UKULELE.get(),
                ModItems.BENS_RAINCOAT.get(), ModItems.UNSTABLE_TESLA_COIL.get(), ModItems.BISON_STEAK.get())) {
            TestWorld.equip(player, item, 1);
        }
        List<RenderedItem> items = minecraft.getItemRenderer().rendered;
        // The item renderer's list may already hold earlier draws, so its size here marks where
        // this render's items begin.
        int drawnItems = items.size();
        BufferSource buffer = new BufferSource();
        minecraft.getEntityRenderDispatcher().getRenderer(player).render(player, 0, 0, new PoseStack(), buffer, 0xF000F0);

        // In model pixels from the model origin: glasses before the face, hoof at the right foot, coil above the head.
        assertArrayEquals(new float[] {-3.5f, -4, -5, 3.5f, -1, -4}, bounds(buffer, "printedcurios:textures/entity/lens_makers_glasses.png"), 1e-4f);
        assertArrayEquals(new float[] {-4.4f, 22, -3.5f, 0.6f, 24, 2.5f}, bounds(buffer, "printedcurios:textures/entity/pauls_goat_hoof.png"), 1e-4f);
        assertArrayEquals(new float[] {-1.5f, -14, -1.5f, 1.5f, -8, 1.5f}, bounds(buffer, "printedcurios:textures/entity/unstable_tesla_coil.png"), 1e-4f);
        // The raincoat: the armour-sized body and both arms only, tinted yellow.
        String leather = "minecraft:textures/models/armor/leather_layer_1.png";
        assertArrayEquals(new float[] {-9, -1, -3, 9, 13, 3}, bounds(buffer, leather), 1e-4f);
        List<Vertex> coat = buffer.pending(RenderType.entityCutoutNoCull(ResourceLocation.parse(leather)));
        // 72 vertices make three boxes of 24 each (six faces of four vertices), which is the body
        // and the two arms.
        assertEquals(3 * 24, coat.size());
        assertTrue(coat.stream().allMatch(v -> v.color == 0xFFFFCC00));

        // Exactly two item draws are added, Ukulele first and then the steak, so their order is
        // checked too.
        assertEquals(drawnItems + 2, items.size());
        RenderedItem ukulele = items.get(drawnItems);
        RenderedItem steak = items.get(drawnItems + 1);
        assertTrue(ukulele.stack().is(ModItems.UKULELE.get()) && steak.stack().is(ModItems.BISON_STEAK.get()));
        // The placement values are x, y and z translation in blocks, then the scale, so 6/16 is
        // six model pixels.
        assertArrayEquals(new float[] {0, 6 / 16f, 4 / 16f, 0.9f}, placement(ukulele), 1e-4f);
        assertArrayEquals(new float[] {0, 10 / 16f, -2.5f / 16f, 0.35f}, placement(steak), 1e-4f);
    }

    /** The box (in model pixels) round the vertices drawn with the texture. */
    private static float[] bounds(BufferSource buffer, String texture) {
        List<Vertex> vertices = buffer.pending(RenderType.entityCutoutNoCull(ResourceLocation.parse(texture)));
        // Starts at the extreme values so that the first vertex sets both corners. With no
        // vertices the box stays at the extremes and fails any real comparison.
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Vertex v : vertices) {
            // Vertex coordinates are in blocks, and multiplying by 16 gives model pixels.
            float[] p = {v.x * 16, v.y * 16, v.z * 16};
            for (int i = 0; i < 3; i++) {
                b[i] = Math.min(b[i], p[i]);
                b[i + 3] = Math.max(b[i + 3], p[i]);
            }
        }
        return b;
    }

    /** Where the item is drawn (translation) and its size. */
    private static float[] placement(RenderedItem item) {
        Vector3f at = item.pose().getTranslation(new Vector3f());
        return new float[] {at.x, at.y, at.z, item.pose().getScale(new Vector3f()).x};
    }

    @Test
    void curioRenderersDrawNothingOnANonHumanoidModel() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Shape");
        // The model draws nothing and is a plain EntityModel rather than a humanoid one, so the
        // renderers have no body parts to attach to.
        EntityModel<LivingEntity> model = new EntityModel<>() {
            @Override
            public void renderToBuffer(PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer buffer, int light, int overlay, int color) {
            }
        };
        RenderLayerParent<LivingEntity, EntityModel<LivingEntity>> parent = () -> model;
        int drawnItems = minecraft.getItemRenderer().rendered.size();
        BufferSource buffer = new BufferSource();
        PoseStack poseStack = new PoseStack();
        for (var holder : ModItems.ITEMS.getEntries()) {
            // Every registered Ror2CurioItem must have a registered renderer; otherwise
            // orElseThrow fails the test.
            if (holder.get() instanceof Ror2CurioItem item) {
                CuriosRendererRegistry.getRenderer(item).orElseThrow().render(new ItemStack(item), new SlotContext("curio", player, 0, false, true),
                        poseStack, parent, buffer, 0xF000F0, 0, 0, 0, 0, 0, 0);
            }
        }
        buffer.endBatch();
        assertEquals(List.of(), buffer.drawn);
        assertEquals(drawnItems, minecraft.getItemRenderer().rendered.size());
        // clear() being true shows that the renderers popped every pose they pushed.
        assertTrue(poseStack.clear());
    }

    @Test
    void rarityBorderFramesEachCurioInItsRarityColour() {
        new TestWorld();
        GuiGraphics graphics = new GuiGraphics();
        graphics.renderItemDecorations(new Font(), new ItemStack(ModItems.DIOS_BEST_FRIEND.get()), 8, 16);
        int red = 0xFF9C3532;
        // The item at (8, 16) gets a 16-pixel frame made of four 1-pixel fills: the top row at 16,
        // the bottom row at 31, the left column at 8 and the right column at 23. The side strips
        // run from 17 to 31, so the corners are not filled twice.
        assertEquals(List.of(new Fill(8, 16, 24, 17, red), new Fill(8, 31, 24, 32, red), new Fill(8, 17, 9, 31, red),
                new Fill(23, 17, 24, 31, red)), graphics.fills);
        int curios = 0;
        for (var holder : ModItems.ITEMS.getEntries()) {
            graphics = new GuiGraphics();
            graphics.renderItemDecorations(new Font(), new ItemStack(holder.get()), 0, 0);
            if (holder.get() instanceof Ror2CurioItem curio) {
                curios++;
                int colour = curio.getRarity().getArgb();
                assertEquals(4, graphics.fills.size(), holder.getId().toString());
                assertTrue(graphics.fills.stream().allMatch(f -> f.color() == colour));
            } else {
                assertEquals(List.of(), graphics.fills);
            }
        }
        // 26 is the number of registered Ror2CurioItems, so adding or removing a curio changes
        // this count.
        assertEquals(26, curios);
        graphics = new GuiGraphics();
        graphics.renderItemDecorations(new Font(), new ItemStack(Items.STICK), 0, 0);
        assertEquals(List.of(), graphics.fills);
    }

    @Test
    void lightningChargedSkeletonsGetTheEnergySwirl() {
        TestWorld world = new TestWorld();
        Skeleton charged = world.spawn(EntityType.SKELETON, 0, 0, 0);
        Skeleton plain = world.spawn(EntityType.SKELETON, 30, 0, 0);
        world.spawn(EntityType.LIGHTNING_BOLT, 1, 0, 0);
        world.tick(1);
        // Only the skeleton next to the bolt gets the charged attachment; the one at x = 30 gets
        // none.
        assertEquals(List.of(new AttachmentSync(charged, ModAttachments.CHARGED_BY_LIGHTNING.get(), 1)), world.level.attachmentSyncs);

        BufferSource buffer = new BufferSource();
        minecraft.getEntityRenderDispatcher().getRenderer(plain).render(plain, 0, 0.5f, new PoseStack(), buffer, 0xF000F0);
        buffer.endBatch();
        // The uncharged skeleton adds no batches to the buffer.
        assertEquals(List.of(), buffer.drawn);
        minecraft.getEntityRenderDispatcher().getRenderer(charged).render(charged, 0, 0.5f, new PoseStack(), buffer, 0xF000F0);
        buffer.endBatch();
        // The expected texture scroll is computed here as 0.015 and must match the render type the
        // layer uses.
        float scroll = 1.5f * 0.01f % 1.0f;
        assertEquals(RenderType.energySwirl(ResourceLocation.withDefaultNamespace("textures/entity/creeper/creeper_armor.png"), scroll, scroll),
                buffer.drawn.get(0).getKey());
        // 144 vertices are six boxes of 24, all tinted mid-grey at full alpha.
        assertEquals(6 * 24, buffer.drawn.get(0).getValue().size());
        assertTrue(buffer.drawn.get(0).getValue().stream().allMatch(v -> v.color == 0xFF808080));
    }

    private void join(TestWorld world, ServerPlayer player) {
        minecraft.doWorldLoad(world.server, new LocalPlayer(new ClientLevel(world.level), player.getGameProfile()));
    }

    /** One frame with the camera at the player's feet: the vertices of the colour drawn near it. */
    private List<Vertex> frame(ServerPlayer player, int colour) {
        Camera camera = new Camera();
        camera.setPosition(player.position());
        // This is the game's own buffer source, and its drawn list keeps earlier batches, so only
        // batches added by this render are read.
        List<Map.Entry<RenderType, List<Vertex>>> drawn = minecraft.renderBuffers().bufferSource().drawn;
        int batches = drawn.size();
        minecraft.gameRenderer.renderLevel(camera);
        List<Vertex> vertices = new ArrayList<>();
        drawn.subList(batches, drawn.size()).forEach(batch -> batch.getValue().stream()
                .filter(v -> v.color == colour && Math.abs(v.x) < 10 && Math.abs(v.z) < 10).forEach(vertices::add));
        return vertices;
    }

    @Test
    void stillBustlingFungusWearerGetsARingAndShortLivedCrosses() throws InterruptedException {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Fungus");
        // The player is placed away from the origin so that camera-relative coordinates differ
        // from world ones.
        player.setPos(100, 64, -40);
        player.random = TestWorld.rolls(0.0);
        TestWorld.equip(player, ModItems.BUSTLING_FUNGUS, 1);
        int sent = NetworkRegistry.SENT.size();
        join(world, player);
        world.tick(30);
        assertTrue(world.level.attachmentSyncs.contains(new AttachmentSync(player, ModAttachments.BUSTLING_FUNGUS_VISUAL.get(), 1)));
        long crosses = NetworkRegistry.SENT.subList(sent, NetworkRegistry.SENT.size()).stream()
                .filter(p -> p.target() == player && p.payload() instanceof BustlingFungusCrossPayload).count();
        assertTrue(crosses > 0);

        // The colour is packed as ARGB: alpha 70, red 77, green 255, blue 77.
        List<Vertex> ring = frame(player, 70 << 24 | 77 << 16 | 255 << 8 | 77);
        // 128 vertices are 32 quads. Each ring vertex lies 0.05 above the feet, at radius 2 on the
        // outer edge or 1.85 on the inner edge.
        assertEquals(32 * 4, ring.size());
        for (Vertex v : ring) {
            assertEquals(0.05f, v.y, 1e-4f);
            assertTrue(Math.abs(Math.hypot(v.x, v.z) - 2.0) < 1e-4 || Math.abs(Math.hypot(v.x, v.z) - 1.85) < 1e-4);
        }
        int crossColour = 90 << 24 | 30 << 16 | 130 << 8 | 30;
        // Each cross the client received draws 8 vertices.
        assertEquals(crosses * 8, frame(player, crossColour).size());
        // The sleep is wall-clock time with no ticks, so the crosses expire by elapsed time.
        Thread.sleep(850);
        assertEquals(List.of(), frame(player, crossColour));
    }

    @Test
    void genesisLoopBubbleGrowsAsTheChargeRunsDown() {
        TestWorld world = new TestWorld();
        ServerPlayer player = world.player("Loop");
        TestWorld.equip(player, ModItems.GENESIS_LOOP, 1);
        int colour = 90 << 24 | 100 << 16 | 190 << 8 | 255;
        join(world, player);
        // Before any charge the bubble is not drawn.
        assertEquals(List.of(), frame(player, colour));
        // 16 fire damage takes the player from 20 to 4 health, which starts the charge.
        player.hurt(player.damageSources().onFire(), 16);
        for (int remaining : new int[] {94, 47}) {
            // One tick leaves 94 of the 95 charge ticks, and 47 more leave 47.
            world.tick(remaining == 94 ? 1 : 47);
            assertTrue(world.level.attachmentSyncs.contains(new AttachmentSync(player, ModAttachments.GENESIS_LOOP_CHARGE_VISUAL.get(), remaining)));
            List<Vertex> bubble = frame(player, colour);
            // The bubble always has 1536 vertices; only its radius changes.
            assertEquals(1536, bubble.size());
            // The radius grows linearly as the charge runs down, centred 0.9 above the feet: at 94
            // remaining it is 1/95 of the full radius, and at 47 it is 48/95.
            double radius = (1 - remaining / 95.0) * GenesisLoopItem.radius();
            for (Vertex v : bubble) {
                assertEquals(radius, Math.sqrt(new Vec3(v.x, v.y, v.z).distanceToSqr(new Vec3(0, 0.9, 0))), 1e-4);
            }
        }
    }
}
