// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.meta.ItemMeta (stubs/): implemented by org.bukkit.craftbukkit.StandInItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable, ConfigurationSerializable {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasLore();
    List<String> getLore();
    void setLore(List<String> lore);
    boolean hasEnchants();
    boolean hasEnchant(Enchantment ench);
    Map<Enchantment, Integer> getEnchants();
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
    void addItemFlags(ItemFlag... itemFlags);
    Set<ItemFlag> getItemFlags();
    ItemMeta clone();

    /**
     * This class keeps the flag itself, whereas Spigot's base class throws
     * UnsupportedOperationException. The interface's spigot() accessor is absent here.
     */
    class Spigot {
        private boolean unbreakable;

        public void setUnbreakable(boolean unbreakable) {
            this.unbreakable = unbreakable;
        }

        public boolean isUnbreakable() {
            return unbreakable;
        }
    }
}
