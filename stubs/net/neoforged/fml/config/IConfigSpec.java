// Stand-in for NeoForge's IConfigSpec: checks, corrects and accepts a loaded config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import javax.annotation.Nullable;

public interface IConfigSpec {
    boolean isCorrect(CommentedConfig config);

    /** Puts the default in place of every missing or invalid value; returns how many it replaced. */
    int correct(CommentedConfig config);

    /** Values are read from this config from now on; null unloads it. */
    void acceptConfig(@Nullable CommentedConfig config);
}
