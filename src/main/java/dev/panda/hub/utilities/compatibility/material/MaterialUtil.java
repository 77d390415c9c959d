/*
 * Looks up a Material by name, returning null when no constant has that name.
 */
package dev.panda.hub.utilities.compatibility.material;

import org.bukkit.Material;

public class MaterialUtil {

    public static Material getMaterial(String name) {
        return Material.getMaterial(name);
    }
}
