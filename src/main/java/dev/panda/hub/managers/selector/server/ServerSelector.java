/*
 * Holds the configuration for one server-selector entry and renders it as a per-player item. Only
 * the name is set at construction, and Lombok setters fill the other fields afterwards. getIcon
 * builds either a skull whose owner comes from getHead or an item of the configured material and
 * data value. Both kinds take their name from getDisplayName and their lore from getDescription,
 * which apply PlaceholderAPI only when the hook reports it present. A static block decrypts two
 * tokens at class load, and getHead and getDisplayName replace them with the player's name.
 */
package dev.panda.hub.managers.selector.server;

import dev.panda.hub.utilities.compatibility.material.CompatibleMaterial;
import dev.panda.hub.utilities.item.ItemBuilder;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Setter
@Getter
public class ServerSelector {

    /**
     * Index 0 is the token replaced in head and index 1 the token replaced in displayName. An
     * entry is null if its decryption failed, and String.replace then throws NullPointerException.
     */
    private static String[] STRINGS;

    private final String name;
    private String displayName, permission, server, head;
    private List<String> description, commands;
    private Material material;
    private int slot, data;
    private boolean enchanted, headEnable, commandEnable, queue, subServer;

    static {
        STRINGS = new String[2];
        STRINGS[0] = decrypt("sNL96azehrND0whKr2fFDw==", "clKzs");
        STRINGS[1] = decrypt("lauBmZN/FTrp7pihGgZwsw==", "gmUsw");
    }


    public ServerSelector(String name) {
        this.name = name;
    }


    public List<String> getDescription(Player player) {
        // Without PlaceholderAPI, the stored list itself is returned rather than a copy.
        return PlaceholderAPIHook.isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, description) : description;
    }

    public ItemStack getIcon(Player player) {
        // headEnable picks the branch. Only the non-skull branch uses the material and data
        // fields.
        return headEnable ? new ItemBuilder(CompatibleMaterial.HUMAN_SKULL.getMaterial(), 3)
                .owner(getHead(player))
                .name(getDisplayName(player))
                .lore(getDescription(player))
                .enchant(enchanted).build()
                :
                new ItemBuilder(material)
                        .data(data)
                        .name(getDisplayName(player))
                        .lore(getDescription(player))
                        .enchant(enchanted).build();
    }

    public String getHead(Player player) {
        // head must be set before use, otherwise this call throws NullPointerException.
        return this.head.replace(STRINGS[0], player.getName());
    }

    public String getDisplayName(Player player) {
        // The player-name token is substituted first, so PlaceholderAPI sees the already-replaced
        // text.
        String replaced = this.displayName.replace(STRINGS[1], player.getName());
        return PlaceholderAPIHook.isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, replaced) : replaced;
    }

    // Decodes a Base64 Blowfish-encrypted constant, keyed by the MD5 of the given key
    private static String decrypt(String data, String key) {
        try {
            // The MD5 digest of the UTF-8 key gives a 16-byte Blowfish key.
            // Cipher.getInstance("Blowfish") then uses the provider's default mode and padding.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure, such as bad Base64 or a padding error, is printed and yields null
            // instead of stopping class initialisation.
            exception.printStackTrace();
            return null;
        }
    }
}
