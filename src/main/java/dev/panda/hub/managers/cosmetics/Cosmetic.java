/*
 * Holds one cosmetic entry's settings, set after construction from its fixed name, and turns them
 * into a menu icon.
 */
package dev.panda.hub.managers.cosmetics;

import dev.panda.hub.utilities.item.ItemBuilder;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@Getter
@Setter
@RequiredArgsConstructor
public class Cosmetic {

    private final String name;
    private String displayName;
    private List<String> description;
    private Material material;
    private boolean enable;

    private int data, slot;

    public ItemStack getIcon() {
        // A new ItemBuilder runs on each call, so the icon reflects the fields' current values.
        return new ItemBuilder(material).data(data).name(displayName).lore(description).build();
    }
}
