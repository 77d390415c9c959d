/*
 * Holds one lobby menu entry read from configuration and turns it into an item icon for a given
 * player. PlaceholderAPI placeholders in its name and lore are filled only when the hook reports
 * the plugin present; otherwise the raw configured text is used.
 */
package dev.panda.hub.managers.selector.lobby;

import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class LobbySelector {

    private final String name;
    private String displayName;
    private List<String> description;
    private Material material;
    private int data;
    private int slot;
    private String lobby;
    private boolean enchanted;

    public LobbySelector(String name) {
        this.name = name;
    }

    /**
     * Without PlaceholderAPI this returns the stored list itself, so callers should not modify the
     * result.
     */
    public List<String> getDescription(Player player) {
        return PlaceholderAPIHook.isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, description) : description;
    }

    public String getDisplayName(Player player) {
        return PlaceholderAPIHook.isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, displayName) : displayName;
    }

    /**
     * Material, data value, name, lore and the enchant flag feed the builder; slot and lobby play
     * no part in the icon.
     */
    public ItemStack getIcon(Player player) {
        return new ItemBuilder(material).data(data).name(getDisplayName(player)).lore(getDescription(player)).enchant(enchanted).build();
    }
}
