/*
 * Helmet color picker in an 18-slot menu. It holds thirteen OutfitHelmetButtons in slots 0 to 12,
 * each pairing a colored label with a Bukkit Color. Placeholder filling follows the shared menu
 * fill setting.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.outfit.menu.buttons.helmet.OutfitHelmetButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.Color;
import org.bukkit.entity.Player;

public class OutfitHelmetMenu extends Menu {

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.OUTFIT_HELMET_TITLE);
    }

    @Override
    public int getSize() {
        return 18;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();
        // Slots 0 to 8 fill the first row and 9 to 12 start the second, leaving slots 13 to 17
        // without a button.
        buttons.put(0, new OutfitHelmetButton("&cRed", Color.RED));
        buttons.put(1, new OutfitHelmetButton("&6Orange", Color.ORANGE));
        buttons.put(2, new OutfitHelmetButton("&eYellow", Color.YELLOW));
        buttons.put(3, new OutfitHelmetButton("&2Green", Color.GREEN));
        buttons.put(4, new OutfitHelmetButton("&aLime", Color.LIME));
        buttons.put(5, new OutfitHelmetButton("&9Blue", Color.BLUE));
        buttons.put(6, new OutfitHelmetButton("&3Teal", Color.TEAL));
        buttons.put(7, new OutfitHelmetButton("&bAqua", Color.AQUA));
        buttons.put(8, new OutfitHelmetButton("&5Purple", Color.PURPLE));
        // The label and the Color differ here: "Pink" maps to Color.FUCHSIA.
        buttons.put(9, new OutfitHelmetButton("&dPink", Color.FUCHSIA));
        buttons.put(10, new OutfitHelmetButton("&fWhite", Color.WHITE));
        buttons.put(11, new OutfitHelmetButton("&7Gray", Color.GRAY));
        // The "Black" label uses the &8 color code while the armor color is Color.BLACK.
        buttons.put(12, new OutfitHelmetButton("&8Black", Color.BLACK));
        // No back button is added, unlike in the outfit editor menu.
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
