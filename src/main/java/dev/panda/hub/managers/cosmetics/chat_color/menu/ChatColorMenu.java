/*
 * Lets a player pick a chat color in a fixed 27-slot menu. It places one ChatColorButton per
 * MessageColor in slots 0 to 15, a remove button in the bottom row, and an optional back button
 * that reopens the cosmetic menu. Placeholder filling follows the shared menu fill setting.
 */
package dev.panda.hub.managers.cosmetics.chat_color.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.cosmetics.message_color.MessageColor;
import dev.panda.hub.managers.cosmetics.chat_color.menu.buttons.ChatColorButton;
import dev.panda.hub.managers.cosmetics.chat_color.menu.buttons.ChatColorRemoveButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class ChatColorMenu extends Menu {
    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.CHAT_COLOR_TITLE);
    }

    @Override
    public int getSize() {
        return 27;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // Colors are listed explicitly in display order. A constant added to MessageColor only
        // appears here once a line is added, and slots 0 to 15 span the whole first row and most
        // of the second.
        buttons.put(0, new ChatColorButton(MessageColor.DARK_RED));
        buttons.put(1, new ChatColorButton(MessageColor.RED));
        buttons.put(2, new ChatColorButton(MessageColor.ORANGE));
        buttons.put(3, new ChatColorButton(MessageColor.YELLOW));
        buttons.put(4, new ChatColorButton(MessageColor.DARK_GREEN));
        buttons.put(5, new ChatColorButton(MessageColor.GREEN));
        buttons.put(6, new ChatColorButton(MessageColor.DARK_BLUE));
        buttons.put(7, new ChatColorButton(MessageColor.BLUE));
        buttons.put(8, new ChatColorButton(MessageColor.DARK_AQUA));
        buttons.put(9, new ChatColorButton(MessageColor.AQUA));
        buttons.put(10, new ChatColorButton(MessageColor.PURPLE));
        buttons.put(11, new ChatColorButton(MessageColor.PINK));
        buttons.put(12, new ChatColorButton(MessageColor.WHITE));
        buttons.put(13, new ChatColorButton(MessageColor.GRAY));
        buttons.put(14, new ChatColorButton(MessageColor.DARK_GRAY));
        buttons.put(15, new ChatColorButton(MessageColor.BLACK));

        if (MainService.MENU_BACK_BUTTON_ENABLE) {
            // 27 - 6 gives slot 21, the fourth slot of the bottom row (18 to 26). The back button
            // opens a new CosmeticMenu.
            buttons.put(getSize() - 6, new BackButton(new CosmeticMenu()));
        }

        // 27 - 5 gives slot 22, the middle of the bottom row. The remove button is placed whether
        // or not the back button is enabled.
        buttons.put(getSize() - 5, new ChatColorRemoveButton());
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
