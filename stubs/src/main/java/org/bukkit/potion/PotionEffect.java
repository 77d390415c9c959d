// Stand-in for Bukkit 1.8.8 org.bukkit.potion.PotionEffect (stubs/).
package org.bukkit.potion;

/**
 * Keeps type, duration and amplifier; ambient and particles are dropped.
 */
public class PotionEffect {
    private final PotionEffectType type;
    private final int duration, amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return type.getName() + (amplifier > 0 ? " " + (amplifier + 1) : "") + " for " + duration + " ticks";
    }
}
