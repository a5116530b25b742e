// Stand-in for the Bukkit API (not the real library): a configuration kept in a file, with
// defaults that copyDefaults merges into its own values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends Configuration {
    private Configuration defaults;

    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }

    /** The stand-in keeps its options on the configuration itself. */
    public FileConfiguration options() {
        return this;
    }

    /** Copies each default whose key this configuration lacks. */
    public FileConfiguration copyDefaults(boolean copy) {
        if (copy && defaults != null) {
            defaults.getValues(false).forEach((key, value) -> {
                if (!contains(key)) {
                    set(key, value);
                }
            });
        }
        return this;
    }

    public abstract void save(File file) throws IOException;

    public abstract void load(File file) throws IOException, InvalidConfigurationException;
}
