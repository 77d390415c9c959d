// Stand-in for Bukkit 1.8.8 org.bukkit.FireworkEffect (stubs/): a firework explosion description with its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    public static Builder builder() {
        return new Builder();
    }

    public boolean hasFlicker() { return flicker; }
    public boolean hasTrail() { return trail; }
    public List<Color> getColors() { return colors; }
    public List<Color> getFadeColors() { return fadeColors; }
    public Type getType() { return type; }

    @Override
    public String toString() {
        return type + " " + colors + (fadeColors.isEmpty() ? "" : " fade " + fadeColors) + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static final class Builder {
        private boolean flicker, trail;
        private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        Builder() { }
        public Builder with(Type type) { this.type = type; return this; }
        public Builder withFlicker() { flicker = true; return this; }
        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
        public Builder withTrail() { trail = true; return this; }
        public Builder trail(boolean trail) { this.trail = trail; return this; }
        public Builder withColor(Color... colors) { this.colors.addAll(Arrays.asList(colors)); return this; }
        public Builder withColor(Iterable<?> colors) { for (Object c : colors) this.colors.add((Color) c); return this; }
        public Builder withFade(Color... colors) { fadeColors.addAll(Arrays.asList(colors)); return this; }
        public Builder withFade(Iterable<?> colors) { for (Object c : colors) fadeColors.add((Color) c); return this; }

        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Cannot make FireworkEffect without any color");
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors), new ArrayList<>(fadeColors), type);
        }
    }
}
