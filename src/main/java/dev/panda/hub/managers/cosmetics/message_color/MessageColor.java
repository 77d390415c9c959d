/*
 * Color choices shared by the chat color and message color cosmetics. Each constant carries a
 * name, a colored display name, the color code it applies, and the data value passed to its wool
 * icon. Icons come from one method that takes the equipped color and a permission prefix, so both
 * cosmetics reuse it.
 */
package dev.panda.hub.managers.cosmetics.message_color;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.item.ItemBuilder;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public enum MessageColor {

    DARK_RED("DARK_RED", "&4Dark Red", "&4", 14),
    RED("RED", "&cRed", "&c", 14),
    ORANGE("ORANGE", "&6Orange", "&6", 1),
    YELLOW("YELLOW", "&eYellow", "&e", 4),
    DARK_GREEN("DARK_GREEN", "&2Dark Green", "&2", 13),
    GREEN("GREEN", "&aGreen", "&a", 5),
    DARK_BLUE("DARK_BLUE", "&1Dark Blue", "&1", 11),
    BLUE("BLUE", "&9Blue", "&9", 11),
    DARK_AQUA("DARK_AQUA", "&3Dark Aqua", "&3", 9),
    AQUA("AQUA", "&bAqua", "&b", 3),
    PURPLE("PURPLE", "&5Purple", "&5", 10),
    PINK("PINK", "&dPink", "&d", 6),
    WHITE("WHITE", "&fWhite", "&f", 0),
    GRAY("GRAY", "&7Gray", "&7", 8),
    DARK_GRAY("DARK_GRAY", "&8Dark Gray", "&8", 7),
    BLACK("BLACK", "&0Black", "&0", 15);

    private final String name;
    private final String displayName;
    private final String color;
    private final int data;

    /**
     * Message-color shortcut that reads the profile's message color and uses the messagecolor
     * permission prefix.
     */
    public ItemStack getIcon(Player player, Profile profile) {
        return getIcon(player, profile.getMessageColor(), "pandahub.messagecolor.");
    }

    /**
     * The equipped color may be null, in which case the status is decided by permission alone.
     */
    public ItemStack getIcon(Player player, MessageColor equipped, String permission) {
        // The prefix must end with a dot, because the node is the prefix plus the lowercased name
        // without underscores. For example, DARK_AQUA checks pandahub.messagecolor.darkaqua, and
        // the fallback node is prefix plus "all".
        String status = equipped == this ? "&aEquipped"
                : player.hasPermission(permission + name.toLowerCase().replace("_", "")) || player.hasPermission(permission + "all")
                ? "&eClick to equip" : "&cNo permission";
        return new ItemBuilder(Material.WOOL).data(data).name(displayName).lore(status).build();
    }
}
