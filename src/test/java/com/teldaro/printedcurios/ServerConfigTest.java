/*
 * Checks that the server config file on disk drives gameplay and tooltips. A helper parses the
 * TOML, applies an edit, writes the file back and has the example host reload it, then runs the
 * check. Afterwards it always restores the original text and reloads. One test raises two values
 * and sees them in tooltips and in a crowbar hit. The other covers fallback on an out-of-range
 * value, failure after unloading, and regeneration of a deleted file with every default.
 */
package com.teldaro.printedcurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.teldaro.printedcurios.item.ModItems;

import example.ExampleHost;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ServerConfigTest {
    /**
     * The path is relative to the working directory; the helper reads it first, so it must exist
     * once the mod has booted.
     */
    private static final Path FILE = Path.of("run", "serverconfig", "printedcurios-server.toml");

    /** Runs the check with the file edited and reloaded, then puts the file back and reloads it. */
    private static void withEditedFile(Consumer<CommentedConfig> edit, Executable check) throws Throwable {
        // Boots the mod before reading the file, so the config is registered and the file exists.
        new TestWorld();
        String original = Files.readString(FILE);
        try {
            CommentedConfig config = new TomlParser().parse(original);
            edit.accept(config);
            Files.writeString(FILE, new TomlWriter().writeToString(config));
            ExampleHost.loadServerConfig();
            check.execute();
        } finally {
            Files.writeString(FILE, original);
            ExampleHost.loadServerConfig();
        }
    }

    @Test
    void editedFileDrivesTooltipsAndTheCrowbarHit() throws Throwable {
        withEditedFile(config -> {
            config.set("crowbar.bonusDamagePerStack", 1.5);
            config.set("tougher_times.blockChancePerStack", 0.5);
        }, () -> {
            assertEquals("+150% damage to enemies above 90% health", ItemTooltipTest.text(ModItems.CROWBAR).get(1));
            assertEquals("+50% chance to block an incoming hit", ItemTooltipTest.text(ModItems.TOUGHER_TIMES).get(1));
            TestWorld world = new TestWorld();
            ServerPlayer player = world.player("Crow");
            TestWorld.equip(player, ModItems.CROWBAR, 1);
            Monster zombie = world.spawn(EntityType.ZOMBIE, 1, 0, 0);
            // With the bonus raised to 150%, a 4-damage hit deals 4 × 2.5 = 10.
            zombie.hurt(zombie.damageSources().mobAttack(player), 4.0F);
            assertEquals(10.0F, zombie.getMaxHealth() - zombie.getHealth(), 1e-4);
        });
    }

    @Test
    void badValuesUnloadingAndAnAbsentFileFallBackToDefaults() throws Throwable {
        withEditedFile(config -> config.set("ukulele.procChance", 7), () -> {
            // A procChance of 7 is out of range, so the tooltip shows the default 25%.
            assertTrue(ItemTooltipTest.text(ModItems.UKULELE).get(1).startsWith("25% chance"));
            // Once the server config is unloaded, building a tooltip that reads config values
            // throws IllegalStateException.
            ConfigTracker.INSTANCE.unloadConfigs(net.neoforged.fml.config.ModConfig.Type.SERVER);
            assertThrows(IllegalStateException.class, () -> ItemTooltipTest.text(ModItems.CROWBAR));
            // Deleting the file and reloading writes a fresh one. Every public static ConfigValue
            // field of ModConfig must appear in it with its default at its path. The count of 55
            // must change whenever an entry is added or removed.
            Files.delete(FILE);
            ExampleHost.loadServerConfig();
            CommentedConfig written = new TomlParser().parse(Files.readString(FILE));
            int values = 0;
            for (Field field : ModConfig.class.getFields()) {
                if (field.get(null) instanceof ModConfigSpec.ConfigValue<?> value) {
                    assertEquals(value.getDefault(), written.get(value.getPath()), value.getPath().toString());
                    values++;
                }
            }
            assertEquals(55, values);
        });
    }
}
