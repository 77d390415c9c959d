// Stand-in for Bukkit 1.8.8 org.bukkit.World (stubs/): implemented in memory by org.bukkit.craftbukkit.StandInWorld.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();
    UUID getUID();
    Location getSpawnLocation();
    boolean setSpawnLocation(int x, int y, int z);
    List<Player> getPlayers();
    List<Entity> getEntities();
    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    void playEffect(Location location, Effect effect, int data);
    <T> void playEffect(Location location, Effect effect, T data);
    void playSound(Location location, Sound sound, float volume, float pitch);
    long getTime();
    void setTime(long time);
    boolean hasStorm();
    void setStorm(boolean hasStorm);
    boolean isThundering();
    void setThundering(boolean thundering);
    void setWeatherDuration(int duration);
    boolean setGameRuleValue(String rule, String value);
    String getGameRuleValue(String rule);
    Spigot spigot();

    class Spigot {
        public void playEffect(Location location, Effect effect) {
            playEffect(location, effect, 0, 0, 0, 0, 0, 1, 1, 16);
        }

        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
            location.getWorld().playEffect(location, effect, data);
        }
    }
}
