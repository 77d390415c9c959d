/*
 * Top-level cosmetics menu. Its title and row count come from CosmeticService, and its buttons are
 * every enabled cosmetic placed at that cosmetic's own configured slot.
 */
package dev.panda.hub.managers.cosmetics;

import com.google.common.collect.Maps;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class CosmeticMenu extends Menu {

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.COSMETIC_TITLE);
    }

    @Override
    public int getSize() {
        // The config value is a row count, so 3 becomes a 27-slot inventory.
        return CosmeticService.COSMETIC_SIZE * 9;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        for (Cosmetic cosmetic : ModuleService.getManagerModule().getCosmeticManager().getCosmetics().values()) {
            if (cosmetic.isEnable()) {
                // Keys are the cosmetics' own slots, so two enabled cosmetics with the same slot
                // leave only the last one iterated. Slots are not checked against the menu size
                // here.
                buttons.put(cosmetic.getSlot(), new CosmeticButton(cosmetic));
            }
        }
        return buttons;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public boolean isPlaceholder() {
        // When false, no placeholder filling is requested for empty slots.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }
}
