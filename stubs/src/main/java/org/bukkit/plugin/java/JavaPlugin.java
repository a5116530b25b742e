// Stand-in for the Bukkit API (not the real library): a plug-in loaded from a jar, with its data
// folder, its config.yml (the bundled copy gives the defaults) and its bundled resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            YamlConfiguration loaded = new YamlConfiguration();
            YamlConfiguration defaults = new YamlConfiguration();
            File file = new File(dataFolder, "config.yml");
            try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                if (bundled != null) {
                    // A bad bundled config.yml here also skips reading the data folder's copy,
                    // unlike Bukkit, which loads the two separately.
                    defaults.load(new InputStreamReader(bundled, StandardCharsets.UTF_8));
                }
                if (file.exists()) {
                    loaded.load(file);
                }
            } catch (IOException | InvalidConfigurationException e) {
                Bukkit.getLogger().warning("Cannot load " + file + ": " + e.getMessage());
            }
            loaded.setDefaults(defaults);
            config = loaded;
        }
        return config;
    }

    public void saveConfig() {
        File file = new File(dataFolder, "config.yml");
        try {
            dataFolder.mkdirs();
            getConfig().save(file);
        } catch (IOException e) {
            Bukkit.getLogger().warning("Cannot save " + file + ": " + e.getMessage());
        }
    }

    /** Copies a bundled resource into the data folder, unless it is there and replace is false. */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (bundled == null) {
                throw new IllegalArgumentException("No bundled resource " + resourcePath);
            }
            // An existing file is skipped silently here, where Bukkit logs a warning that the file
            // already exists.
            if (replace || !file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(bundled, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            Bukkit.getLogger().warning("Cannot save " + file + ": " + e.getMessage());
        }
    }
}
