// Stand-in for Bukkit 1.8.8 org.bukkit.Server (stubs/): implemented by org.bukkit.craftbukkit.StandInServer.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server extends PluginMessageRecipient {
    String getName();
    String getVersion();
    Collection<? extends Player> getOnlinePlayers();
    int getMaxPlayers();
    int getPort();
    Player getPlayer(String name);
    Player getPlayerExact(String name);
    Player getPlayer(UUID id);
    OfflinePlayer getOfflinePlayer(String name);
    OfflinePlayer getOfflinePlayer(UUID id);
    List<World> getWorlds();
    World getWorld(String name);
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ServicesManager getServicesManager();
    Messenger getMessenger();
    ConsoleCommandSender getConsoleSender();
    boolean dispatchCommand(CommandSender sender, String commandLine);
    int broadcastMessage(String message);
    ScoreboardManager getScoreboardManager();
    Inventory createInventory(InventoryHolder owner, int size, String title);
}
