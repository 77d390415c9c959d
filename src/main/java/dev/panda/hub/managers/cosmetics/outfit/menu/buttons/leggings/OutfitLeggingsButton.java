/*
 * A menu button that offers one coloured pair of leather leggings and puts it on the player if
 * they hold the matching permission. The icon is built from the name and colour given at
 * construction, and a fresh copy of that same icon is what gets worn.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.leggings;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import lombok.RequiredArgsConstructor;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class OutfitLeggingsButton extends Button {

    private final String name;
    private final Color color;

    @Override
    public ItemStack getButtonItem(Player player) {
        return new ItemBuilder(Material.LEATHER_LEGGINGS)
                .name(this.name + " Leggings")
                .armorColor(this.color)
                .build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // Derives the permission suffix from the icon's name. For example, a name of "&cLight Red"
        // becomes "§cLight Red Leggings", loses " Leggings" and its colour codes to give "Light
        // Red", then drops spaces and lowercases to "lightred", which is checked as
        // pandahub.outfit.lightred.
        String cosmeticName = ChatColor.stripColor(this.getButtonItem(player).getItemMeta().getDisplayName()
                .replace(" Leggings", "")).replace(" ", "").toLowerCase();

        // Either the per-colour node or the catch-all pandahub.outfit.all is enough.
        if (player.hasPermission("pandahub.outfit." + cosmeticName) || player.hasPermission("pandahub.outfit.all")) {
            Profile.get(player).setRainbowOutfit(false);
            // getButtonItem builds a new stack each call, so the worn leggings are a separate item
            // from the menu icon.
            player.getInventory().setLeggings(this.getButtonItem(player));
            playSuccess(player);
            player.closeInventory();
        } else {
            this.playFail(player);
            ChatUtil.message(player, "&cYou don't have permission to use this outfit.");
        }
    }
}
