/*
 * Builds a three-row chest menu in which a player picks one of sixteen chat message colours. Each
 * colour gets a MessageColorButton in slots 0 to 15, in a fixed order. A button that clears the
 * colour sits in the bottom row, and a back button to the cosmetic menu is added beside it when
 * that option is enabled. The size and every slot come from the static indexes table, which is
 * filled once when the class loads, so getSize and getButtons depend on the static block having
 * run.
 */
package dev.panda.hub.managers.cosmetics.message_color.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.cosmetics.message_color.MessageColor;
import dev.panda.hub.managers.cosmetics.message_color.menu.buttons.MessageColorButton;
import dev.panda.hub.managers.cosmetics.message_color.menu.buttons.MessageColorRemoveButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class MessageColorMenu extends Menu {
    /**
     * Entry 0 is the inventory size; the other entries are slot numbers. Two of them also serve as
     * offsets from the end of the inventory.
     */
    private static int[]indexes;

    static {
        initIndexes();
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.MESSAGE_COLOR_TITLE);
    }

    @Override
    public int getSize() {
        // 27 slots is three rows of nine.
        return indexes[0];
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // The colours fill the whole first row (slots 0 to 8) and the first seven slots of the
        // second row (slots 9 to 15).
        buttons.put(indexes[1], new MessageColorButton(MessageColor.DARK_RED));
        buttons.put(indexes[2], new MessageColorButton(MessageColor.RED));
        buttons.put(indexes[3], new MessageColorButton(MessageColor.ORANGE));
        buttons.put(indexes[4], new MessageColorButton(MessageColor.YELLOW));
        buttons.put(indexes[5], new MessageColorButton(MessageColor.DARK_GREEN));
        buttons.put(indexes[6], new MessageColorButton(MessageColor.GREEN));
        buttons.put(indexes[7], new MessageColorButton(MessageColor.DARK_BLUE));
        buttons.put(indexes[8], new MessageColorButton(MessageColor.BLUE));
        buttons.put(indexes[9], new MessageColorButton(MessageColor.DARK_AQUA));
        buttons.put(indexes[10], new MessageColorButton(MessageColor.AQUA));
        buttons.put(indexes[11], new MessageColorButton(MessageColor.PURPLE));
        buttons.put(indexes[12], new MessageColorButton(MessageColor.PINK));
        buttons.put(indexes[13], new MessageColorButton(MessageColor.WHITE));
        buttons.put(indexes[14], new MessageColorButton(MessageColor.GRAY));
        buttons.put(indexes[15], new MessageColorButton(MessageColor.DARK_GRAY));
        buttons.put(indexes[16], new MessageColorButton(MessageColor.BLACK));

        if (MainService.MENU_BACK_BUTTON_ENABLE) {
            // The slot is counted back from the size: 27 - 6 = 21, in the third row. If the size
            // changes, this button moves with it.
            buttons.put(getSize() - indexes[7], new BackButton(new CosmeticMenu()));
        }

        // 27 - 5 = 22, right after the back button's slot. Unlike the back button, this one is
        // placed whatever the config flags are.
        buttons.put(getSize() - indexes[6], new MessageColorRemoveButton());
        return buttons;
    }

    // Menu size first, then slot numbers (some also used as offsets from the end)
    private static void initIndexes() {
        // Seventeen entries: the size followed by sixteen slot numbers, one for each colour
        // button.
        indexes =new int[17];
        indexes[0] = 27;
        indexes[1] = 0;
        indexes[2] = 1;
        indexes[3] = 2;
        indexes[4] = 3;
        indexes[5] = 4;
        indexes[6] = 5;
        indexes[7] = 6;
        indexes[8] = 7;
        indexes[9] = 8;
        indexes[10] = 9;
        indexes[11] = 10;
        indexes[12] = 11;
        indexes[13] = 12;
        indexes[14] = 13;
        indexes[15] = 14;
        indexes[16] = 15;
    }

    @Override
    public Button getPlaceholderButton() {
        // A new FillButton is returned on each call.
        return new FillButton();
    }

    @Override
    public boolean isPlaceholder() {
        // The config flag decides whether placeholder filling is enabled for this menu.
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }
}
