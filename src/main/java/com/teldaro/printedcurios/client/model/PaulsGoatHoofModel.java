/*
 * Defines the mesh of a hoof around the foot and draws it in one call. createBodyLayer builds the
 * cubes and their texture layout; the baked ModelPart the constructor receives is what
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
 * A hoof wrapped around the foot, at the bottom of the leg. Coordinates are in pixels from the pivot its renderer moves to.
 */
public class PaulsGoatHoofModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("printedcurios", "pauls_goat_hoof"), "main");

    private final ModelPart root;

    public PaulsGoatHoofModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The hoof covers x and z -2.5 to 2.5 and y -2 to 0; each 2 by 1 by 1 toe sits in its
        // lower half, one pixel past the hoof's -z side.
        root.addOrReplaceChild("hoof", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -2.0F, -2.5F, 5.0F, 2.0F, 5.0F), PartPose.ZERO);
        root.addOrReplaceChild("toe_left", CubeListBuilder.create().texOffs(0, 7).addBox(0.5F, -1.0F, -3.5F, 2.0F, 1.0F, 1.0F), PartPose.ZERO);
        root.addOrReplaceChild("toe_right", CubeListBuilder.create().texOffs(6, 7).addBox(-2.5F, -1.0F, -3.5F, 2.0F, 1.0F, 1.0F), PartPose.ZERO);
        // The hoof unfolds to 2*(5+5) = 20 by 5+2 = 7 texture pixels, wider than 16, hence the 32
        // by 32 texture and the toes starting at row 7, at columns 0 and 6.
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
