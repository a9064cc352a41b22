// Stand-in for Minecraft's client: the local player, its level, options, renderers, the integrated server, and its tick.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    @Nullable
    private EntityRenderDispatcher entityRenderDispatcher;
    @Nullable
    private MinecraftServer singleplayerServer;

    public static synchronized Minecraft getInstance() {
        // Made on first call here, while the real client sets its instance once in its
        // constructor.
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    /** Made on first use, from the layers registered by then. */
    public EntityRenderDispatcher getEntityRenderDispatcher() {
        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
        }
        return entityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    @Nullable
    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Joins the integrated server's overworld as the given local player. */
    public void doWorldLoad(MinecraftServer server, LocalPlayer localPlayer) {
        singleplayerServer = server;
        level = (ClientLevel) localPlayer.level();
        player = localPlayer;
    }

    public void tick() {
        // Only the post-tick event is posted here, while Minecraft's own tick also posts
        // ClientTickEvent.Pre and updates the game in between.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
