/*
 * Builds gadget items and places or clears them in a player's inventory. setGadget puts the gadget
 * at its slot value minus one, and for the teleport bow it also puts an arrow at index 27.
 * removeGadget clears both positions whatever the gadget type, then resends the inventory to the
 * client.
 */
package dev.panda.hub.managers.cosmetics.gadget;

import dev.panda.hub.utilities.item.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GadgetManager {

    private static int[] constants;

    static {
        initConstants();
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static void initConstants() {
        constants = new int[2];
        // Evaluates to 1, and is used both as the slot offset and as the Infinity enchant level.
        constants[0] = " ".length();
        // inventory slot holding the arrow for the teleport bow
        constants[1] = 27;
    }

    public ItemStack getGadget(Gadget g) {
        // Only the teleport bow gets Infinity at level 1, so its single arrow at index 27 is not
        // used up by firing.
        if (isSame(g, Gadget.BOW_TELEPORT)) return new ItemBuilder(g.getMaterial()).name(g.getDisplayName()).enchant(constants[0] != 0, Enchantment.ARROW_INFINITE, constants[0]).build();
        return new ItemBuilder(g.getMaterial()).name(g.getDisplayName()).build();
    }

    public void removeGadget(Player p, Gadget g) {
        // Subtracting 1 means a gadget slot value of 1 lands in inventory index 0.
        p.getInventory().setItem(g.getSlot() - constants[0], null);
        p.getInventory().setItem(constants[1], null);
        p.updateInventory();
    }

    public void setGadget(Player p, Gadget g) {
        if (isSame(g, Gadget.BOW_TELEPORT)) p.getInventory().setItem(constants[1], new ItemStack(Material.ARROW));
        p.getInventory().setItem(g.getSlot() - constants[0], getGadget(g));
    }

}
