/*
 * Wraps one YAML file in the plugin's data folder: the constructor creates it from the bundled
 * resource of the same name when it is missing, then loads it, and the getters read from that
 * loaded copy. save writes the in-memory copy back to disk and reload rereads the file; both print
 * errors instead of throwing.
 */
package dev.panda.hub.utilities.file;

import lombok.Getter;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.File;
import java.io.IOException;
import java.util.List;

@Getter
public class FileConfig {

    private final File file;
    private final YamlConfiguration configuration;

    public FileConfig(JavaPlugin plugin, String fileName) {
        this.file = new File(plugin.getDataFolder(), fileName);
        // Copies the bundled resource only when no file exists, without overwriting, so edited
        // files are kept; saveResource throws IllegalArgumentException if the jar has no resource
        // by that name.
        if (!this.file.exists()) {
            plugin.saveResource(fileName, false);
        }
        // loadConfiguration logs read or parse errors and still returns a configuration, so a
        // malformed file does not make this constructor throw.
        this.configuration = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * Missing paths give YamlConfiguration's defaults: null here, and an empty list, 0, false or
     * 0.0 from the getters below.
     */
    public String getString(String path) {
        return configuration.getString(path);
    }

    public List<String> getStringList(String path) {
        return configuration.getStringList(path);
    }

    public int getInt(String path) {
        return configuration.getInt(path);
    }

    public boolean getBoolean(String path) {
        return configuration.getBoolean(path);
    }

    public double getDouble(String path) {
        return configuration.getDouble(path);
    }

    public void save() {
        try {
            configuration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        try {
            configuration.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
