package dev.panda.hub.utilities.compatibility.material;

import org.bukkit.Material;

public class MaterialUtil {

    public static Material getMaterial(String name) {
        if (name == null) return Material.STONE;

        Material material = Material.getMaterial(name.toUpperCase());
        return material == null ? Material.STONE : material;
    }
}
