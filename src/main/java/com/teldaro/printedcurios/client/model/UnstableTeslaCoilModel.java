/*
 * Defines the mesh of a small coil above the head and draws it in one call. createBodyLayer builds
 * the cubes and their texture layout; the baked ModelPart the constructor receives is what
 * renderToBuffer draws under the caller's pose.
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
 * A small coil on a base above the head. Coordinates are in pixels from the pivot its renderer moves to.
 */
public class UnstableTeslaCoilModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("printedcurios", "unstable_tesla_coil"), "main");

    private final ModelPart root;

    public UnstableTeslaCoilModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Base y -10 to -8, coil -13 to -10, tip -14 to -13: each piece starts where the one below
        // ends, narrowing from 3 to 2 to 1 pixels wide.
        root.addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -10.0F, -1.5F, 3.0F, 2.0F, 3.0F), PartPose.ZERO);
        root.addOrReplaceChild("coil", CubeListBuilder.create().texOffs(0, 5).addBox(-1.0F, -13.0F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.ZERO);
        root.addOrReplaceChild("tip", CubeListBuilder.create().texOffs(8, 5).addBox(-0.5F, -14.0F, -0.5F, 1.0F, 1.0F, 1.0F), PartPose.ZERO);
        // The base unfolds to 12 by 5 texture pixels, the coil to 8 by 5 from row 5, and the tip
        // to 4 by 2 beside it at column 8, all within 16 by 16.
        return LayerDefinition.create(mesh, 16, 16);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
