/*
 * Registers one creative-mode tab in the printedcurios namespace and fills it with the mod's curio
 * items. The tab is declared on a DeferredRegister, so it exists only after register(eventBus)
 * attaches that register to the mod event bus. The icon and the item list are lambdas, so ModItems
 * entries are looked up only when the tab is built, not when this class loads.
 */
package com.teldaro.printedcurios;

import com.teldaro.printedcurios.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "printedcurios");

    /**
     * The translatable title needs a matching creativetab.printedcurios.printedcurios_tab entry in
     * the language files; without it, the raw key is shown.
     */
    public static final Supplier<CreativeModeTab> PRINTED_CURIOS_TAB = CREATIVE_MODE_TAB.register("printedcurios_tab",
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.TAB_ICON.get()))
                    .title(Component.translatable("creativetab.printedcurios.printedcurios_tab"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Items appear in the tab in exactly this accept order. TAB_ICON is not
                        // accepted, so it appears only as the tab's icon.
                        output.accept(ModItems.BISON_STEAK);
                        output.accept(ModItems.MOCHA);
                        output.accept(ModItems.TOUGHER_TIMES);
                        output.accept(ModItems.LENS_MAKERS_GLASSES);
                        output.accept(ModItems.CROWBAR);
                        output.accept(ModItems.PAULS_GOAT_HOOF);
                        output.accept(ModItems.FOCUS_CRYSTAL);
                        output.accept(ModItems.BUSTLING_FUNGUS);
                        output.accept(ModItems.SOLDIERS_SYRINGE);
                        output.accept(ModItems.GASOLINE);
                        output.accept(ModItems.HOPOO_FEATHER);
                        output.accept(ModItems.IGNITION_TANK);
                        output.accept(ModItems.UKULELE);
                        output.accept(ModItems.OLD_GUILLOTINE);
                        output.accept(ModItems.INFUSION);
                        output.accept(ModItems.KINETIC_DAMPENER);
                        output.accept(ModItems.LASER_SCOPE);
                        output.accept(ModItems.BOTTLED_CHAOS);
                        output.accept(ModItems.DIOS_BEST_FRIEND);
                        output.accept(ModItems.BENS_RAINCOAT);
                        output.accept(ModItems.UNSTABLE_TESLA_COIL);
                        output.accept(ModItems.CHARGED_PERFORATOR);
                        output.accept(ModItems.GENESIS_LOOP);
                        output.accept(ModItems.PEARL);
                        output.accept(ModItems.PRISON_MATRIX);
                        output.accept(ModItems.TITANIC_KNURL);
                    })
                    .build());

    /**
     * Call this with the mod event bus before registration runs. Until then, PRINTED_CURIOS_TAB
     * has no value to return.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
