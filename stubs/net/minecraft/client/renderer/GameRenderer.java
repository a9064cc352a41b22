// Stand-in for Minecraft's GameRenderer: posts the level render stages, and records item activations shown.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    public final List<ItemStack> itemActivations = new ArrayList<>();

    public void displayItemActivation(ItemStack stack) {
        itemActivations.add(stack);
    }

    /** One frame of the level: each render stage in order. */
    public void renderLevel(Camera camera) {
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, camera));
        }
    }
}
