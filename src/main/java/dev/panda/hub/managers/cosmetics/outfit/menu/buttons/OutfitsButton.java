/*
 * Outfit editor button that shows a shared CosmeticService item and, when clicked, opens a newly
 * built OutfitsMenu for the player, so no menu state carries over between clicks.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons;

import dev.panda.hub.managers.cosmetics.outfit.menu.OutfitsMenu;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.utilities.menu.Button;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class OutfitsButton extends Button {
    @Override
    public ItemStack getButtonItem(final Player player) {
        return CosmeticService.OUTFIT_EDITOR_OUTFITS_BUTTON;
    }

    @Override
    public void clicked(final Player player,
                        final int slot,
                        final ClickType clickType,
                        final int hotbarButton) {
        (new OutfitsMenu()).openMenu(player);
    }
}
