// Stand-in for Bukkit 1.8.8 org.bukkit.entity.Player (stubs/): implemented by org.bukkit.craftbukkit.StandInPlayer.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer, PluginMessageRecipient {
    String getDisplayName();
    void setDisplayName(String name);
    String getPlayerListName();
    void setPlayerListName(String name);
    InetSocketAddress getAddress();
    void sendRawMessage(String message);
    void kickPlayer(String message);
    void chat(String msg);
    boolean performCommand(String command);
    boolean isSneaking();
    void setSneaking(boolean sneak);
    boolean isSprinting();
    void setSprinting(boolean sprinting);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Location location, String sound, float volume, float pitch);
    void playEffect(Location loc, Effect effect, int data);
    <T> void playEffect(Location loc, Effect effect, T data);
    void updateInventory();
    void hidePlayer(Player player);
    void showPlayer(Player player);
    boolean canSee(Player player);
    boolean isFlying();
    void setFlying(boolean value);
    boolean getAllowFlight();
    void setAllowFlight(boolean flight);
    float getFlySpeed();
    void setFlySpeed(float value);
    float getWalkSpeed();
    void setWalkSpeed(float value);
    int getFoodLevel();
    void setFoodLevel(int value);
    float getSaturation();
    void setSaturation(float value);
    float getExp();
    void setExp(float exp);
    int getLevel();
    void setLevel(int level);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
    @Override
    Spigot spigot();

    class Spigot extends Entity.Spigot {
        private boolean collides = true;

        public boolean getCollidesWithEntities() {
            return collides;
        }

        public void setCollidesWithEntities(boolean collides) {
            this.collides = collides;
        }
    }
}
