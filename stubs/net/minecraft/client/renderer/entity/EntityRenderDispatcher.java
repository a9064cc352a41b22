// Stand-in for Minecraft's EntityRenderDispatcher: the living-entity renderers by type (skeleton and player).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import top.theillusivec4.curios.client.render.CuriosLayer;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, LivingEntityRenderer<?, ?>> renderers = new LinkedHashMap<>();

    /** Vanilla's skeleton and player renderers; Curios adds its layer to the player's. */
    public EntityRenderDispatcher(EntityModelSet models) {
        renderers.put(EntityType.SKELETON, new LivingEntityRenderer<>(new SkeletonModel<>(models.bakeLayer(ModelLayers.SKELETON))));
        var player = new LivingEntityRenderer<>(new HumanoidModel<>(models.bakeLayer(ModelLayers.PLAYER)));
        player.addLayer(new CuriosLayer<>(player));
        renderers.put(EntityType.PLAYER, player);
    }

    public Map<EntityType<?>, LivingEntityRenderer<?, ?>> getRenderers() {
        return renderers;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> LivingEntityRenderer<? super T, ?> getRenderer(T entity) {
        // Types other than skeleton and player give null here; Minecraft has a renderer for each
        // type and picks a player's by skin model.
        return (LivingEntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }
}
