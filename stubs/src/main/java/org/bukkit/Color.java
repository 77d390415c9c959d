// Stand-in for Bukkit 1.8.8 org.bukkit.Color (stubs/): an RGB colour, serializable to YAML.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public final class Color implements ConfigurationSerializable {
    public static final Color WHITE = fromRGB(0xFFFFFF), SILVER = fromRGB(0xC0C0C0), GRAY = fromRGB(0x808080), BLACK = fromRGB(0),
            RED = fromRGB(0xFF0000), MAROON = fromRGB(0x800000), YELLOW = fromRGB(0xFFFF00), OLIVE = fromRGB(0x808000),
            LIME = fromRGB(0x00FF00), GREEN = fromRGB(0x008000), AQUA = fromRGB(0x00FFFF), TEAL = fromRGB(0x008080),
            BLUE = fromRGB(0x0000FF), NAVY = fromRGB(0x000080), FUCHSIA = fromRGB(0xFF00FF), PURPLE = fromRGB(0x800080),
            ORANGE = fromRGB(0xFFA500);
    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) throw new IllegalArgumentException("Colour out of range");
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public static Color fromBGR(int blue, int green, int red) {
        return new Color(red, green, blue);
    }

    public static Color fromRGB(int rgb) {
        // Bits above the low 24 are masked off here, whereas Bukkit rejects such a value with
        // IllegalArgumentException.
        return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
    }

    public int asRGB() {
        return red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).asRGB() == asRGB();
    }

    @Override
    public int hashCode() {
        return asRGB();
    }

    @Override
    public String toString() {
        return "Color:[rgb0x" + Integer.toHexString(asRGB()).toUpperCase() + "]";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("RED", red);
        map.put("BLUE", blue);
        map.put("GREEN", green);
        return map;
    }

    public static Color deserialize(Map<String, Object> map) {
        return fromRGB((Integer) map.get("RED"), (Integer) map.get("GREEN"), (Integer) map.get("BLUE"));
    }
}
