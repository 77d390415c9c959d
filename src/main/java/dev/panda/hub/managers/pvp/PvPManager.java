/*
 * Keeps a PvP-mode spawn point and a loot kit (armor and inventory contents) in memory, backed by
 * the pvp-mode file configuration. The constructor loads both from that file. The setters change
 * only memory, so saveLocation or saveLoot must be called to write changes back under the same
 * LOCATION.* and LOOT.* keys the loaders read. toSpawn teleports a player to the stored point, and
 * toEquip replaces their armor and inventory with the kit and then places the PVP_MODE hotbar
 * item. Config keys come from a static string table indexed through a static int table, both built
 * when the class loads.
 */
package dev.panda.hub.managers.pvp;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("unchecked")
public class PvPManager {

    /**
     * Field initializers run before the constructor body, so this config is ready when
     * loadLocation and loadLoot use it. The strings table is already filled here because the
     * static block ran when the class loaded.
     */
    private final FileConfig pvpModeConfig = FileManager.getFileConfig(strings[ints[0]]);

    private Location location = null;
    private ItemStack[] contents;
    private ItemStack[] armor;

    public PvPManager() {
        // Both arrays start empty, and loadLoot then replaces them with the lists read from the
        // file.
        armor = new ItemStack[0];
        contents = new ItemStack[0];
        this.loadLocation();
        this.loadLoot();
    }

    /**
     * Method used to teleports a player to the PvP spawn point.
     *
     * @param player Player to be teleported.
     * @param showMessage true to show the message when executing, otherwise false.
     */
    public void toSpawn(Player player, boolean showMessage) {
        // With no spawn point set, the player goes to the spawn of the world they are currently
        // in.
        if (isNull(this.getLocation()))  {
            player.teleport(player.getWorld().getSpawnLocation());
            // ints[1] is one, so the message is sent when showMessage is true; when it is false,
            // the choice falls to ints[0].
            if (isNonZero(showMessage ? ints[1] : ints[0]))
                ChatUtil.message(player, LangService.PVP_LOCATION_NOT_SET);
            return;
        }
        player.teleport(this.getLocation());
        if (isNonZero(showMessage ? ints[1] : ints[0]))
            ChatUtil.message(player, LangService.PVP_LOCATION_SPAWNED);
    }

    public void toEquip(Player player) {
        // Armor and contents are set before the hotbar item is placed, so the kit does not
        // overwrite the item in that slot.
        player.getInventory().setArmorContents(this.armor);
        player.getInventory().setContents(this.contents);

        Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(strings[ints[1]]);

        if (isNonZero(hotbar.isEnable() ? ints[1] : ints[0]))
            player.getInventory().setItem(hotbar.getSlot() - ints[1], hotbar.getItem());
    }

    public void saveLocation() {
        // Nothing is written while no point has been set. The world is stored by name so it can be
        // looked up again when the location is loaded.
        if (isNotNull(this.location)) {
            pvpModeConfig.getConfiguration().set(strings[ints[2]], this.location.getWorld().getName());
            pvpModeConfig.getConfiguration().set(strings[ints[3]], this.location.getX());
            pvpModeConfig.getConfiguration().set(strings[ints[4]], this.location.getY());
            pvpModeConfig.getConfiguration().set(strings[ints[5]], this.location.getZ());
            pvpModeConfig.getConfiguration().set(strings[ints[6]], this.location.getYaw());
            pvpModeConfig.getConfiguration().set(strings[ints[7]], this.location.getPitch());
            pvpModeConfig.save();
        }
    }

    public void saveLoot() {
        // Stores the in-memory arrays as they are. Call this after setArmor or setContents if the
        // change must survive a reload.
        pvpModeConfig.getConfiguration().set(strings[ints[8]], armor);
        pvpModeConfig.getConfiguration().set(strings[ints[9]], this.contents);
        pvpModeConfig.save();
    }

    private void loadLocation() {
        // ints[0] != ints[0] is always false, so only the section's direct keys are listed. An
        // empty LOCATION section picks ints[1], which is one, so isZero fails and location stays
        // null.
        if (isZero(pvpModeConfig.getConfiguration().getConfigurationSection(strings[ints[10]]).getKeys(ints[0] != ints[0]).isEmpty() ? ints[1] : ints[0])) {
            // Bukkit.getWorld returns null when no world of that name is loaded, which leaves the
            // Location without a world.
            World world = Bukkit.getWorld(pvpModeConfig.getString(strings[ints[11]]));
            double x = pvpModeConfig.getDouble(strings[ints[12]]);
            double y = pvpModeConfig.getDouble(strings[ints[13]]);
            double z = pvpModeConfig.getDouble(strings[ints[14]]);
            double yaw = pvpModeConfig.getDouble(strings[ints[15]]);
            double pitch = pvpModeConfig.getDouble(strings[ints[16]]);

            // Yaw and pitch were saved as floats and are read back as doubles, so these casts
            // restore their type.
            this.location = new Location(world, x, y, z, (float) yaw, (float) pitch);
        }
    }

