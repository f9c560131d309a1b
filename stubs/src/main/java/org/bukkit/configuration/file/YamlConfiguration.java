// Stand-in for the server API (the real one is not served here): YAML files through SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadFromString(String contents) throws InvalidConfigurationException {
        try {
            Object loaded = yaml().load(contents);
            // Keys stay as SnakeYAML loaded them, unlike Bukkit, which turns each key into its
            // string form.
            root = loaded == null ? new LinkedHashMap<>() : (Map<String, Object>) loaded;
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException("Not a YAML map: " + e.getMessage(), e);
        }
    }

    @Override
    protected String saveToString() {
        return root.isEmpty() ? "" : yaml().dump(root);
    }
}
