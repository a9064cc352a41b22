/*
 * Checks the mod's player-facing text against the loaded language data: the creative tab's
 * contents, icon and title, each tooltip's lines and name colour, and that every translation key
 * the code emits exists and takes as many arguments as its component carries. Each test first
 * constructs a TestWorld, which boots the mod through the example host and builds a server world,
 * so registries, config and language are ready before any stack is made. ServerConfigTest also
 * calls the static tooltip and text helpers to observe config edits.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldaro.printedcurios.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

class ItemTooltipTest {
    /**
     * Matches a Java-format placeholder: an optional explicit argument index ending in "$" (group
     * 1), then the conversion, either "s" or a literal "%" escape (group 2).
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    /**
     * Builds a fresh one-item stack and asks it for its lines with an empty context, no player and
     * the normal flag; the first line is the item name, which the colour and key checks rely on.
     */
    static List<Component> tooltip(ItemLike item) {
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
    }

    static List<String> text(ItemLike item) {
        return tooltip(item).stream().map(Component::getString).toList();
    }

    private static CreativeModeTab tab() {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("printedcurios", "printedcurios_tab"));
    }

    @Test
    void creativeTabListsTheCuriosInOrder() {
        // Constructed only for its boot side effect; the instance is not needed here.
        new TestWorld();
        CreativeModeTab tab = tab();
        // Maps each display stack to its item's registry path without the namespace, so the
        // expectation below is 26 bare ids in tab order; the tab icon item is not among them.
        List<String> ids = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(List.of(("bison_steak mocha tougher_times lens_makers_glasses crowbar pauls_goat_hoof focus_crystal"
                + " bustling_fungus soldiers_syringe gasoline hopoo_feather ignition_tank ukulele old_guillotine infusion"
                + " kinetic_dampener laser_scope bottled_chaos dios_best_friend bens_raincoat unstable_tesla_coil"
                + " charged_perforator genesis_loop pearl prison_matrix titanic_knurl").split(" ")), ids);
        assertEquals(ModItems.TAB_ICON.get(), tab.getIconItem().getItem());
        assertEquals("Printed Curios", tab.getDisplayName().getString());
    }

    @Test
    void tooltipsShowConfigValuesFlavorAndRarityColour() {
        new TestWorld();
        // Each tooltip is the name, then an effect line with the current config values filled in,
        // then flavour text read from the language file.
        assertEquals(List.of("Tougher Times", "+15% chance to block an incoming hit", flavor("tougher_times")), text(ModItems.TOUGHER_TIMES));
        assertEquals(List.of("Crowbar", "+75% damage to enemies above 90% health", flavor("crowbar")), text(ModItems.CROWBAR));
        assertEquals(List.of("Genesis Loop", "Falling below 25% health charges for 5 seconds, then deals 2x your max health as"
                + " damage to enemies within 9 blocks; base cooldown 30 seconds, shortened by stacks", flavor("genesis_loop")),
                text(ModItems.GENESIS_LOOP));
        // The attribute line reuses the game's own attribute name, so the expected text follows
        // the loaded language rather than a fixed word.
        assertEquals(List.of("Bison Steak", "+5 " + Component.translatable(Attributes.MAX_HEALTH.value().getDescriptionId()).getString(),
                flavor("bison_steak")), text(ModItems.BISON_STEAK));
        // Dio's effect line is checked as a raw component: it must carry no arguments, so its
        // whole text comes from the translation.
        MutableComponent dio = (MutableComponent) tooltip(ModItems.DIOS_BEST_FRIEND).get(1);
        assertEquals(0, dio.getArgs().length);
        assertTrue(dio.getString().startsWith("When you would die"), dio.getString());
        assertEquals(0x96A09D, tooltip(ModItems.TOUGHER_TIMES).get(0).getStyle().getColor().getValue());
        assertEquals(0x9C3532, tooltip(ModItems.DIOS_BEST_FRIEND).get(0).getStyle().getColor().getValue());
    }

    /**
     * Asserts the key exists before reading it, so a missing flavour key fails by name instead of
     * showing up as a mismatched tooltip line.
     */
    private static String flavor(String item) {
        String key = "item.printedcurios." + item + ".flavor";
        assertTrue(Language.getInstance().has(key), key);
        return Language.getInstance().getOrDefault(key);
    }

    @Test
    void everyKeyTheCodeUsesIsTranslatedWithItsArguments() {
        TestWorld world = new TestWorld();
        // The tab title and the icon item's name are seeded by hand because the icon item is not
        // among the tab's display items.
        List<Component> used = new ArrayList<>(List.of(tab().getDisplayName(), tooltip(ModItems.TAB_ICON).get(0)));
        tab().getDisplayItems().forEach(stack -> used.addAll(tooltip(stack.getItem())));
        ServerPlayer player = world.player("Dio");
        // Wearing Dio's Best Friend through a 1000-damage fire hit makes the mod message the
        // player; the last system message is taken as that one, and the contains check below
        // confirms it by key.
        TestWorld.equip(player, ModItems.DIOS_BEST_FRIEND, 1);
        player.hurt(player.damageSources().onFire(), 1000.0F);
        used.add(player.systemMessages.get(player.systemMessages.size() - 1));
        List<String> keys = new ArrayList<>();
        // Effect keys are built from the registry as effect.printedcurios.<path>; the assertion
        // pins the mod to exactly one effect.
        BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(id -> id.getNamespace().equals("printedcurios"))
                .forEach(id -> keys.add("effect.printedcurios." + id.getPath()));
        assertEquals(List.of("effect.printedcurios.stronger_burn"), keys);
        for (Component line : used) {
            // Only translatable components have a key, so literals are skipped. The argument count
            // must equal what the translation consumes: "%1$s to %2$s" needs two arguments, and a
            // mismatch fails with the key as the message.
            if (line instanceof MutableComponent c && c.getKey() != null) {
                keys.add(c.getKey());
                assertEquals(c.getArgs().length, placeholders(Language.getInstance().getOrDefault(c.getKey())), c.getKey());
            }
        }
        assertTrue(keys.contains("printedcurios.message.dios_best_friend"));
        // Lists the keys that have no translation, so a failure names every missing one at once.
        assertEquals(List.of(), keys.stream().filter(k -> !Language.getInstance().has(k)).toList());
    }

    /**
     * Returns how many arguments a format consumes: the highest explicit index or the running
     * count of unindexed %s, whichever is larger. "%%" is matched so that its "%" is not read as
     * the start of a placeholder, but it never counts. Example: "%s hit %s for %1$s" gives 1, 2,
     * then index 1, so 2; "100%% %s" gives 1.
     */
    private static int placeholders(String format) {
        Matcher m = PLACEHOLDER.matcher(format);
        int next = 0;
        int count = 0;
        while (m.find()) {
            if (m.group(2).equals("s")) {
                count = Math.max(count, m.group(1) != null ? Integer.parseInt(m.group(1)) : ++next);
            }
        }
        return count;
    }
}
