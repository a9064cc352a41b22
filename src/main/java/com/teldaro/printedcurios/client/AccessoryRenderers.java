/*
 * Client-only mod-bus subscriber that wires up curio rendering. It registers layer definitions for
 * three custom models, then at client setup gives each Ror2CurioItem a Curios renderer: five
 * listed items get dedicated renderers, and every other curio falls back to BeltIconRenderer.
 * Renderer registration runs inside enqueueWork, so it executes on the main thread after parallel
 * setup.
 */
package com.teldaro.printedcurios.client;

import com.teldaro.printedcurios.PrintedCuriosMod;
import com.teldaro.printedcurios.client.model.LensMakersGlassesModel;
import com.teldaro.printedcurios.client.model.PaulsGoatHoofModel;
import com.teldaro.printedcurios.client.model.UnstableTeslaCoilModel;
import com.teldaro.printedcurios.item.ModItems;
import com.teldaro.printedcurios.item.curio.Ror2CurioItem;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@EventBusSubscriber(modid = PrintedCuriosMod.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AccessoryRenderers {

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // A model's layer location must be registered here before that layer can be baked from the
        // entity model set.
        event.registerLayerDefinition(PaulsGoatHoofModel.LAYER_LOCATION, PaulsGoatHoofModel::createBodyLayer);
        event.registerLayerDefinition(LensMakersGlassesModel.LAYER_LOCATION, LensMakersGlassesModel::createBodyLayer);
        event.registerLayerDefinition(UnstableTeslaCoilModel.LAYER_LOCATION, UnstableTeslaCoilModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Work deferred to the main thread, because setup events run in parallel across mods.
        event.enqueueWork(() -> {
            // Items with their own dedicated renderers are excluded from the default belt icon renderer.
            Set<Item> dedicatedPlacementItems = Set.of(
                    ModItems.LENS_MAKERS_GLASSES.get(),
                    ModItems.PAULS_GOAT_HOOF.get(),
                    ModItems.UKULELE.get(),
                    ModItems.BENS_RAINCOAT.get(),
                    ModItems.UNSTABLE_TESLA_COIL.get()
            );

            // Any item added to the exclusion set must also get its own registration below;
            // otherwise it ends up with no renderer at all.
            for (DeferredHolder<Item, ? extends Item> holder : ModItems.ITEMS.getEntries()) {
                Item item = holder.get();
                // Items of the mod that are not Ror2CurioItem receive no curio renderer here.
                if (item instanceof Ror2CurioItem && !dedicatedPlacementItems.contains(item)) {
                    CuriosRendererRegistry.register(item, BeltIconRenderer::new);
                }
            }

            // The two items below are each given their own renderer class in place of the belt
            // icon.
            CuriosRendererRegistry.register(ModItems.LENS_MAKERS_GLASSES.get(), LensMakersGlassesRenderer::new);
            CuriosRendererRegistry.register(ModItems.PAULS_GOAT_HOOF.get(), PaulsGoatHoofRenderer::new);


            // Ukulele: worn on the body
            CuriosRendererRegistry.register(ModItems.UKULELE.get(), () -> new AccessoryIconRenderer(
                    AccessoryIconRenderer.BodyPart.BODY,
                    0.0f, 6.0f, 4.0f,   // offset in pixels
                    0.9f,               // scale
                    180f, 0.0f, 5.0f    // yaw, pitch, roll
            ));

            CuriosRendererRegistry.register(ModItems.BENS_RAINCOAT.get(), BensRaincoatRenderer::new);
            // The coil's model layer was registered in onRegisterLayers above.
            CuriosRendererRegistry.register(ModItems.UNSTABLE_TESLA_COIL.get(), UnstableTeslaCoilRenderer::new);
        });
    }
}
