// Stand-in for Bukkit 1.8.8 org.bukkit.plugin.java.JavaPlugin (stubs/): a plug-in's data folder, resources and state.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static Object[] pending;
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder, file;
    private final ClassLoader classLoader;
    private final String resourcePrefix;
    private final Logger logger;
    private boolean isEnabled;

    /** Called by the stand-in loader just before it instantiates the plug-in's main class. */
    public static void prepare(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader loader, String resourcePrefix) {
        pending = new Object[]{server, description, dataFolder, file, loader, resourcePrefix};
    }

    /**
     * Reads the values left by the last prepare call and clears them, so each prepare serves one
     * instance; Bukkit's constructor takes this state from its plug-in class loader instead.
     */
    public JavaPlugin() {
        if (pending == null) throw new IllegalStateException("JavaPlugin requires the server's plug-in loader");
        Object[] p = pending;
        pending = null;
        server = (Server) p[0];
        description = (PluginDescriptionFile) p[1];
        dataFolder = (File) p[2];
        file = (File) p[3];
        classLoader = (ClassLoader) p[4];
        resourcePrefix = (String) p[5];
        // A plain java.util.logging logger named after the plug-in, where Bukkit uses a
        // PluginLogger that prefixes each message with the plug-in's name.
        logger = Logger.getLogger(description.getName());
    }

    @Override
    public final File getDataFolder() { return dataFolder; }
    @Override
    public final Server getServer() { return server; }
    @Override
    public final boolean isEnabled() { return isEnabled; }
    @Override
    public final PluginDescriptionFile getDescription() { return description; }
    @Override
    public final String getName() { return description.getName(); }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        File outFile = new File(dataFolder, resourcePath);
        try (InputStream input = in) {
            outFile.getParentFile().mkdirs();
            if (!outFile.exists() || replace) Files.copy(input, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else logger.warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
        } catch (IOException ex) {
            Console.error("Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    @Override
    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.getResource(resourcePrefix + filename);
            return url == null ? null : url.openStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /** Enables or disables the plug-in, calling onEnable/onDisable (used by SimplePluginManager). */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) onEnable();
            else onDisable();
        }
    }

    @Override
    public void onLoad() { }
    @Override
    public void onDisable() { }
    @Override
    public void onEnable() { }

    @Override
    public String toString() {
        return description.getFullName();
    }
}
