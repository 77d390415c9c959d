/*
 * Builds the inventory menu where a player picks a particle trail. getSize and getButtons both
 * read positions from one static int table, which is filled once at class load, so it is ready
 * before either method runs. getButtons places fourteen trail buttons in the two middle rows of a
 * four-row menu. It adds a back button to the cosmetic menu when that setting is on, and always
 * adds a remove button near the bottom. isPlaceholder and getPlaceholderButton let the base Menu
 * fill empty slots when the fill setting is on.
 */
package dev.panda.hub.managers.cosmetics.trail.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.cosmetics.CosmeticMenu;
import dev.panda.hub.managers.cosmetics.trail.Trail;
import dev.panda.hub.managers.cosmetics.trail.menu.buttons.TrailButton;
import dev.panda.hub.managers.cosmetics.trail.menu.buttons.TrailRemoveButton;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.util.Map;

import org.bukkit.entity.Player;

public class TrailMenu extends Menu {

    /**
     * Static and filled once, so every TrailMenu shares one layout; editing an entry moves the
     * matching button for all players.
     */
    private static int[] slotIndexes;
    
    static{
    	initSlotIndexes();
    }

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public String getTitle(Player player) {
        return ChatUtil.translate(CosmeticService.TRAIL_TITLE);
    }

    @Override
    public int getSize() {
        // 36 slots is four rows of nine, so the trail slots 10-16 and 19-25 are columns one to
        // seven of rows two and three, leaving the edge columns free.
        return slotIndexes[0];
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // Keys are slot numbers in a HashMap, so if two entries shared a slot the later put would
        // silently replace the earlier button.
        buttons.put(slotIndexes[1], new TrailButton(Trail.HEART));
        buttons.put(slotIndexes[2], new TrailButton(Trail.FLAME));
        buttons.put(slotIndexes[3], new TrailButton(Trail.SLIME));
        buttons.put(slotIndexes[4], new TrailButton(Trail.NOTE));
        buttons.put(slotIndexes[5], new TrailButton(Trail.CLOUD));
        buttons.put(slotIndexes[6], new TrailButton(Trail.SMOKE));
        buttons.put(slotIndexes[7], new TrailButton(Trail.VILLAGER));
        buttons.put(slotIndexes[8], new TrailButton(Trail.CRITICAL));
        buttons.put(slotIndexes[9], new TrailButton(Trail.EXPLOSION));
        buttons.put(slotIndexes[10], new TrailButton(Trail.FIREWORK));
        buttons.put(slotIndexes[11], new TrailButton(Trail.LAVA));
        buttons.put(slotIndexes[12], new TrailButton(Trail.WATER));
        buttons.put(slotIndexes[13], new TrailButton(Trail.SNOW));
        buttons.put(slotIndexes[14], new TrailButton(Trail.SPELL));
        
        // Offsets count back from the size: 36 - 6 = 30, the fourth slot of the bottom row.
        if (MainService.MENU_BACK_BUTTON_ENABLE) { buttons.put(getSize() - slotIndexes[15], new BackButton(new CosmeticMenu())); }
        
        // 36 - 5 = 31 puts the remove button right beside the back slot, and it is added whatever
        // the back-button setting is.
        buttons.put(getSize() - slotIndexes[16], new TrailRemoveButton());
        return buttons;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    // Index 0 is the menu size, 1-14 the trail slots, 15-16 offsets from the end of the menu
    private static void initSlotIndexes() {
    	slotIndexes = new int[] {36, 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 6, 5};
    }
    
}
