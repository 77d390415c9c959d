// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Player (stubs/): implemented by org.bukkit.craftbukkit.StandInPlayer.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    void setDisplayName(String name);
    void kickPlayer(String message);
    boolean performCommand(String command);
    boolean isSneaking();
    void setSneaking(boolean sneak);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    boolean isFlying();
    void setFlying(boolean value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    int getFoodLevel();
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    @Override
    Spigot spigot();

    class Spigot extends Entity.Spigot {
        /**
         * Keeps the flag in a field that starts true; Spigot's own Player.Spigot throws
         * UnsupportedOperationException here and leaves the work to the server's subclass.
         */
        private boolean collides = true;

        public boolean getCollidesWithEntities() {
            return collides;
        }

        public void setCollidesWithEntities(boolean collides) {
            this.collides = collides;
        }
    }
}
