/*
 * Defines the mesh of a pair of glasses in front of the face and draws it in one call.
 * createBodyLayer builds the cubes and their texture layout; the baked ModelPart the constructor
 * receives is what renderToBuffer draws under the caller's pose.
 */
package com.teldaro.printedcurios.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Two lenses over the eyes and a bridge between them, in front of the face. Coordinates are in pixels from the pivot its renderer moves to.
 */
public class LensMakersGlassesModel extends Model {
    /**
     * Key for registering createBodyLayer and for looking up the baked part; both must use this
     * same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("printedcurios", "lens_makers_glasses"), "main");

    private final ModelPart root;

    public LensMakersGlassesModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Lenses span x 0.5 to 3.5 and -3.5 to -0.5, y -5 to -2, z -5 to -4; the bridge fills the
        // gap at x -0.5 to 0.5.
        root.addOrReplaceChild("left_lens", CubeListBuilder.create().texOffs(0, 0).addBox(0.5F, -5.0F, -5.0F, 3.0F, 3.0F, 1.0F), PartPose.ZERO);
        root.addOrReplaceChild("right_lens", CubeListBuilder.create().texOffs(0, 4).addBox(-3.5F, -5.0F, -5.0F, 3.0F, 3.0F, 1.0F), PartPose.ZERO);
        root.addOrReplaceChild("bridge", CubeListBuilder.create().texOffs(8, 0).addBox(-0.5F, -4.5F, -5.0F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
        // Each 3x3x1 lens unfolds to 8 by 4 texture pixels, so the lenses take rows 0-3 and 4-7,
        // and the bridge's 4 by 2 starts at column 8, all within 16 by 16.
        return LayerDefinition.create(mesh, 16, 16);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
