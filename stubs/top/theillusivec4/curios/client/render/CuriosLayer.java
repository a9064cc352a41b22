// Part of the Curios stand-in: the render layer that calls each worn item's registered curio renderer.
package top.theillusivec4.curios.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public class CuriosLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final RenderLayerParent<T, M> renderLayerParent;

    public CuriosLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
        this.renderLayerParent = renderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every non-empty worn stack with a renderer is drawn here, regardless of slot visibility,
        // whereas the real Curios layer skips slots whose render toggle is off and draws cosmetic
        // stacks.
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> handler.findCurios(stack -> true).forEach(result ->
                CuriosRendererRegistry.getRenderer(result.stack().getItem()).ifPresent(renderer -> {
                    poseStack.pushPose();
                    renderer.render(result.stack(), result.slotContext(), poseStack, renderLayerParent, buffer, light,
                            limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                    poseStack.popPose();
                })));
    }
}
