// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw and where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public record RenderedItem(ItemStack stack, ItemDisplayContext displayContext, int packedLight, Matrix4f pose) {
    }

    public final List<RenderedItem> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
        // Draws nothing, unlike Minecraft; overlay, buffer, level and seed are ignored.
        rendered.add(new RenderedItem(stack, displayContext, packedLight, new Matrix4f(poseStack.last().pose())));
    }
}
