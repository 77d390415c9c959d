/*
 * Maps each sound to its enum name on older and newer servers, and plays it to one player at their
 * location with volume and pitch 1.
 */
package dev.panda.hub.utilities.compatibility.sound;

import dev.panda.hub.utilities.ServerUtil;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public enum CompatibleSound {

    CLICK("CLICK", "UI_BUTTON_CLICK"),
    ITEM_BREAK("ITEM_BREAK", "ENTITY_ITEM_BREAK"),
    EXPLODE("EXPLODE", "ENTITY_GENERIC_EXPLODE"),
    ORB_PICKUP("ORB_PICKUP", "ENTITY_EXPERIENCE_ORB_PICKUP"),
    /**
     * The modern name of this sound itself depends on the version number: below 13 it is one name,
     * from 13 on another.
     */
    NOTE_PLING("NOTE_PLING", ServerUtil.SERVER_VERSION_INT < 13 ? "BLOCK_NOTE_PLING" : "BLOCK_NOTE_BLOCK_PLING"),
    DIG_GRASS("DIG_GRASS", "BLOCK_GRASS_BREAK");

    private final String legacyName;
    private final String modernName;

    CompatibleSound(String legacyName, String modernName) {
        this.legacyName = legacyName;
        this.modernName = modernName;
    }

    public Sound getSound() {
        // Legacy names are used below version 9. For example, ITEM_BREAK resolves to
        // ENTITY_ITEM_BREAK on 9 and up. Sound.valueOf throws if the running server has no
        // constant with that name.
        return Sound.valueOf(ServerUtil.SERVER_VERSION_INT < 9 ? this.legacyName : this.modernName);
    }

    public void play(Player player) {
        player.playSound(player.getLocation(), this.getSound(), 1.0F, 1.0F);
    }
}
