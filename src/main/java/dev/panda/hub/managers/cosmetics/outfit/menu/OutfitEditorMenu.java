/*
 * Entry menu of the outfit cosmetic, 27 slots in size. It places one equip button per armor piece
 * in slots 10 to 13, an outfits button at 15, a remove button at 16, and an optional back button
 * that reopens the cosmetic menu. Placeholder filling follows the shared menu fill setting.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.OutfitRemoveButton;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.OutfitsButton;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.boots.OutfitEquipBootsButton;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.chestplate.OutfitEquipChestplateButton;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.helmet.OutfitEquipHelmetButton;
import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.leggings.OutfitEquipLeggingsButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class OutfitEditorMenu extends Menu {

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.OUTFIT_EDITOR_TITLE);
    }

    @Override
    public int getSize() {
        return 27;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Each equip button receives its piece label as a string. Slots 10 to 13 are the second to
        // fifth slots of the middle row (9 to 17).
        buttons.put(10, new OutfitEquipHelmetButton("Helmet"));
        buttons.put(11, new OutfitEquipChestplateButton("Chestplate"));
        buttons.put(12, new OutfitEquipLeggingsButton("Leggings"));
        buttons.put(13, new OutfitEquipBootsButton("Boots"));
        // Slot 14 is left without a button, which separates the piece buttons from the outfits and
        // remove buttons.
        buttons.put(15, new OutfitsButton());
        buttons.put(16, new OutfitRemoveButton());
        if (MainService.MENU_BACK_BUTTON_ENABLE) {
            // 27 - 6 puts the back button at slot 21 in the bottom row, the same position as in
            // the chat color menu.
            buttons.put(getSize() - 6, new BackButton(new CosmeticMenu()));
        }
        return buttons;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }
}
