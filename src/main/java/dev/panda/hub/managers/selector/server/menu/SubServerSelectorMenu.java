/*
 * Lists the sub-servers grouped under one parent server name given at construction. It shows only
 * the SubServerSelector entries whose server matches that name, ignoring case, and whose
 * permission the player holds, each as a SubServerSelectorButton. The title is the configured
 * sub-server title with its %SERVER% token replaced by that name. When enabled, a back button in
 * slot 0 reopens ServerSelectorMenu.
 */
package dev.panda.hub.managers.selector.server.menu;

import com.google.common.collect.Maps;

import dev.panda.hub.managers.selector.server.SubServerSelector;
import dev.panda.hub.managers.selector.server.menu.buttons.SubServerSelectorButton;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.services.SelectorService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;
import dev.panda.hub.utilities.menu.Menu;
import dev.panda.hub.utilities.menu.buttons.BackButton;
import dev.panda.hub.utilities.menu.buttons.FillButton;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.bukkit.entity.Player;

@AllArgsConstructor
public class SubServerSelectorMenu extends Menu {

    /**
     * Holds the placeholder token, filled once by the static initializer before any instance can
     * call getTitle.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Parent server name, passed by ServerSelectorButton as the ServerSelector's name and compared
     * ignoring case.
     */
    private final String server;

    @Override
    public boolean isPlaceholder() {
        return MainService.MENU_FILL_BUTTON_ENABLE;
    }

    @Override
    public Button getPlaceholderButton() {
        return new FillButton();
    }

    @Override
    public int getSize() {
        // Row count times 9 slots per row.
        return SelectorService.SUB_SERVER_SELECTOR_SIZE * 9;
    }

    @Override
    public String getTitle(Player player) {
        // For example, a title "&7Servers: %SERVER%" with server "Practice" becomes "&7Servers:
        // Practice" before ChatUtil.translate runs.
        return ChatUtil.translate(SelectorService.SUB_SERVER_SELECTOR_TITLE.replace(strings[0], server));
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = Maps.newHashMap();

        // Scans every configured sub-server, not just this parent's, so the cost grows with the
        // total list.
        for (SubServerSelector subServerSelector : ModuleService.getManagerModule().getSelectorManager().getSubServerSelectorManager().getSubServers()) {
            if(subServerSelector.getServer().equalsIgnoreCase(server)){
                if(!subServerSelector.getPermission().isEmpty() && !player.hasPermission(subServerSelector.getPermission())) continue;

                buttons.put(subServerSelector.getSlot(), new SubServerSelectorButton(subServerSelector));
            }
        }

        // This is put after the sub-server buttons, so slot 0 holds the back button even if a
        // sub-server is configured there.
        if(MainService.MENU_BACK_BUTTON_ENABLE){
            buttons.put(0, new BackButton(new ServerSelectorMenu()));
        }

        return buttons;
    }

    private static void initStrings(){
        strings = new String[1];
        strings[0] = "%SERVER%";
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXor(String encryptedData, String secretKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyIndex = 0;
        for (char c : encryptedData.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
