/*
 * Plugin entry point that wires startup and shutdown. On enable it publishes itself as the static
 * instance and loads the main config. It then initialises services and modules, loads hotbar,
 * cosmetic, setting and queue data, builds the queue handler, hooks placeholders and finally marks
 * the server loaded. On disable it saves each online player's profile on the calling thread,
 * writes the profiles file, persists the spawn location and the PvP location and loot, and
 * disables the tablist only if one was created.
 */
package dev.panda.hub;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.managers.queue.QueueHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.file.FileConfig;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;
import dev.panda.hub.utilities.tablist.TablistHook;
import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class PandaHub extends JavaPlugin {

    private static PandaHub instance;

    private FileConfig mainConfig;
    private QueueHandler queueHandler;
    private boolean serverLoaded;

    public static PandaHub get() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first because every later step reaches the plugin through get(); a call to get()
        // before this line returns null.
        instance = this;

        this.mainConfig = new FileConfig(this, "config.yml");
        MainService.init();

        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        ModuleService.init(this);

        // These loads run after ModuleService.init, since the managers come from the module it
        // builds.
        ModuleService.getManagerModule().getHotbarManager().loadHotbar();
        ModuleService.getManagerModule().getCosmeticManager().loadCosmetics();
        ModuleService.getManagerModule().getSettingManager().loadSettings();
        ModuleService.getManagerModule().getQueueManager().loadQueue();

        this.queueHandler = new QueueHandler();

        PlaceholderAPIHook.init();

        // Set last, so a false value means startup has not finished.
        this.serverLoaded = true;
    }

    @Override
    public void onDisable() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Passing false for remove keeps the profile in the map; passing false for async keeps
            // the write on this thread while the plugin shuts down.
            Profile.get(player).save(false, false);
        }
        FileManager.getFileConfig("profiles").save();
        ModuleService.getManagerModule().getSpawnManager().saveLocation();
        ModuleService.getManagerModule().getPvpManager().saveLocation();
        ModuleService.getManagerModule().getPvpManager().saveLoot();
        if (TablistHook.getTablist() != null) {
            TablistHook.getTablist().disable();
        }
    }
}
