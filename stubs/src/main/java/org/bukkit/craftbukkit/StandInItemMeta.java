// Stand-in for CraftBukkit's CraftMetaItem family (stubs/): item meta in memory; skull, leather and firework kinds by material.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInItemMeta implements ItemMeta, ConfigurationSerializable {
    protected String displayName;
    protected List<String> lore;
    protected Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    protected Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    protected Spigot spigot = new Spigot();

    /**
     * Only skull, leather armour and firework items get a specific meta here; Bukkit also has
     * kinds for books, potions, maps, banners, enchanted books and firework charges, which get the
     * generic meta in this stub.
     */
    public static ItemMeta of(Material material) {
        switch (material) {
            case AIR:
                return null;
            case SKULL_ITEM:
                return new Skull();
            case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS:
                return new Leather();
            case FIREWORK:
                return new Fireworks();
            default:
                return new StandInItemMeta();
        }
    }

    protected String metaType() { return "UNSPECIFIC"; }

    @Override
    public boolean hasDisplayName() { return displayName != null && !displayName.isEmpty(); }
    @Override
    public String getDisplayName() { return displayName; }
    @Override
    public void setDisplayName(String name) { displayName = name; }
    @Override
    public boolean hasLore() { return lore != null && !lore.isEmpty(); }
    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override
    public boolean hasEnchants() { return !enchants.isEmpty(); }
    @Override
    public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
    @Override
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreRestrictions) {
        if (!ignoreRestrictions && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) { for (ItemFlag f : itemFlags) flags.add(f); }
    @Override
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags); }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta meta = (StandInItemMeta) super.clone();
            meta.lore = lore == null ? null : new ArrayList<>(lore);
            meta.enchants = new LinkedHashMap<>(enchants);
            meta.flags = EnumSet.copyOf(getItemFlags());
            meta.spigot = new Spigot();
            meta.spigot.setUnbreakable(spigot.isUnbreakable());
            return meta;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta && o.getClass() == getClass() && serialize().equals(((StandInItemMeta) o).serialize());
    }

    @Override
    public int hashCode() {
        return serialize().hashCode();
    }

    @Override
    public String toString() {
        return metaType() + "_META:" + serialize();
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("meta-type", metaType());
        if (hasDisplayName()) map.put("display-name", displayName);
        if (hasLore()) map.put("lore", new ArrayList<>(lore));
        if (hasEnchants()) {
            Map<String, Object> e = new LinkedHashMap<>();
            enchants.forEach((k, v) -> e.put(k.getName(), v));
            map.put("enchants", e);
        }
        if (!flags.isEmpty()) {
            List<String> f = new ArrayList<>();
            for (ItemFlag flag : flags) f.add(flag.name());
            map.put("ItemFlags", f);
        }
        if (spigot.isUnbreakable()) map.put("Unbreakable", true);
        return map;
    }

    @SuppressWarnings("unchecked")
    public static StandInItemMeta deserialize(Map<String, Object> map) {
        String type = String.valueOf(map.get("meta-type"));
        StandInItemMeta meta = type.equals("SKULL") ? new Skull() : type.equals("LEATHER_ARMOR") ? new Leather() : type.equals("FIREWORK") ? new Fireworks() : new StandInItemMeta();
        meta.displayName = (String) map.get("display-name");
        if (map.get("lore") instanceof List) meta.lore = new ArrayList<>((List<String>) map.get("lore"));
        // An enchantment name that Enchantment.getByName does not resolve is stored under a null
        // key here; Bukkit skips such entries.
        if (map.get("enchants") instanceof Map) ((Map<String, Object>) map.get("enchants")).forEach((k, v) -> meta.enchants.put(Enchantment.getByName(k), ((Number) v).intValue()));
        if (map.get("ItemFlags") instanceof List) for (Object f : (List<Object>) map.get("ItemFlags")) meta.flags.add(ItemFlag.valueOf(f.toString()));
        meta.spigot.setUnbreakable(Boolean.TRUE.equals(map.get("Unbreakable")));
        meta.load(map);
        return meta;
    }

    protected void load(Map<String, Object> map) { }

    public static class Skull extends StandInItemMeta implements SkullMeta {
        private String owner;

        @Override
        protected String metaType() { return "SKULL"; }
        @Override
        public String getOwner() { return owner; }
        @Override
        public boolean hasOwner() { return owner != null && !owner.isEmpty(); }

        @Override
        public boolean setOwner(String owner) {
            if (owner != null && owner.length() > 16) return false;
            this.owner = owner;
            return true;
        }

        @Override
        public Skull clone() { return (Skull) super.clone(); }

        @Override
        public Map<String, Object> serialize() {
            Map<String, Object> map = super.serialize();
            if (hasOwner()) map.put("skull-owner", owner);
            return map;
        }

        @Override
        protected void load(Map<String, Object> map) { owner = (String) map.get("skull-owner"); }
    }

    public static class Leather extends StandInItemMeta implements LeatherArmorMeta {
        static final Color DEFAULT = Color.fromRGB(0xA06540);
        private Color color = DEFAULT;

        @Override
        protected String metaType() { return "LEATHER_ARMOR"; }
        @Override
        public Color getColor() { return color; }
        @Override
        public void setColor(Color color) { this.color = color == null ? DEFAULT : color; }
        @Override
        public Leather clone() { return (Leather) super.clone(); }

        @Override
        public Map<String, Object> serialize() {
            Map<String, Object> map = super.serialize();
            if (!color.equals(DEFAULT)) map.put("color", color);
            return map;
        }

        @Override
        protected void load(Map<String, Object> map) { setColor((Color) map.get("color")); }
    }

    public static class Fireworks extends StandInItemMeta implements FireworkMeta {
        private List<FireworkEffect> effects = new ArrayList<>();
        private int power;

        @Override
        protected String metaType() { return "FIREWORK"; }
        @Override
        public List<FireworkEffect> getEffects() { return new ArrayList<>(effects); }
        @Override
        public boolean hasEffects() { return !effects.isEmpty(); }
        @Override
        public int getPower() { return power; }

        @Override
        public void setPower(int power) {
            // Accepts 128 in this stub; Bukkit limits power to 0 through 127.
            if (power < 0 || power > 128) throw new IllegalArgumentException("Power cannot be less than zero or greater than 128");
            this.power = power;
        }

        @Override
        public Fireworks clone() {
            Fireworks meta = (Fireworks) super.clone();
            meta.effects = new ArrayList<>(effects);
            return meta;
        }

        @Override
        public Map<String, Object> serialize() {
            Map<String, Object> map = super.serialize();
            if (power != 0) map.put("power", power);
            // Effects are written only as their toString text, and load reads back power alone, so
            // effects are lost on a save and load; Bukkit writes each effect as a serialisable
            // object and restores them.
            if (!effects.isEmpty()) map.put("firework-effects", effects.toString());
            return map;
        }

        @Override
        protected void load(Map<String, Object> map) { power = map.get("power") == null ? 0 : ((Number) map.get("power")).intValue(); }
    }
}
