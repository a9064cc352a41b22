/*
 * Mod entry point: the loader passes in the mod event bus, and the constructor attaches every
 * deferred register (creative tabs, items, attachments, mob effects, sounds, loot modifier
 * serializers) plus the server config spec to it. Holders declared in those classes stay
 * unresolved until their register is on this bus, so new registers must be added here too. A
 * nested client-only subscriber then gives every curio item a rarity-border decorator and adds a
 * charged layer to the skeleton renderer.
 */
package com.teldaro.printedcurios;

import com.teldaro.printedcurios.client.RarityBorderItemDecorator;
import com.teldaro.printedcurios.client.SkeletonChargedLayer;
import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.item.curio.Ror2CurioItem;
import com.teldaro.printedcurios.loot.ModLootModifiers;
import com.mojang.logging.LogUtils;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.slf4j.Logger;

@Mod(PrintedCuriosMod.MODID)
public class PrintedCuriosMod {

    public static final String MODID = "printedcurios";
    private static final Logger LOGGER = LogUtils.getLogger();

    public PrintedCuriosMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        ModCreativeModeTabs.register(modEventBus);
        ModItems.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModMobEffects.MOB_EFFECTS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModLootModifiers.LOOT_MODIFIER_SERIALIZERS.register(modEventBus);

        // The fully qualified type is needed because the unqualified ModConfig in this package is
        // the mod's own class, whose SPEC is registered as a SERVER config.
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.SERVER, ModConfig.SPEC);

        modEventBus.addListener(this::addCreative);
    }

    private void commonSetup(FMLCommonSetupEvent event) {

    }
    private void addCreative(BuildCreativeModeTabContentsEvent event) {

    }

    /**
     * Subscribes to the mod bus on the physical client only, where registration-time client events
     * such as item decorations and renderer layers fire.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void registerItemDecorations(RegisterItemDecorationsEvent event) {
            // Register rarity border decorator for all Ror2CurioItems
            for (DeferredHolder<Item, ? extends Item> holder : ModItems.ITEMS.getEntries()) {
                // Scans every item in the mod's register, so new Ror2CurioItem instances get the
                // border automatically; items of other types are left undecorated.
                if (holder.get() instanceof Ror2CurioItem) {
                    event.register(holder.get(), RarityBorderItemDecorator.INSTANCE);
                }
            }
        }
        @SubscribeEvent
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            // The unchecked cast assumes the skeleton renderer is a LivingEntityRenderer over
            // SkeletonModel, which lets the new layer's generic types line up with it.
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<Skeleton, SkeletonModel<Skeleton>> skeletonRenderer =
                    (LivingEntityRenderer<Skeleton, SkeletonModel<Skeleton>>)
                    event.getRenderer(EntityType.SKELETON);
            // When no renderer is found for skeletons, the layer is simply not added.
            if (skeletonRenderer != null) {
                skeletonRenderer.addLayer(new SkeletonChargedLayer(skeletonRenderer));
            }
        }
    }
}
