/*
 * Keeps one registry of named YAML configuration files, shared by the whole class, that maps short
 * keys such as "tablist" to FileConfig objects for paths such as "tablist.yml" or
 * "selector/server-selector.yml". The static initializer builds an index table first and then the
 * key and path table, which depends on it, before the empty map is created. Constructing a
 * FileManager fills the map from those pairs. Other code then fetches configs by key through the
 * static getFileConfig. reload refreshes the main config and every registered file, then
 * reinitializes MainService and re-enables the module named "Service".
 */
package dev.panda.hub.managers.file;

import com.google.common.collect.Maps;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FileManager {
  /**
   * Static, so every FileManager instance writes into the same map and getFileConfig needs no
   * instance. It is a HashMap, so reload visits entries in no fixed order.
   */
  private static final Map<String, FileConfig> configs;
  /**
   * Holds 39 strings. Each even index 0..36 is a registry key, the odd index after it is that
   * key's file path, and index 38 is a module name rather than a file.
   */
  private static String[] decodedStrings;
  /**
   * Indices into decodedStrings. Entry 39 serves as that array's length, not as an index.
   */
  private static int[] intConstants;
  /**
   * Kept for reload, which needs it for the main config and for the module's onEnable call.
   */
  private final PandaHub plugin;
  
  /**
   * Registers 19 key and path pairs, each mapping decodedStrings[2k] to a new FileConfig for
   * decodedStrings[2k+1]. For example, k = 7 maps "cosmetics" to "cosmetics/cosmetics.yml".
   * Because the map is static, constructing a second instance replaces every entry with a fresh
   * FileConfig under the same keys.
   */
  public FileManager(PandaHub plugin) {
    this.plugin = plugin;
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[0]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[1]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[2]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[3]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[4]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[5]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[6]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[7]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[8]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[9]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[10]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[11]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[12]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[13]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[14]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[15]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[16]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[17]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[18]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[19]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[20]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[21]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[22]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[23]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[24]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[25]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[26]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[27]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[28]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[29]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[30]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[31]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[32]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[33]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[34]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[35]]));
    FileManager.configs.put(FileManager.decodedStrings[FileManager.intConstants[36]], new FileConfig(plugin, FileManager.decodedStrings[FileManager.intConstants[37]]));
  }
  
  /**
   * A plain HashMap lookup, so the key must match exactly, including case. It returns null for
   * unknown keys and for every key until a FileManager has been constructed.
   */
  public static FileConfig getFileConfig(final String name) {
    return FileManager.configs.get(name);
  }
  
  /**
   * Rereads all configuration from disk in a set order: first the plugin's main config, then each
   * registered file, and only then the services that consume them.
   */
  public void reload() {
    this.plugin.getMainConfig().reload();
    // Reloads each FileConfig object in place rather than replacing it. References handed out
    // earlier by getFileConfig therefore stay valid after a reload.
    for (final FileConfig config : FileManager.configs.values()) {
      config.reload();
    }
    // Runs only after every config above has reloaded, so whatever it reads from them reflects the
    // new file contents.
    MainService.init();
    // Index 38 is "Service", a module name and not a config key. That module is looked up by name
    // and enabled again with the plugin.
    ModuleService.getByName(FileManager.decodedStrings[FileManager.intConstants[38]]).onEnable(this.plugin);
  }
  
  // Decodes the config keys and file names used by the constructor and reload
  private static void initDecodedStrings() {
    (FileManager.decodedStrings = new String[FileManager.intConstants[39]])[FileManager.intConstants[0]] = "lang";
    // The array was sized from intConstants[39], which is 39, exactly enough for indices 0..38.
    // This method therefore depends on initIntConstants having run first.
    FileManager.decodedStrings[FileManager.intConstants[1]] = "lang.yml";
    FileManager.decodedStrings[FileManager.intConstants[2]] = "settings";
    FileManager.decodedStrings[FileManager.intConstants[3]] = "settings.yml";
    FileManager.decodedStrings[FileManager.intConstants[4]] = "tablist";
    FileManager.decodedStrings[FileManager.intConstants[5]] = "tablist.yml";
    FileManager.decodedStrings[FileManager.intConstants[6]] = "hotbar";
    FileManager.decodedStrings[FileManager.intConstants[7]] = "hotbar.yml";
    FileManager.decodedStrings[FileManager.intConstants[8]] = "spawn";
    FileManager.decodedStrings[FileManager.intConstants[9]] = "spawn.yml";
    FileManager.decodedStrings[FileManager.intConstants[10]] = "pvp-mode";
    FileManager.decodedStrings[FileManager.intConstants[11]] = "pvp-mode.yml";
    FileManager.decodedStrings[FileManager.intConstants[12]] = "queue";
    FileManager.decodedStrings[FileManager.intConstants[13]] = "queue.yml";
    FileManager.decodedStrings[FileManager.intConstants[14]] = "cosmetics";
    // From here on, some paths include a subfolder ("cosmetics/" or "selector/"), while their keys
    // stay flat names without the folder.
    FileManager.decodedStrings[FileManager.intConstants[15]] = "cosmetics/cosmetics.yml";
    FileManager.decodedStrings[FileManager.intConstants[16]] = "server-selector";
    FileManager.decodedStrings[FileManager.intConstants[17]] = "selector/server-selector.yml";
    FileManager.decodedStrings[FileManager.intConstants[18]] = "sub-server-selector";
    FileManager.decodedStrings[FileManager.intConstants[19]] = "selector/sub-server-selector.yml";
    FileManager.decodedStrings[FileManager.intConstants[20]] = "lobby-selector";
    FileManager.decodedStrings[FileManager.intConstants[21]] = "selector/lobby-selector.yml";
    FileManager.decodedStrings[FileManager.intConstants[22]] = "scoreboard";
    FileManager.decodedStrings[FileManager.intConstants[23]] = "scoreboard.yml";
    FileManager.decodedStrings[FileManager.intConstants[24]] = "gadgets";
    FileManager.decodedStrings[FileManager.intConstants[25]] = "cosmetics/gadgets.yml";
    FileManager.decodedStrings[FileManager.intConstants[26]] = "trails";
    FileManager.decodedStrings[FileManager.intConstants[27]] = "cosmetics/trails.yml";
    FileManager.decodedStrings[FileManager.intConstants[28]] = "outfits";
    FileManager.decodedStrings[FileManager.intConstants[29]] = "cosmetics/outfits.yml";
    FileManager.decodedStrings[FileManager.intConstants[30]] = "outfit-editor";
    FileManager.decodedStrings[FileManager.intConstants[31]] = "cosmetics/outfit-editor.yml";
    FileManager.decodedStrings[FileManager.intConstants[32]] = "message-colors";
    FileManager.decodedStrings[FileManager.intConstants[33]] = "cosmetics/message-colors.yml";
    FileManager.decodedStrings[FileManager.intConstants[34]] = "chat-colors";
    FileManager.decodedStrings[FileManager.intConstants[35]] = "cosmetics/chat-colors.yml";
    FileManager.decodedStrings[FileManager.intConstants[36]] = "profiles";
    FileManager.decodedStrings[FileManager.intConstants[37]] = "profiles.yml";
    // This is the only entry without a paired path, and it is used only by reload.
    FileManager.decodedStrings[FileManager.intConstants[38]] = "Service";
  }
  
  // Index table: every entry holds its own position
  private static void initIntConstants() {
    (FileManager.intConstants = new int[40])[0] = 0x0 ^ 0x0;
    // 0x3 ^ 0x2 evaluates to 1. Every other entry is XORed with 0x0, which leaves the value
    // unchanged.
    FileManager.intConstants[1] = 0x3 ^ 0x2;
    FileManager.intConstants[2] = 0x2 ^ 0x0;
    FileManager.intConstants[3] = 0x3 ^ 0x0;
    FileManager.intConstants[4] = 0x4 ^ 0x0;
    FileManager.intConstants[5] = 0x5 ^ 0x0;
    FileManager.intConstants[6] = 0x6 ^ 0x0;
    FileManager.intConstants[7] = 0x7 ^ 0x0;
    FileManager.intConstants[8] = 0x8 ^ 0x0;
    FileManager.intConstants[9] = 0x9 ^ 0x0;
    FileManager.intConstants[10] = 0xA ^ 0x0;
    FileManager.intConstants[11] = 0xB ^ 0x0;
    FileManager.intConstants[12] = 0xC ^ 0x0;
    FileManager.intConstants[13] = 0xD ^ 0x0;
    FileManager.intConstants[14] = 0xE ^ 0x0;
    FileManager.intConstants[15] = 0xF ^ 0x0;
    FileManager.intConstants[16] = 0x10 ^ 0x0;
    FileManager.intConstants[17] = 0x11 ^ 0x0;
    FileManager.intConstants[18] = 0x12 ^ 0x0;
    FileManager.intConstants[19] = 0x13 ^ 0x0;
    FileManager.intConstants[20] = 0x14 ^ 0x0;
    FileManager.intConstants[21] = 0x15 ^ 0x0;
    FileManager.intConstants[22] = 0x16 ^ 0x0;
    FileManager.intConstants[23] = 0x17 ^ 0x0;
    FileManager.intConstants[24] = 0x18 ^ 0x0;
    FileManager.intConstants[25] = 0x19 ^ 0x0;
    FileManager.intConstants[26] = 0x1A ^ 0x0;
    FileManager.intConstants[27] = 0x1B ^ 0x0;
    FileManager.intConstants[28] = 0x1C ^ 0x0;
    FileManager.intConstants[29] = 0x1D ^ 0x0;
    FileManager.intConstants[30] = 0x1E ^ 0x0;
    FileManager.intConstants[31] = 0x1F ^ 0x0;
    FileManager.intConstants[32] = 0x20 ^ 0x0;
    FileManager.intConstants[33] = 0x21 ^ 0x0;
    FileManager.intConstants[34] = 0x22 ^ 0x0;
    FileManager.intConstants[35] = 0x23 ^ 0x0;
    FileManager.intConstants[36] = 0x24 ^ 0x0;
    FileManager.intConstants[37] = 0x25 ^ 0x0;
    FileManager.intConstants[38] = 0x26 ^ 0x0;
    FileManager.intConstants[39] = 0x27 ^ 0x0;
  }
  
  private static String decodeXorBase64(String encoded, final String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
    final StringBuilder sb = new StringBuilder();
    final char[] keyChars = key.toCharArray();
    int keyIndex = FileManager.intConstants[0];
    for (final char c : encoded.toCharArray()) {
      sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
      ++keyIndex;
    }
    return String.valueOf(sb);
  }
  
  private static String decryptDes(final String encrypted, final String key) {
    try {
      final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), FileManager.intConstants[8]), "DES");
      final Cipher cipher = Cipher.getInstance("DES");
      cipher.init(FileManager.intConstants[2], secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  private static String decryptWithDigestKey(final String encrypted, final String key) {
    try {
      final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      final Cipher cipher = Cipher.getInstance("");
      cipher.init(FileManager.intConstants[2], secretKey);
      return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  
  static {
    // The order here is required. initDecodedStrings indexes with intConstants and takes its array
    // length from intConstants[39], so running it first would dereference a null array.
    initIntConstants();
    initDecodedStrings();
    // The map is created last, but still inside static initialization. That means it exists before
    // any constructor or getFileConfig call can touch it.
    configs = Maps.newHashMap();
  }
}
