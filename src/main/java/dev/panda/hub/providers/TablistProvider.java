/*
 * Builds each player's tab list for a Bukkit server. Header and footer lines come from
 * TablistService and are passed through ChatUtil.translate, while getTablist fills a grid of
 * TablistLayout cells. The TYPE setting picks the mode: a grid of online players with their skins
 * and ping, a custom grid of four columns whose text and skin placeholders are read from
 * TablistService line by line, or an error cell on each line. Numeric constants and labels are
 * read from two static lookup tables that are filled once when the class loads, and getSkin turns
 * skin placeholders into SkinUtil values.
 */
package dev.panda.hub.providers;

import dev.panda.hub.services.TablistService;
import dev.panda.hub.utilities.ServerUtil;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.tablist.TablistAdapter;
import dev.panda.hub.utilities.tablist.TablistColumn;
import dev.panda.hub.utilities.tablist.TablistLayout;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TablistProvider implements TablistAdapter {
    /**
     * Labels used by getTablist and getSkin: the mode names, the column names, the TEXT and SKIN
     * keys, the invalid-type message and the skin placeholders. Each slot is addressed through an
     * intTable entry, so the two tables must stay in step.
     */
    private static String[] stringTable;
    /**
     * Numeric constants used as loop bounds, counters, array indexes, switch results and the
     * cipher mode.
     */
    private static int[] intTable;

    static {
        // Order matters: initStringTable sizes its array and picks its slots from intTable, so
        // running it first would read a null intTable.
        initIntTable();
        initStringTable();
    }

    /**
     * Small comparison helpers wrap the conditions in getTablist, getSkin and xorDecode; boolean
     * results are turned into 1 or 0 before isNonZero checks them.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    @Override
    public List<String> getFooter(Player player) {
        // Translates each configured footer line with the viewer as both arguments, keeping the
        // configured order.
        return TablistService.FOOTER.stream()
                .map(line -> ChatUtil.translate(player,
                        player, line, intTable[0] != 0))
                .collect(Collectors.toList());
    }

    // Decodes a Base64 string encrypted with a key derived from the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[5], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether a failed algorithm lookup, bad Base64 or a failed decryption,
            // is printed and becomes a null return, so callers must check for null.
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        // Array length and every slot index come from intTable; each column name is stored twice,
        // once paired with TEXT and once with SKIN, because getTablist reads them in pairs.
        stringTable = new String[intTable[27]];
        stringTable[intTable[2]] = "VANILLA";
        stringTable[intTable[0]] = "CUSTOM";
        stringTable[intTable[5]] = "LEFT";
        stringTable[intTable[6]] = "TEXT";
        stringTable[intTable[4]] = "LEFT";
        stringTable[intTable[7]] = "SKIN";
        stringTable[intTable[8]] = "MIDDLE";
        stringTable[intTable[9]] = "TEXT";
        stringTable[intTable[10]] = "MIDDLE";
        stringTable[intTable[11]] = "SKIN";
        stringTable[intTable[12]] = "RIGHT";
        stringTable[intTable[13]] = "TEXT";
        stringTable[intTable[14]] = "RIGHT";
        stringTable[intTable[15]] = "SKIN";
        stringTable[intTable[16]] = "FAR_RIGHT";
        stringTable[intTable[17]] = "TEXT";
        stringTable[intTable[18]] = "FAR_RIGHT";
        stringTable[intTable[19]] = "SKIN";
        // Shown in the left column of every line when TYPE matches neither mode.
        stringTable[intTable[20]] = "&cInvalid tablist TYPE";
        // Skin placeholders that getSkin compares by exact, case-sensitive equality.
        stringTable[intTable[22]] = "%PLAYER_HEAD%";
        stringTable[intTable[1]] = "%DISCORD_HEAD%";
        stringTable[intTable[23]] = "%TWITTER_HEAD%";
        stringTable[intTable[24]] = "%STORE_HEAD%";
        stringTable[intTable[25]] = "%WEBSITE_HEAD%";
        stringTable[intTable[26]] = "%TEAMSPEAK_HEAD%";
    }

    // Decodes a Base64 string encrypted with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashedKey = md.digest(keyBytes);
            // Arrays.copyOf cuts the digest to the length in intTable[10], or pads it with zero
            // bytes if the digest is shorter.
            byte[] desKey = Arrays.copyOf(hashedKey, intTable[10]);

            SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[5], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptCipher, any exception yields null after the stack trace is printed.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    @Override
    public Set<TablistLayout> getTablist(Player player) {
        // A new set is built on every call; the outer loop runs line from intTable[0] up to
        // intTable[1] inclusive, and each mode adds its cells inside that loop.
        Set<TablistLayout> layouts = new HashSet<>();
        for (int line = intTable[0]; isLessOrEqual(line, intTable[1]); line++) {
            // TYPE is compared case-insensitively, first against VANILLA and then against CUSTOM.
            if (isNonZero(TablistService.TYPE.equalsIgnoreCase(stringTable[intTable[2]]) ? 1 : 0)) {
                // vanilla counts the players seen, while column and row track the next free cell;
                // all three reset on each pass of the outer loop, so the player grid is rebuilt
                // from the first cell for every value of line.
                int vanilla = intTable[2];
                int column = intTable[2];
                int row = intTable[0];
                for (Player target : Bukkit.getOnlinePlayers()) {
                    vanilla++;
                    // The counter is raised before the check, so the loop stops once it reaches
                    // intTable[3]; players past that count get no cell.
                    if (!isGreaterOrEqual(vanilla, intTable[3])) {
                        layouts.add(new TablistLayout(TablistColumn.getColumn(column++), row)
                                .setText(ChatUtil.translate(player,
                                        target, TablistService.VANILLA_TEXT, intTable[0] != 0))
                                .setSkin(SkinUtil.getSkin(target))
                                .setPing(ServerUtil.getPing(target)));
                        // When column reaches intTable[4], it wraps back and row advances, so the
                        // grid fills left to right and then down; getColumn receives the value
                        // from before the increment.
                        if (isEqual(column, intTable[4])) {
                            column = intTable[2];
                            row++;
                        }
                    } else {
                        break;
                    }
                }
            } else if (isNonZero(TablistService.TYPE.equalsIgnoreCase(stringTable[intTable[0]]) ? 1 : 0)) {
                // Each line gets one cell in each of the four columns; getLines takes the column
                // name, the line and TEXT for the text, or SKIN for the placeholder that getSkin
                // resolves.
                layouts.add(new TablistLayout(TablistColumn.LEFT, line)
                        .setText(ChatUtil.translate(player, player,
                                TablistService.getLines(stringTable[intTable[5]], line, stringTable[intTable[6]]), intTable[0] != 0))
                        .setSkin(getSkin(player, TablistService.getLines(stringTable[intTable[4]], line, stringTable[intTable[7]]))));
                layouts.add(new TablistLayout(TablistColumn.MIDDLE, line)
                        .setText(ChatUtil.translate(player, player,
                                TablistService.getLines(stringTable[intTable[8]], line, stringTable[intTable[9]]), intTable[0] != 0))
                        .setSkin(getSkin(player, TablistService.getLines(stringTable[intTable[10]], line, stringTable[intTable[11]]))));
                layouts.add(new TablistLayout(TablistColumn.RIGHT, line)
                        .setText(ChatUtil.translate(player, player,
                                TablistService.getLines(stringTable[intTable[12]], line, stringTable[intTable[13]]), intTable[0] != 0))
                        .setSkin(getSkin(player, TablistService.getLines(stringTable[intTable[14]], line, stringTable[intTable[15]]))));
                layouts.add(new TablistLayout(TablistColumn.FAR_RIGHT, line)
                        .setText(ChatUtil.translate(player, player,
                                TablistService.getLines(stringTable[intTable[16]], line, stringTable[intTable[17]]), intTable[0] != 0))
                        .setSkin(getSkin(player, TablistService.getLines(stringTable[intTable[18]], line, stringTable[intTable[19]]))));
            } else {
                // Unknown TYPE: one error cell per line in the left column, built with the
                // three-argument constructor, so no skin or ping is set here.
                layouts.add(new TablistLayout(
                        TablistColumn.LEFT,
                        line,
                        stringTable[intTable[20]]
                ));
            }
        }
        return layouts;
    }

    public SkinUtil getSkin(Player player, String skin) {
        // DEFAULT is returned unless one of the placeholders below matches.
        SkinUtil skinUtil = SkinUtil.DEFAULT;
        int skinIndex = intTable[21];
        // Matches by hashCode first and then confirms with equals, since different strings can
        // share a hash; a hash hit with unequal text leaves skinIndex unchanged.
        switch (skin.hashCode()) {
            case -1562091140: {
                if (isNonZero(skin.equals(stringTable[intTable[25]]) ? 1 : 0)) {
                    skinIndex = intTable[4];
                }
                break;
            }
            case -269681098: {
                if (isNonZero(skin.equals(stringTable[intTable[26]]) ? 1 : 0)) {
                    skinIndex = intTable[7];
                }
                break;
            }
            case 561794381: {
                if (isNonZero(skin.equals(stringTable[intTable[1]]) ? 1 : 0)) {
                    skinIndex = intTable[0];
                }
                break;
            }
            case 1047292940: {
                if (isNonZero(skin.equals(stringTable[intTable[22]]) ? 1 : 0)) {
                    skinIndex = intTable[2];
                }
                break;
            }
            case 1624467796: {
                if (isNonZero(skin.equals(stringTable[intTable[23]]) ? 1 : 0)) {
                    skinIndex = intTable[5];
                }
                break;
            }
            case 2053893122: {
                if (isNonZero(skin.equals(stringTable[intTable[24]]) ? 1 : 0)) {
                    skinIndex = intTable[6];
                }
                break;
            }
        }
        // Index 0 gives the viewer's own skin through SkinUtil.getSkin, and 1 to 5 pick fixed
        // skins; any other value keeps DEFAULT.
        switch (skinIndex) {
            case 0: {
                skinUtil = SkinUtil.getSkin(player);
                break;
            }
            case 1: {
                skinUtil = SkinUtil.DISCORD_SKIN;
                break;
            }
            case 2: {
                skinUtil = SkinUtil.TWITTER_SKIN;
                break;
            }
            case 3: {
                skinUtil = SkinUtil.STORE_SKIN;
                break;
            }
            case 4: {
                skinUtil = SkinUtil.PLANET_SKIN;
                break;
            }
            case 5: {
                skinUtil = SkinUtil.TEAMSPEAK_SKIN;
            }
        }
        return skinUtil;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    @Override
    public List<String> getHeader(Player player) {
        // Translates each configured header line in the same way as getFooter.
        return TablistService.HEADER.stream()
                .map(line -> ChatUtil.translate(player,
                        player, line, intTable[0] != 0))
                .collect(Collectors.toList());
    }

    // Decodes a Base64 string and XORs it with the repeated key characters
    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 first, so the XOR runs over chars rather than raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = intTable[2];
        char[] charArray = encoded.toCharArray();
        int len = charArray.length;
        for (int i = intTable[2]; isLess(i, len); i++) {
            char c = charArray[i];
            // keyIdx modulo the key length repeats the key, so with a two-char key the third char
            // reuses keyChars[0]; an empty key makes the modulo divide by zero and throws
            // ArithmeticException.
            result.append((char) (c ^ keyChars[keyIdx++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    private static void initIntTable() {
        // 28 slots cover indexes 0 to 27, the highest index read anywhere in the class.
        intTable = new int[28];
        intTable[0] = " ".length();
        intTable[1] = 63 + 88 - 100 + 79 ^ 64 + 74 - 64 + 76;
        intTable[2] = (0x59 ^ 0x6E) & ~(0x91 ^ 0xA6);
        intTable[3] = 0x52 ^ 0x6E;
        intTable[4] = 0x71 ^ 0x75;
        intTable[5] = "  ".length();
        intTable[6] = "   ".length();
        intTable[7] = 0xC ^ 0x9;
        intTable[8] = 0x45 ^ 0x2A ^ (0x49 ^ 0x20);
        intTable[9] = 0x46 ^ 0x41;
        intTable[10] = 0xA5 ^ 0xAD;
        intTable[11] = 0xD7 ^ 0x8F ^ (0x1F ^ 0x4E);
        intTable[12] = 29 + 114 - 95 + 105 ^ 111 + 33 - 51 + 54;
        intTable[13] = 0xA8 ^ 0x92 ^ (0xB9 ^ 0x88);
        intTable[14] = 24 + 82 - 71 + 114 ^ 39 + 84 - 80 + 110;
        intTable[15] = 0xA8 ^ 0xC0 ^ (0x18 ^ 0x7D);
        intTable[16] = 147 + 157 - 262 + 118 ^ 54 + 37 - 28 + 111;
        intTable[17] = 0x1F ^ 0x10;
        intTable[18] = 0xD ^ 0x8 ^ (0x58 ^ 0x4D);
        intTable[19] = 0x32 ^ 0x23;
        intTable[20] = 0xFD ^ 0x85 ^ (0x65 ^ 0xF);
        intTable[21] = -" ".length();
        intTable[22] = 0x35 ^ 0x30 ^ (0x3C ^ 0x2A);
        intTable[23] = 0xA0 ^ 0xB5;
        intTable[24] = 0x97 ^ 0x81;
        intTable[25] = 3 ^ 0x14;
        intTable[26] = "  ".length() ^ (0xF ^ 0x15);
        intTable[27] = 0xA8 ^ 0x8C ^ (0x9F ^ 0xA2);
    }
}
