/*
 * Renders the boots slot of the outfit editor and handles clicks on it. getButtonItem picks one of
 * two item templates from CosmeticService, depending on whether the player is wearing boots. The
 * worn-boots template fills its placeholders with the part label, the boots' material name and
 * display name, and copies leather colour when there is one. A left click opens the boots menu. A
 * right click takes off the worn boots, clears the profile's rainbow-outfit flag and plays a break
 * sound. Placeholder texts live in a static array that is filled when the class loads.
 */
package dev.panda.hub.managers.cosmetics.outfit.menu.buttons.boots;

import dev.panda.hub.managers.cosmetics.outfit.menu.OutfitBootsMenu;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Lombok builds a constructor that takes the one final field, so each button is bound to a single
 * part label.
 */
@RequiredArgsConstructor
public class OutfitEquipBootsButton extends Button {

    // Placeholder texts, decoded once when the class loads
    private static String[] strings;

    /**
     * Text put in place of %PART% in the name and lore of both templates.
     */
    private final String part;

    static {
        // Runs at class load, so strings is filled before any getButtonItem call reads an index
        // from it.
        loadStrings();
    }

    private static void loadStrings() {
        // Indices 0, 3, 5 and 6 all hold %PART%, and each call site reads its own slot, so
        // changing one slot affects only that site.
        strings = new String[7];
        strings[0] = "%PART%";
        strings[1] = "&7Default";
        strings[2] = "%MATERIAL%";
        strings[3] = "%PART%";
        strings[4] = "%NAME%";
        strings[5] = "%PART%";
        strings[6] = "%PART%";
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length; with a two-character key, the character at index 3 uses key
     * character 1.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    /**
     * Hashes the key's UTF-8 bytes and keeps the first 8 bytes as a DES key, then decrypts the
     * Base64-decoded input; any exception prints its stack trace and yields null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, but the whole digest is used as the key; failures also print the
     * trace and return null.
     */
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ItemStack getButtonItem(Player player) {
        // An empty boots slot uses the no-equipped template, and only %PART% is replaced in its
        // name and in each lore line.
        if (Objects.isNull(player.getInventory().getBoots())) {
            return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_MATERIAL_BUTTON)).data(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DATA_BUTTON)
                    .name(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DISPLAYNAME_BUTTON.replace(strings[0], this.part))
                    .lore(CosmeticService.OUTFIT_EDITOR_NO_EQUIPPED_DESCRIPTION_BUTTON.stream().map(s -> s.replace(strings[6], this.part)).collect(Collectors.toList()))
                    .build();
        }

        ItemStack itemStack = player.getInventory().getBoots();
        // Boots without a custom display name are shown under the fallback label held in
        // strings[1].
        String name = (itemStack.getItemMeta().hasDisplayName() ? itemStack.getItemMeta().getDisplayName() : strings[1]);
        // The material template may name the worn item: if it is %MATERIAL% and the player wears
        // DIAMOND_BOOTS, MaterialUtil receives DIAMOND_BOOTS, so the button copies the boots'
        // type.
        return new ItemBuilder(MaterialUtil.getMaterial(CosmeticService.OUTFIT_EDITOR_EQUIPPED_MATERIAL_BUTTON.replace(strings[2], itemStack.getType().name()))).data(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DATA_BUTTON)
                .name(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DISPLAYNAME_BUTTON.replace(strings[3], this.part).replace(strings[4], name))
                .lore(CosmeticService.OUTFIT_EDITOR_EQUIPPED_DESCRIPTION_BUTTON.stream().map(s -> s.replace(strings[5], this.part)).collect(Collectors.toList()))
                .armorColor(itemStack.getItemMeta() instanceof LeatherArmorMeta ? ((LeatherArmorMeta) itemStack.getItemMeta()).getColor() : null)
                .build();
    }

    @Override
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
        // Bukkit counts shift-left as a left click, so it also opens the boots menu.
        if (clickType.isLeftClick()) {
            new OutfitBootsMenu().openMenu(player);
        }

        // Kept separate from the left-click check, so a click type that counts as both would open
        // the menu and also remove the boots.
        if (clickType.isRightClick()) {
            // Without boots there is nothing to remove, so the profile flag and the sound are left
            // alone.
            if (Objects.isNull(player.getInventory().getBoots())) {
                return;
            }

            // The rainbow-outfit flag is cleared on every removal, not only when the boots were
            // part of a rainbow outfit.
            Profile.get(player).setRainbowOutfit(false);
            player.getInventory().setBoots(null);
            CompatibleSound.ITEM_BREAK.play(player);
        }
    }

}