    private void loadLoot() {
        // Each loot key is read as a list of ItemStack and converted to an array. This replaces
        // the empty arrays set in the constructor.
        ItemStack[] lootArmor = ((List<ItemStack>) pvpModeConfig.getConfiguration().get(strings[ints[17]])).toArray(new ItemStack[ints[0]]);
        ItemStack[] lootContents = ((List<ItemStack>) pvpModeConfig.getConfiguration().get(strings[ints[18]])).toArray(new ItemStack[ints[0]]);

        this.armor = lootArmor;
        this.contents = lootContents;
    }

    public FileConfig getPvpModeConfig() {
        return pvpModeConfig;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        // Changes only memory; saveLocation must be called to write the point to the file.
        this.location = location;
    }

    public ItemStack[] getArmor() {
        return armor;
    }

    public void setArmor(ItemStack[] armor) {
        this.armor = armor;
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public void setContents(ItemStack[] contents) {
        this.contents = contents;
    }

    private static boolean isNonZero(int n) {return n != 0;}

    private static boolean isNotNull(Object o) { return o != null; }

    private static boolean isNull(Object o) { return o == null; }

    private static boolean isLessThan(int a, int b) { return a < b; }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static String decryptDes(String vis, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(vis.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptValue(String vis, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(vis.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXor(String s, String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] k = key.toCharArray();

        for (int i = ints[0], j = ints[0], len = s.length(); isLessThan(i, len); ++i, ++j) {
            char c = s.charAt(i);
            builder.append((char) (c ^ k[j % k.length]));
        }
        return String.valueOf(builder);
    }

    // Lookup tables for the config keys, filled when the class loads.
    private static String[] strings;
    private static int[] ints;

    static {
        // The int table must be built first, because initStringTable sizes and indexes strings
        // through ints.
        PvPManager.initIntTable();
        PvPManager.initStringTable();
    }

    private static void initStringTable() {
        // The array length comes from ints[19], and entries are written at the positions given by
        // ints[0] through ints[18]. Several keys appear twice because the save and load paths read
        // them from different entries.
        PvPManager.strings = new String[PvPManager.ints[19]];
        strings[ints[0]] = "pvp-mode";
        strings[ints[1]] = "PVP_MODE";
        strings[ints[2]] = "LOCATION.WORLD";
        strings[ints[3]] = "LOCATION.X";
        strings[ints[4]] = "LOCATION.Y";
        strings[ints[5]] = "LOCATION.Z";
        strings[ints[6]] = "LOCATION.YAW";
        strings[ints[7]] = "LOCATION.PITCH";
        strings[ints[8]] = "LOOT.ARMOR";
        strings[ints[9]] = "LOOT.CONTENTS";
        strings[ints[10]] = "LOCATION";
        strings[ints[11]] = "LOCATION.WORLD";
        strings[ints[12]] = "LOCATION.X";
        strings[ints[13]] = "LOCATION.Y";
        strings[ints[14]] = "LOCATION.Z";
        strings[ints[15]] = "LOCATION.YAW";
        strings[ints[16]] = "LOCATION.PITCH";
        strings[ints[17]] = "LOOT.ARMOR";
        strings[ints[18]] = "LOOT.CONTENTS";
    }

    private static void initIntTable() {
        ints = new int[20];
        ints[0] = ((0xbc ^ 0x9b) & ~(0xc ^ 0x2b));
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = (0x1e ^ 0x6b) ^ (0x54 ^ 0x25);
        ints[5] = (159 + 176 - 153 + 10) ^ (68 + 9 - 70 + 190);
        ints[6] = (141 + 176 - 156 + 16) ^ (3 + 12 - -92 + 76);
        ints[7] = 0x86 ^ 0x81;
        ints[8] = (0xb1 ^ 0x82) ^ (0x60 ^ 0x5b);
        ints[9] = (0x29 ^ 7) ^ (0x6f ^ 0x48);
        ints[10] = 0x76 ^ 0x7c;
        ints[11] = 0x92 ^ 0x99;
        ints[12] = 0xd ^ 1;
        ints[13] = (95 + 1 - 6 + 47) ^ (68 + 43 - 81 + 102);
        ints[14] = 0x85 ^ 0x8b;
        ints[15] = 0xcd ^ 0xc2;
        ints[16] = 0x36 ^ 0x26;
        ints[17] = 0x6a ^ 0x7b;
        ints[18] = (104 + 87 - 74 + 96) ^ (172 + 142 - 283 + 168);
        ints[19] = 0x40 ^ 0x53;
    }
}
