/*
 * Base type for a menu slot: subclasses supply the item and may override clicked, which does
 * nothing by default. The sound helpers play fixed CompatibleSound constants for success, failure
 * and neutral feedback.
 */
package dev.panda.hub.utilities.menu;

import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public abstract class Button {

    public abstract ItemStack getButtonItem(Player player);

    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
    }

    /**
     * Closing fires the inventory close event, which makes ButtonListener drop the player's menu
     * entry.
     */
    public void close(Player player) {
        player.closeInventory();
    }

    public void playSuccess(Player player) {
        CompatibleSound.NOTE_PLING.play(player);
    }

    public void playFail(Player player) {
        CompatibleSound.DIG_GRASS.play(player);
    }

    public void playNeutral(Player player) {
        CompatibleSound.CLICK.play(player);
    }
}
