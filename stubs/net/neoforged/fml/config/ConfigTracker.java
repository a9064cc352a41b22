// Stand-in for NeoForge's ConfigTracker: loads each registered config from its TOML file, writing the defaults when absent.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {
    }

    public void registerConfig(ModConfig config) {
        configs.add(config);
    }

    public List<ModConfig> configs(ModConfig.Type type) {
        return configs.stream().filter(c -> c.getType() == type).toList();
    }

    /** Reads every config of the type from the folder; missing or out-of-range values are reset to their defaults and saved. */
    public void loadConfigs(ModConfig.Type type, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : configs(type)) {
            CommentedFileConfig file = CommentedFileConfig.builder(folder.resolve(config.getFileName()), TomlFormat.instance())
                    .sync().preserveInsertionOrder().build();
            if (Files.exists(file.getNioPath())) {
                file.load();
            }
            if (!config.getSpec().isCorrect(file) || !Files.exists(file.getNioPath())) {
                config.getSpec().correct(file);
                file.save();
            }
            config.getSpec().acceptConfig(file);
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        configs(type).forEach(c -> c.getSpec().acceptConfig(null));
    }
}
