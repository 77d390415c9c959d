/*
 * Loads the titles, sizes and ready-built buttons for the cosmetic menus from several YAML files
 * into public static fields that other code reads. init must run only once FileManager can supply
 * each named config, and every call replaces all fields with the current file values. Plain values
 * are read directly, while each button section is turned into an ItemStack through getButton. The
 * two outfit-editor state buttons are kept as separate material, data, name and lore values
 * instead of a built item.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.file.FileConfig;
import dev.panda.hub.utilities.item.ItemBuilder;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public final class CosmeticService {

    /**
     * Title and size of the top-level cosmetics menu, read from MENU.TITLE and MENU.SIZE in the
     * cosmetics file.
     */
    public static String COSMETIC_TITLE;
    public static int COSMETIC_SIZE;

    public static String GADGET_TITLE;
    public static ItemStack GADGET_REMOVE_BUTTON;

    public static String TRAIL_TITLE;
    public static ItemStack TRAIL_REMOVE_BUTTON;

    public static String MESSAGE_COLOR_TITLE;
    public static ItemStack MESSAGE_COLOR_REMOVE_BUTTON;

    public static String CHAT_COLOR_TITLE;
    public static ItemStack CHAT_COLOR_REMOVE_BUTTON;

    /**
     * One title per outfit slot menu, all read from the TITLE section of the outfits file.
     */
    public static String OUTFITS_TITLE;
    public static String OUTFIT_HELMET_TITLE;
    public static String OUTFIT_CHESTPLATE_TITLE;
    public static String OUTFIT_LEGGINGS_TITLE;
    public static String OUTFIT_BOOTS_TITLE;

    public static String OUTFIT_EDITOR_TITLE;
    public static ItemStack OUTFIT_EDITOR_OUTFITS_BUTTON;
    public static ItemStack OUTFIT_EDITOR_REMOVE_BUTTON;
    /**
     * Material name as written in the file, not resolved to a Material; paired with the data, name
     * and lore fields below for the state shown when nothing is equipped.
     */
    public static String OUTFIT_EDITOR_NO_EQUIPPED_MATERIAL_BUTTON;
    public static int OUTFIT_EDITOR_NO_EQUIPPED_DATA_BUTTON;
    public static String OUTFIT_EDITOR_NO_EQUIPPED_DISPLAYNAME_BUTTON;
    public static List<String> OUTFIT_EDITOR_NO_EQUIPPED_DESCRIPTION_BUTTON;
    /**
     * Same four parts for the equipped state, read from the EQUIPPED_BUTTON section.
     */
    public static String OUTFIT_EDITOR_EQUIPPED_MATERIAL_BUTTON;
    public static int OUTFIT_EDITOR_EQUIPPED_DATA_BUTTON;
    public static String OUTFIT_EDITOR_EQUIPPED_DISPLAYNAME_BUTTON;
    public static List<String> OUTFIT_EDITOR_EQUIPPED_DESCRIPTION_BUTTON;

    /**
     * Missing keys fall back to YamlConfiguration's defaults, so a missing title becomes null and
     * a missing size or data value becomes 0.
     */
    public static void init() {
        FileConfig cosmetics = FileManager.getFileConfig("cosmetics");
        COSMETIC_TITLE = cosmetics.getString("MENU.TITLE");
        COSMETIC_SIZE = cosmetics.getInt("MENU.SIZE");

        FileConfig gadgets = FileManager.getFileConfig("gadgets");
        GADGET_TITLE = gadgets.getString("TITLE");
        GADGET_REMOVE_BUTTON = getButton(gadgets, "REMOVE_BUTTON");

        FileConfig trails = FileManager.getFileConfig("trails");
        TRAIL_TITLE = trails.getString("TITLE");
        TRAIL_REMOVE_BUTTON = getButton(trails, "REMOVE_BUTTON");

        FileConfig messageColors = FileManager.getFileConfig("message-colors");
        MESSAGE_COLOR_TITLE = messageColors.getString("TITLE");
        MESSAGE_COLOR_REMOVE_BUTTON = getButton(messageColors, "REMOVE_BUTTON");

        FileConfig chatColors = FileManager.getFileConfig("chat-colors");
        CHAT_COLOR_TITLE = chatColors.getString("TITLE");
        CHAT_COLOR_REMOVE_BUTTON = getButton(chatColors, "REMOVE_BUTTON");

        FileConfig outfits = FileManager.getFileConfig("outfits");
        OUTFITS_TITLE = outfits.getString("TITLE.OUTFITS");
        OUTFIT_HELMET_TITLE = outfits.getString("TITLE.HELMET");
        OUTFIT_CHESTPLATE_TITLE = outfits.getString("TITLE.CHESTPLATE");
        OUTFIT_LEGGINGS_TITLE = outfits.getString("TITLE.LEGGINGS");
        OUTFIT_BOOTS_TITLE = outfits.getString("TITLE.BOOTS");

        FileConfig editor = FileManager.getFileConfig("outfit-editor");
        OUTFIT_EDITOR_TITLE = editor.getString("TITLE");
        OUTFIT_EDITOR_OUTFITS_BUTTON = getButton(editor, "OUTFITS_BUTTON");
        OUTFIT_EDITOR_REMOVE_BUTTON = getButton(editor, "REMOVE_BUTTON");
        OUTFIT_EDITOR_NO_EQUIPPED_MATERIAL_BUTTON = editor.getString("NO_EQUIPPED_BUTTON.MATERIAL");
        OUTFIT_EDITOR_NO_EQUIPPED_DATA_BUTTON = editor.getInt("NO_EQUIPPED_BUTTON.DATA");
        OUTFIT_EDITOR_NO_EQUIPPED_DISPLAYNAME_BUTTON = editor.getString("NO_EQUIPPED_BUTTON.DISPLAY_NAME");
        OUTFIT_EDITOR_NO_EQUIPPED_DESCRIPTION_BUTTON = editor.getStringList("NO_EQUIPPED_BUTTON.DESCRIPTION");
        OUTFIT_EDITOR_EQUIPPED_MATERIAL_BUTTON = editor.getString("EQUIPPED_BUTTON.MATERIAL");
        OUTFIT_EDITOR_EQUIPPED_DATA_BUTTON = editor.getInt("EQUIPPED_BUTTON.DATA");
        OUTFIT_EDITOR_EQUIPPED_DISPLAYNAME_BUTTON = editor.getString("EQUIPPED_BUTTON.DISPLAY_NAME");
        OUTFIT_EDITOR_EQUIPPED_DESCRIPTION_BUTTON = editor.getStringList("EQUIPPED_BUTTON.DESCRIPTION");
    }

    /**
     * Builds one item from the four keys under path; for example path REMOVE_BUTTON reads
     * REMOVE_BUTTON.MATERIAL, REMOVE_BUTTON.DATA, REMOVE_BUTTON.DISPLAY_NAME and
     * REMOVE_BUTTON.DESCRIPTION. The material name is passed to MaterialUtil unchanged.
     */
    private static ItemStack getButton(FileConfig config, String path) {
        return new ItemBuilder(MaterialUtil.getMaterial(config.getString(path + ".MATERIAL")))
                .data(config.getInt(path + ".DATA"))
                .name(config.getString(path + ".DISPLAY_NAME"))
                .lore(config.getStringList(path + ".DESCRIPTION"))
                .build();
    }
}
