// Stand-in for Bukkit 1.8.8 org.bukkit.FireworkEffect (stubs/): a firework explosion description.
package org.bukkit;

import java.util.List;

/**
 * Without equals or hashCode here, effects compare by identity, unlike Bukkit's value equality.
 */
public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final boolean flicker, trail;
    private final List<Color> colors, fadeColors;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + " " + colors + (fadeColors.isEmpty() ? "" : " fade " + fadeColors) + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }
}
