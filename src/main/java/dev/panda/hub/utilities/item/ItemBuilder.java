/*
 * Fluent builder that wraps one ItemStack and edits it in place. Each setter returns the builder,
 * and build returns that same stack, so calls made after build still change it. The name and lore
 * setters translate & colour codes before storing text.
 */
package dev.panda.hub.utilities.item;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

import dev.panda.hub.utilities.ServerUtil;

public class ItemBuilder {

    private final ItemStack itemStack;

    public ItemBuilder(Material material) {
        this.itemStack = new ItemStack(material);
    }

    public ItemBuilder(Material material, int data) {
        // Data is cast to short, so only the low 16 bits of the int are kept.
        this.itemStack = new ItemStack(material, 1, (short) data);
    }

    public ItemBuilder data(int data) {
        this.itemStack.setDurability((short) data);
        return this;
    }

    public ItemBuilder amount(int amount) {
        this.itemStack.setAmount(amount);
        return this;
    }

    public ItemBuilder name(String name) {
        // getItemMeta hands out a copy, so each edit is written back with setItemMeta or it would
        // be lost.
        ItemMeta meta = this.itemStack.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder lore(String... lore) {
        return this.lore(Arrays.asList(lore));
    }

    public ItemBuilder lore(List<String> lore) {
        ItemMeta meta = this.itemStack.getItemMeta();
        // Each lore line is colour-translated on its own; an empty list clears the lore.
        meta.setLore(lore.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).collect(Collectors.toList()));
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder owner(String owner) {
        // Only meant for skull items; any other meta type makes this cast throw
        // ClassCastException.
        SkullMeta meta = (SkullMeta) this.itemStack.getItemMeta();
        meta.setOwner(owner);
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemBuilder enchant(boolean enchanted) {
        if (!enchanted) return this;

        // A level-1 durability enchantment gives the glint, and from version 8 on the enchantment
        // line is hidden from the tooltip.
        this.itemStack.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
        if (ServerUtil.SERVER_VERSION_INT >= 8) {
            ItemMeta meta = this.itemStack.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            this.itemStack.setItemMeta(meta);
        }
        return this;
    }

    public ItemBuilder enchant(boolean enchanted, Enchantment enchantment, int level) {
        if (enchanted) this.itemStack.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public ItemBuilder armorColor(Color color) {
        // Items without leather meta are returned unchanged, so callers can pass any material.
        if (!(this.itemStack.getItemMeta() instanceof LeatherArmorMeta)) return this;
        LeatherArmorMeta meta = (LeatherArmorMeta) this.itemStack.getItemMeta();
        meta.setColor(color);
        this.itemStack.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return this.itemStack;
    }
}
