// Stand-in for Bukkit 1.8.8 org.bukkit.enchantments.Enchantment (stubs/): the 1.8 enchantments by id and name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is concrete, with name and maximum level fixed at construction. Bukkit's Enchantment
 * is abstract, and its constants are wrappers that resolve to the enchantments the server
 * registers.
 */
public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
    private static final Map<Integer, Enchantment> BY_ID = new LinkedHashMap<>();
    private static boolean acceptingNew = true;
    public static final Enchantment PROTECTION_ENVIRONMENTAL = of(0, "PROTECTION_ENVIRONMENTAL", 4), PROTECTION_FIRE = of(1, "PROTECTION_FIRE", 4),
            PROTECTION_FALL = of(2, "PROTECTION_FALL", 4), PROTECTION_EXPLOSIONS = of(3, "PROTECTION_EXPLOSIONS", 4),
            PROTECTION_PROJECTILE = of(4, "PROTECTION_PROJECTILE", 4), OXYGEN = of(5, "OXYGEN", 3), WATER_WORKER = of(6, "WATER_WORKER", 1),
            THORNS = of(7, "THORNS", 3), DEPTH_STRIDER = of(8, "DEPTH_STRIDER", 3), DAMAGE_ALL = of(16, "DAMAGE_ALL", 5),
            DAMAGE_UNDEAD = of(17, "DAMAGE_UNDEAD", 5), DAMAGE_ARTHROPODS = of(18, "DAMAGE_ARTHROPODS", 5), KNOCKBACK = of(19, "KNOCKBACK", 2),
            FIRE_ASPECT = of(20, "FIRE_ASPECT", 2), LOOT_BONUS_MOBS = of(21, "LOOT_BONUS_MOBS", 3), DIG_SPEED = of(32, "DIG_SPEED", 5),
            SILK_TOUCH = of(33, "SILK_TOUCH", 1), DURABILITY = of(34, "DURABILITY", 3), LOOT_BONUS_BLOCKS = of(35, "LOOT_BONUS_BLOCKS", 3),
            ARROW_DAMAGE = of(48, "ARROW_DAMAGE", 5), ARROW_KNOCKBACK = of(49, "ARROW_KNOCKBACK", 2), ARROW_FIRE = of(50, "ARROW_FIRE", 1),
            ARROW_INFINITE = of(51, "ARROW_INFINITE", 1), LUCK = of(61, "LUCK", 3), LURE = of(62, "LURE", 3);
    private final int id;
    private final String name;
    private final int maxLevel;

    private Enchantment(int id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
    }

    private static Enchantment of(int id, String name, int maxLevel) {
        Enchantment enchantment = new Enchantment(id, name, maxLevel);
        registerEnchantment(enchantment);
        return enchantment;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }

    public static void registerEnchantment(Enchantment enchantment) {
        if (BY_ID.containsKey(enchantment.getId()) || BY_NAME.containsKey(enchantment.getName())) throw new IllegalArgumentException("Cannot set already-set enchantment");
        // Nothing here sets acceptingNew to false, so registration never closes. Bukkit stops
        // taking new ones once the server calls stopAcceptingRegistrations.
        if (!acceptingNew) throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        BY_ID.put(enchantment.getId(), enchantment);
        BY_NAME.put(enchantment.getName(), enchantment);
    }

    public static Enchantment getByName(String name) { return BY_NAME.get(name); }
    public static Enchantment[] values() { return BY_ID.values().toArray(new Enchantment[0]); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Enchantment && ((Enchantment) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }
}
