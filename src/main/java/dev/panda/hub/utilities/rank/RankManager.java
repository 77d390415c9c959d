/*
 * Chooses one Rank implementation at construction, based on which supporting plugins are
 * installed, and exposes it together with the Vault chat service and the plugin. The most recent
 * instance is also kept in a static field for global access.
 */
package dev.panda.hub.utilities.rank;

import dev.panda.hub.PandaHub;
import dev.panda.hub.utilities.rank.impl.AquaCore;
import dev.panda.hub.utilities.rank.impl.Default;
import dev.panda.hub.utilities.rank.impl.HestiaCore;
import dev.panda.hub.utilities.rank.impl.LuckPerms;
import dev.panda.hub.utilities.rank.impl.Mizu;
import dev.panda.hub.utilities.rank.impl.PermissionsEx;
import dev.panda.hub.utilities.rank.impl.Zoom;
import dev.panda.hub.utilities.rank.impl.mCore;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class RankManager {

    private static RankManager instance;
    private final PandaHub plugin;
    private final Rank rank;
    private Chat chat;

    public RankManager(PandaHub plugin) {
        // getInstance returns null until a RankManager has been constructed, and the most recent
        // one afterwards.
        instance = this;
        this.plugin = plugin;
        final PluginManager pluginManager = Bukkit.getPluginManager();
        // Checks run in the order written and the first installed plugin wins; getPlugin finds a
        // loaded plugin whether or not it is enabled.
        if (pluginManager.getPlugin("AquaCore") != null) {
            this.rank = new AquaCore();
        } else if (pluginManager.getPlugin("Hestia") != null) {
            this.rank = new HestiaCore();
        } else if (pluginManager.getPlugin("LuckPerms") != null) {
            this.rank = new LuckPerms();
        } else if (pluginManager.getPlugin("Mizu") != null) {
            this.rank = new Mizu();
        } else if (pluginManager.getPlugin("PermissionsEx") != null && pluginManager.getPlugin("Vault") != null
                && (this.chat = Bukkit.getServicesManager().load(Chat.class)) != null) {
            // Reached only when PermissionsEx and Vault are present and a Vault Chat service
            // loaded; the assignment inside the condition stores it, so chat is non-null only when
            // this branch is chosen, and a null load falls through to the next checks.
            this.rank = new PermissionsEx();
        } else if (pluginManager.getPlugin("Zoom") != null) {
            this.rank = new Zoom();
        } else if (pluginManager.getPlugin("mCore") != null) {
            this.rank = new mCore();
        } else {
            // Fallback when none of the listed plugins is installed.
            this.rank = new Default();
        }
    }

    public static RankManager getInstance() {
        return instance;
    }

    public Rank getRank() {
        return this.rank;
    }

    public Chat getChat() {
        return this.chat;
    }

    public PandaHub getPlugin() {
        return this.plugin;
    }
}
