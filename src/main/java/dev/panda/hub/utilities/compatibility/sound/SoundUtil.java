/*
 * Plays a sound named by its Sound enum constant at the player's location, at volume and pitch 1;
 * an unknown name makes Sound.valueOf throw IllegalArgumentException.
 */
package dev.panda.hub.utilities.compatibility.sound;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtil {

    public static void play(Player player, String soundName) {
        player.playSound(player.getLocation(), Sound.valueOf(soundName), 1.0F, 1.0F);
    }
}
