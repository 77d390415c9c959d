/*
 * Fixed set of gadget cosmetics. Each constant has a name, a colored display name, an icon
 * material and a slot, and a method builds its menu icon with a status line for the given player.
 */
package dev.panda.hub.managers.cosmetics.gadget;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.item.ItemBuilder;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public enum Gadget {

    BOW_TELEPORT("BOW_TELEPORT", "&bBow Teleport", Material.BOW, 5),
    SNOWMAN("SNOWMAN", "&fSnowman", Material.SNOW_BALL, 5),
    RIDER("RIDER", "&6Rider", Material.SADDLE, 5);

    private final String name;
    private final String displayName;
    private final Material material;
    private final int slot;

    public ItemStack getIcon(Player player, Profile profile) {
        // Equipped takes precedence over permission checks. Otherwise the specific node decides
        // between "click to equip" and "no permission", as does the all node; for example,
        // BOW_TELEPORT checks pandahub.gadget.bowteleport.
        String status = profile.getGadget() == this ? "&aEquipped"
                : player.hasPermission("pandahub.gadget." + name.toLowerCase().replace("_", "")) || player.hasPermission("pandahub.gadget.all")
                ? "&eClick to equip" : "&cNo permission";
        return new ItemBuilder(material).name(displayName).lore(status).build();
    }
}
