/*
 * Filler item for unused slots: a stained glass pane with data value 15 and a single-space name,
 * keeping the default no-op click.
 */
package dev.panda.hub.utilities.menu.buttons;

import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FillButton extends Button {

    @Override
    public ItemStack getButtonItem(Player player) {
        return new ItemBuilder(Material.STAINED_GLASS_PANE).data(15).name(" ").build();
    }
}
