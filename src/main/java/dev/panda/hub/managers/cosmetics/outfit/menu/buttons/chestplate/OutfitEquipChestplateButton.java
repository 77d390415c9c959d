/*
 * Shows the player's worn chestplate as a menu button and lets them replace or remove it. The icon
 * comes from CosmeticService templates. One template is used when the slot is empty. Another takes
 * the worn item's material, display name and leather colour. In both, %PART% becomes the part
 * label given at construction. A left click opens the chestplate choice menu. A right click takes
 * the chestplate off and clears the profile's rainbow outfit flag.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.chestplate;

import dev.panda.hub.managers.cosmetics.outfit.menu.OutfitChestplateMenu;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

@RequiredArgsConstructor
public class OutfitEquipChestplateButton extends Button {

    /**
     * Label substituted for %PART% in the icon name and in every lore line.
     */
    private final String part;

    @Override
    public ItemStack getButtonItem(Player player) {
        // An empty chest slot gets the no-equipped template, whose name and lore take only %PART%.
        if (Objects.isNull(player.getInventory().getChestplate())) {
            return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_MATERIAL_BUTTON)).data(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DATA_BUTTON)
                    .name(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DISPLAYNAME_BUTTON.replace("%PART%", this.part))
                    .lore(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DESCRIPTION_BUTTON.stream().map(s -> s.replace("%PART%", this.part)).collect(Collectors.toList()))
                    .build();
        }

        ItemStack itemStack = player.getInventory().getChestplate();
        // A chestplate without a custom name is shown as "&7Default", which ItemBuilder.name turns
        // into coloured text.
        String name = (itemStack.getItemMeta().hasDisplayName() ? itemStack.getItemMeta().getDisplayName() : "&7Default");
        // The material template may hold %MATERIAL%. For example, with IRON_CHESTPLATE worn, a
        // template of "%MATERIAL%" resolves to IRON_CHESTPLATE, so the icon mirrors the worn item.
        // Only leather armour passes its colour on; other armour passes null.
        return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_EQUIPPED_MATERIAL_BUTTON.replace("%MATERIAL%", itemStack.getType().name()))).data(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DATA_BUTTON)
                .name(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DISPLAYNAME_BUTTON.replace("%PART%", this.part).replace("%NAME%", name))
                .lore(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DESCRIPTION_BUTTON.stream().map(s -> s.replace("%PART%", this.part)).collect(Collectors.toList()))
                .armorColor(itemStack.getItemMeta() instanceof LeatherArmorMeta ? ((LeatherArmorMeta) itemStack.getItemMeta()).getColor() : null)
                .build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        if (clickType.isLeftClick()) {
            // Left click only switches menus; the worn chestplate is untouched.
            new OutfitChestplateMenu().openMenu(player);
        }

        if (clickType.isRightClick()) {
            if (Objects.isNull(player.getInventory().getChestplate())) {
                // With nothing worn there is nothing to take off, so neither the profile nor the
                // sound is touched.
                return;
            }

            // The rainbow flag is cleared together with the removal, as OutfitLeggingsButton also
            // does when it equips a piece.
            Profile.get(player).setRainbowOutfit(false);
            player.getInventory().setChestplate(null);
            CompatibleSound.ITEM_BREAK.play(player);
        }
    }

}
