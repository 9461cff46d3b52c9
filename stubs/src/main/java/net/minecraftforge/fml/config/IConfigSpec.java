// Stand-in for the host (Minecraft 1.20.1 / Forge 47 / brigadier): a config specification, plain working version.
package net.minecraftforge.fml.config;

import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Adds missing keys and replaces invalid values in the data; returns one line per value replaced. */
    List<String> correct(CommentedConfig data);

    /** Takes the (corrected) data as the current values. */
    void acceptConfig(CommentedConfig data);
}
