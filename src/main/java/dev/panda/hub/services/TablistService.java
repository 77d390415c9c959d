/*
 * Loads tablist settings from the config returned by FileManager and exposes them as public static
 * fields. The static block builds an integer table first, then a string table indexed by it, and
 * only then opens the config, because the file name and every config key are looked up through
 * those two tables. Callers must run init() before reading ENABLE, TYPE, PING, VANILLA_TEXT,
 * HEADER or FOOTER, which hold Java defaults (false, null, 0) until then. getLines reads single
 * layout entries straight from the config on each call.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TablistService {


  public static boolean ENABLE;
  public static String TYPE;
  public static String VANILLA_TEXT;
  public static List<String> HEADER;
  public static List<String> FOOTER;
  public static int PING;

  /**
   * Shared by init and getLines, and assigned once in the static block after both tables exist.
   */
  private static final FileConfig tablistConfig;
  private static int[] indexTable;
  private static String[] stringTable;

  static {
    // Order matters: initStringTable sizes and fills its array through indexTable, so running it
    // first would index a null array.
    initIndexTable();
    initStringTable();
    tablistConfig = FileManager.getFileConfig(stringTable[indexTable[10]]);
  }

  private static boolean isLessThan(int i, int i1) {
    return i < i1;
  }

  private static void initStringTable() {
    // The array length and every slot come from indexTable, so a string can only be read back by
    // passing the same indexTable entry used here.
    stringTable = new String[indexTable[11]];
    stringTable[indexTable[0]] = "ENABLE";
    stringTable[indexTable[1]] = "TYPE";
    stringTable[indexTable[2]] = "PING";
    stringTable[indexTable[3]] = "VANILLA_TEXT";
    stringTable[indexTable[4]] = "HEADER";
    stringTable[indexTable[5]] = "FOOTER";
    stringTable[indexTable[6]] = "LAYOUT.";
    stringTable[indexTable[7]] = ".";
    stringTable[indexTable[8]] = ".";
    stringTable[indexTable[9]] = "This is a utility class and cannot be instantiated";
    stringTable[indexTable[10]] = "tablist";
  }

  // Base64-decodes the input, then XORs it with the repeating key
  private static String decodeXor(String encoded, String key) {
    // The bytes become UTF-8 text before the XOR, so the mask is applied per char, not per byte.
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = indexTable[0];
    for (char c : encoded.toCharArray()) {
      // The modulo wraps the key so it repeats over longer input, and the key must be non-empty
      // because a zero length makes the modulo throw ArithmeticException.
      result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
      keyIndex++;
    }
    return String.valueOf(result);
  }

  /**
   * Builds the path from the stored prefix, the section, a separator, the index, a separator and
   * the key. For example, section "left", index 3 and key "text" give "LAYOUT.left.3.text" with
   * the prefix and dots set in initStringTable.
   */
  public static String getLines(String section, int index, String key) {
    return TablistService.tablistConfig
        .getString(String.valueOf(new StringBuilder().append(stringTable[indexTable[6]])
            .append(section).append(stringTable[indexTable[7]])
            .append(index).append(stringTable[indexTable[8]]).append(key)));
  }

  private static void initIndexTable() {
    // Twelve entries. Slots 1 to 3 are the plain lengths 1, 2 and 3, and the rest come from the
    // expressions below and serve as indexes, sizes and arguments elsewhere.
    indexTable = new int[12];
    indexTable[0] = ((0x2b ^ 0x23 ^ (0xe9 ^ 0xa7)) & (0 ^ 0xa ^
        (0x40 ^ 0xc) ^ -" ".length()));
    indexTable[1] = " ".length();
    indexTable[2] = "  ".length();
    indexTable[3] = "   ".length();
    indexTable[4] = 0x93 ^ 0x97;
    indexTable[5] = 28 + 138 - 20 + 37 ^ 150 + 170 - 308 + 166;
    indexTable[6] = 0x2d ^ 0x6a ^ (0x2e ^ 0x6f);
    indexTable[7] = 0x19 ^ 0x1e;
    indexTable[8] = 44 + 22 - 49 + 145 ^ 122 + 140 - 99 + 7;
    indexTable[9] = 0x24 ^ 0x2d;
    indexTable[10] = 0x48 ^ 0x42;
    indexTable[11] = 0x99 ^ 0x92;
  }

  private static String decryptDes(String encrypted, String secret) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
          .digest(secret.getBytes(StandardCharsets.UTF_8)), indexTable[8]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // indexTable[2] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(indexTable[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
          .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Any failure, from the digest lookup to padding, is printed and turned into a null result,
      // so callers must check for null.
      e.printStackTrace();
      return null;
    }
  }

  public static void init() {
    // Each key name is fetched through stringTable. Calling init again reassigns all six fields
    // from the same tablistConfig object.
    TablistService.ENABLE = TablistService.tablistConfig.getBoolean(stringTable[indexTable[0]]);
    TablistService.TYPE = TablistService.tablistConfig.getString(stringTable[indexTable[1]]);
    TablistService.PING = TablistService.tablistConfig.getInt(stringTable[indexTable[2]]);
    TablistService.VANILLA_TEXT = TablistService.tablistConfig.getString(stringTable[indexTable[3]]);
    TablistService.HEADER = TablistService.tablistConfig.getStringList(stringTable[indexTable[4]]);
    TablistService.FOOTER = TablistService.tablistConfig.getStringList(stringTable[indexTable[5]]);
  }

  /**
   * Always throws, so no instance can exist, and the message is taken from stringTable.
   */
  private TablistService() {
    throw new UnsupportedOperationException(stringTable[indexTable[9]]);
  }

  private static String decryptDefault(String encrypted, String secret) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
          .digest(secret.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(indexTable[2], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder()
          .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
}
