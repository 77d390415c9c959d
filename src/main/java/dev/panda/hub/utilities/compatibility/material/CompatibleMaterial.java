/*
 * Maps a few items to their old and new Material names and resolves whichever fits the running
 * server version.
 */
package dev.panda.hub.utilities.compatibility.material;

import dev.panda.hub.utilities.ServerUtil;

import org.bukkit.Material;

public enum CompatibleMaterial {

    HUMAN_SKULL("SKULL_ITEM", "PLAYER_HEAD"),
    SNOW_BALL("SNOW_BALL", "SNOWBALL");

    private final String legacyName;
    private final String modernName;

    CompatibleMaterial(String legacyName, String modernName) {
        this.legacyName = legacyName;
        this.modernName = modernName;
    }

    public Material getMaterial() {
        // A SERVER_VERSION_INT below 13 selects the legacy name; Material.getMaterial returns null
        // if the chosen name is absent on the server.
        return Material.getMaterial(ServerUtil.SERVER_VERSION_INT < 13 ? this.legacyName : this.modernName);
    }
}
