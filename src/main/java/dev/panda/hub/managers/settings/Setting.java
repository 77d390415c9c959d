/*
 * A plain holder for one configurable toggle, filled field by field through its setters and keyed
 * by its immutable name, which also turns its display fields into a menu icon on request.
 */
package dev.panda.hub.managers.settings;

import dev.panda.hub.utilities.item.ItemBuilder;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

@Getter
@Setter
public class Setting {
    private boolean enable;
    private String displayName;
    private Material material;
    private List<String> description;
    private int data;
    private int slot;
    private final String name;

    public Setting(String name){
        this.name = name;
    }

    /**
     * Builds a fresh item from the current field values on every call, so any setter change shows
     * up the next time the menu renders.
     */
    public ItemStack getIcon(){
        return new ItemBuilder(material).data(data).name(displayName).lore(description).build();
    }

}
