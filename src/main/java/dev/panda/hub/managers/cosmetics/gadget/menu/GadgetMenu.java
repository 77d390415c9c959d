/*
 * Defines the 27-slot gadget selection menu. getButtons puts one GadgetButton for each of the
 * three gadgets in the middle row, at slots 12, 13 and 14. It adds a BackButton to the cosmetic
 * menu only when MENU_BACK_BUTTON_ENABLE is set, and always adds the remove button. Empty slots
 * get FillButton placeholders only when MENU_FILL_BUTTON_ENABLE is on.
 */
package dev.panda.hub.managers.cosmetics.gadget.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.cosmetics.gadget.Gadget;
import dev.panda.hub.managers.cosmetics.gadget.menu.buttons.GadgetButton;
import dev.panda.hub.managers.cosmetics.gadget.menu.buttons.GadgetRemoveButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class GadgetMenu extends Menu {

    private static int[] indices;

    static {
        initIndices();
    }

    private static void initIndices() {
        // indices[0] is the menu size, indices 1 to 3 are the gadget slots, and indices 4 and 5
        // are offsets counted back from the end.
        indices = new int[6];
        indices[0] = 27;
        indices[1] = 12;
        indices[2] = 13;
        indices[3] = 14;
        indices[4] = 6;
        indices[5] = 5;
    }

    private static boolean isNonZero(int val) {
        return val != 0;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        buttons.put(indices[1], new GadgetButton(Gadget.BOW_TELEPORT));
        buttons.put(indices[2], new GadgetButton(Gadget.SNOWMAN));
        buttons.put(indices[3], new GadgetButton(Gadget.RIDER));
        if (isNonZero(MainService.MENU_BACK_BUTTON_ENABLE ? 1 : 0)) {
            // With a size of 27 the back button lands at 27 - 6 = 21, in the bottom row.
            buttons.put(getSize() - indices[4], new BackButton(new CosmeticMenu()));
        }
        // 27 - 5 = 22, the centre of the bottom row, right beside the back button.
        buttons.put(getSize() - indices[5], new GadgetRemoveButton());
        return buttons;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.GADGET_TITLE);
    }

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public int getSize() {
        // Changing this value also moves the back and remove buttons, because their slots are
        // computed from getSize.
        return indices[0];
    }
}
