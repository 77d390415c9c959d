/*
 * Menu button for one chat color. Its icon shows whether the color is equipped, equippable or
 * locked. A click equips the color on the player's profile when they hold either its own
 * permission or the all-colors permission.
 */
package dev.panda.hub.managers.cosmetics.chat_color.menu.buttons;

import dev.panda.hub.managers.cosmetics.message_color.MessageColor;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class ChatColorButton extends Button {

    private final MessageColor chatColor;

    @Override
    public ItemStack getButtonItem(Player player) {
        // Passes the profile's chat color and the chatcolor permission prefix, so the shared
        // MessageColor icon reflects this cosmetic rather than the message color.
        return chatColor.getIcon(player, Profile.get(player).getChatColor(), "pandahub.chatcolor.");
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // The permission node is lowercased with underscores removed, so DARK_RED checks
        // pandahub.chatcolor.darkred.
        if (player.hasPermission("pandahub.chatcolor." + chatColor.getName().toLowerCase().replace("_", ""))
                || player.hasPermission("pandahub.chatcolor.all")) {
            Profile profile = Profile.get(player);

            // Colors are compared by name. Picking the color already equipped only plays a neutral
            // sound, and the menu stays open.
            if (profile.getChatColor() != null && chatColor.getName().equals(profile.getChatColor().getName())) {
                playNeutral(player);
                ChatUtil.message(player, LangService.COSMETIC_ALREADY_EQUIPPED.replace("%COSMETIC%", "Chat Color"));
                return;
            }

            profile.setChatColor(chatColor);
            playSuccess(player);
            // Closing happens before the message is sent, so the player reads the confirmation in
            // chat with the menu gone.
            close(player);
            ChatUtil.message(player, LangService.COSMETIC_EQUIP.replace("%COSMETIC%", chatColor.getDisplayName()));
            return;
        }
        playFail(player);
        ChatUtil.message(player, LangService.COSMETIC_NO_PERMISSION.replace("%COSMETIC%", "Chat Color"));
    }
}
