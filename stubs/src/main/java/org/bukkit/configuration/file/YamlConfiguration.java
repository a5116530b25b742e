// Stand-in for the Bukkit API (not the real library): reads and writes YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            load(reader);
        }
    }

    /** Replaces every value with those of the YAML document; an empty document holds none. */
    public void load(Reader reader) throws InvalidConfigurationException {
        getValues(false).keySet().forEach(key -> set(key, null));
        Object document;
        try {
            document = new Yaml().load(reader);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (document instanceof Map<?, ?> map) {
            read(this, map);
        } else if (document != null) {
            throw new InvalidConfigurationException("The top level is not a mapping");
        }
    }

    private static void read(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> childMap) {
                ConfigurationSection child = new ConfigurationSection();
                read(child, childMap);
                section.set(String.valueOf(key), child);
            } else {
                section.set(String.valueOf(key), value);
            }
        });
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, which first creates any missing parent folders, this stub writes
        // straight to the path, so a missing folder gives an IOException.
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap(this)));
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        section.getValues(false).forEach((key, value) -> map.put(key,
                value instanceof ConfigurationSection child ? toMap(child) : value));
        return map;
    }
}
