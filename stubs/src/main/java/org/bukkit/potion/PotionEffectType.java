// Stand-in for Bukkit 1.8.8 org.bukkit.potion.PotionEffectType (stubs/): the effect kinds by name and id.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each constructor call adds the type to a name-keyed map in declaration order, which values()
 * returns.
 */
public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();
    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED"), SLOW = new PotionEffectType(2, "SLOW"),
            FAST_DIGGING = new PotionEffectType(3, "FAST_DIGGING"), SLOW_DIGGING = new PotionEffectType(4, "SLOW_DIGGING"),
            INCREASE_DAMAGE = new PotionEffectType(5, "INCREASE_DAMAGE"), HEAL = new PotionEffectType(6, "HEAL"),
            HARM = new PotionEffectType(7, "HARM"), JUMP = new PotionEffectType(8, "JUMP"), CONFUSION = new PotionEffectType(9, "CONFUSION"),
            REGENERATION = new PotionEffectType(10, "REGENERATION"), DAMAGE_RESISTANCE = new PotionEffectType(11, "DAMAGE_RESISTANCE"),
            FIRE_RESISTANCE = new PotionEffectType(12, "FIRE_RESISTANCE"), WATER_BREATHING = new PotionEffectType(13, "WATER_BREATHING"),
            INVISIBILITY = new PotionEffectType(14, "INVISIBILITY"), BLINDNESS = new PotionEffectType(15, "BLINDNESS"),
            NIGHT_VISION = new PotionEffectType(16, "NIGHT_VISION"), HUNGER = new PotionEffectType(17, "HUNGER"),
            WEAKNESS = new PotionEffectType(18, "WEAKNESS"), POISON = new PotionEffectType(19, "POISON"), WITHER = new PotionEffectType(20, "WITHER"),
            HEALTH_BOOST = new PotionEffectType(21, "HEALTH_BOOST"), ABSORPTION = new PotionEffectType(22, "ABSORPTION"),
            SATURATION = new PotionEffectType(23, "SATURATION");
    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
        BY_NAME.put(name, this);
    }

    public String getName() { return name; }
    /**
     * Unlike Bukkit, whose values() is indexed by id with null at 0, this array starts at SPEED.
     */
    public static PotionEffectType[] values() { return BY_NAME.values().toArray(new PotionEffectType[0]); }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + name + "]";
    }
}
