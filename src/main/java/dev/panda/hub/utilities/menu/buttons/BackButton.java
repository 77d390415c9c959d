/*
 * Arrow button that reopens a given menu when clicked.
 */
package dev.panda.hub.utilities.menu.buttons;

import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;

import lombok.AllArgsConstructor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
public class BackButton extends Button {

    private final Menu menu;

    @Override
    public ItemStack getButtonItem(Player player) {
        return new ItemBuilder(Material.ARROW).name("&cBack").build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        playNeutral(player);
        // Reopening rebuilds the target's buttons and replaces the player's tracked menu, so
        // ButtonListener's identity check then skips refreshing the menu that was clicked.
        menu.openMenu(player);
    }
}
