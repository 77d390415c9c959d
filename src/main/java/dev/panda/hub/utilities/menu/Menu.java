/*
 * Base for chest menus: openMenu asks the subclass for its buttons and title, builds an inventory
 * of getSize slots, optionally fills empty slots with a placeholder, opens it, and records the
 * menu in a static map keyed by player. ButtonListener reads that map and the stored buttons to
 * dispatch clicks.
 */
package dev.panda.hub.utilities.menu;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@Setter
public abstract class Menu {

    /**
     * One entry per player, shared by all menus, holding the menu whose inventory that player has
     * open.
     */
    @Getter
    private static final Map<UUID, Menu> openedMenus = Maps.newHashMap();

    /**
     * Replaced by each openMenu call; ButtonListener reads it through the Lombok getter to find
     * the clicked button.
     */
    private Map<Integer, Button> buttons = Maps.newHashMap();
    private boolean updateAfterClick = true;

    public abstract String getTitle(Player player);

    public abstract Map<Integer, Button> getButtons(Player player);

    public int getSize() {
        return 9;
    }

    public boolean isPlaceholder() {
        return false;
    }

    public Button getPlaceholderButton() {
        return null;
    }

    public void openMenu(Player player) {
        this.buttons = this.getButtons(player);

        int size = this.getSize();
        Inventory inventory = Bukkit.createInventory(player, size, this.getTitle(player));
        for (Map.Entry<Integer, Button> entry : this.buttons.entrySet()) {
            inventory.setItem(entry.getKey(), entry.getValue().getButtonItem(player));
        }

        // When isPlaceholder is overridden to return true, getPlaceholderButton must also be
        // overridden to return a button. Filler slots go into buttons too, so clicks on them reach
        // the placeholder.
        if (this.isPlaceholder()) {
            Button placeholder = this.getPlaceholderButton();
            for (int slot = 0; slot < size; slot++) {
                if (!this.buttons.containsKey(slot)) {
                    this.buttons.put(slot, placeholder);
                    inventory.setItem(slot, placeholder.getButtonItem(player));
                }
            }
        }

        // Opening a new inventory fires a close event for the old one, which removes the player's
        // entry; adding the entry only after openInventory keeps the new menu tracked.
        openedMenus.remove(player.getUniqueId());
        player.openInventory(inventory);
        openedMenus.put(player.getUniqueId(), this);
    }
}
