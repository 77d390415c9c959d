/*
 * Loads the hub's player-facing message texts from a language configuration into public static
 * fields, so other code can read them as plain constants. When the class is first used, the static
 * initializer builds an index table. It then builds a key table addressed through those indices,
 * and gets the config named "lang" from FileManager. A later call to init() looks up each config
 * key, such as "SPAWN.SET", and stores the result in its matching field. Until init() runs, the
 * message fields hold null.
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

/**
 * Has no instances: the private constructor throws, so all state and access are static.
 */
public final class LangService {

    /**
     * Every message is read from this config. It is assigned once in the static initializer, so it
     * is already set when init() runs, and being final it cannot be swapped for another object.
     */
    private static final FileConfig langConfig;

    /**
     * Single-line messages. Each is filled by init() from the config path stored in stringTable
     * under the same index. Field names and keys do not always match: DISABLE_CHAT comes from
     * "CHAT.DISABLED" and PVP_LOOT from "PVP_MODE.LOOT_SET".
     */
    public static String
    	SERVER_STARTING,

		BLOCK_BREAK,
		BLOCK_PLACE,
		DROP_ITEM,
		PICKUP_ITEM,
		DAMAGE,
		DISABLE_CHAT,
		WORLD_BORDER,

		COSMETIC_EQUIP,
		COSMETIC_NO_EQUIPPED,
		COSMETIC_ALREADY_EQUIPPED,
		COSMETIC_REMOVE,
		COSMETIC_NO_PERMISSION,

		SPAWN_SET,
		SPAWN_NOT_SET,
		SPAWN_SPAWNED,

		PVP_LOCATION_SET,
		PVP_LOCATION_NOT_SET,
		PVP_LOCATION_SPAWNED,
		PVP_LOOT,

		FLY_ENABLE,
		FLY_DISABLE,

		BUILD_ENABLE,
		BUILD_DISABLE,

		HIDE_PLAYER,
		SHOW_PLAYER,

		TELEPORT,
		TELEPORT_ALL,
		TELEPORT_HERE_PLAYER,
		TELEPORT_HERE_TARGET,

		GAMEMODE_ALREADY,
		GAMEMODE_CHANGED,

		PRIVATE_MESSAGE_ENABLE,
		PRIVATE_MESSAGE_DISABLE,

		SCOREBOARD_ENABLE,
		SCOREBOARD_DISABLE,

		SOUND_ENABLE,
		SOUND_DISABLE,

		PING_PLAYER,
		PING_TARGET,

		SKULL;

	/**
	 * Multi-line entries from the NETWORK section, for example DISCORD from "NETWORK.DISCORD".
	 */
	public static List<String>
		DISCORD,
		STORE,
		TEAMSPEAK,
		TWITTER,
		WEBSITE;

	/**
	 * Any call, including one made by reflection, fails with UnsupportedOperationException. Its
	 * message is the text stored at stringTable[indexTable[46]].
	 */
	private LangService() {
        throw new UnsupportedOperationException(stringTable[indexTable[46]]); //Utility class
    }

    /**
     * Must be called before any field is read. Each run re-reads every field from langConfig, so
     * calling it again replaces the values with whatever langConfig returns at that time. Each
     * lookup resolves in two steps: indexTable[i] gives a slot in stringTable, and that slot holds
     * the config path. For that reason, the i used here for a field must equal the i used in
     * initStringTable for its key.
     */
    public static void init() {
    	SERVER_STARTING = langConfig.getString(stringTable[indexTable[0]]);

		// Uses getStringList, unlike the single-message fields, so these five NETWORK entries are
		// read as lists of lines.
		DISCORD = langConfig.getStringList(stringTable[indexTable[1]]);
    	STORE = langConfig.getStringList(stringTable[indexTable[2]]);
    	TEAMSPEAK = langConfig.getStringList(stringTable[indexTable[3]]);
    	TWITTER = langConfig.getStringList(stringTable[indexTable[4]]);
    	WEBSITE = langConfig.getStringList(stringTable[indexTable[5]]);

    	BLOCK_BREAK = langConfig.getString(stringTable[indexTable[6]]);
    	BLOCK_PLACE = langConfig.getString(stringTable[indexTable[7]]);
    	DROP_ITEM = langConfig.getString(stringTable[indexTable[8]]);
    	PICKUP_ITEM = langConfig.getString(stringTable[indexTable[9]]);
    	DAMAGE = langConfig.getString(stringTable[indexTable[10]]);
    	DISABLE_CHAT = langConfig.getString(stringTable[indexTable[11]]);
    	WORLD_BORDER = langConfig.getString(stringTable[indexTable[12]]);

		COSMETIC_EQUIP = langConfig.getString(stringTable[indexTable[13]]);
    	COSMETIC_NO_EQUIPPED = langConfig.getString(stringTable[indexTable[14]]);
    	COSMETIC_ALREADY_EQUIPPED = langConfig.getString(stringTable[indexTable[15]]);
    	COSMETIC_REMOVE = langConfig.getString(stringTable[indexTable[16]]);
    	COSMETIC_NO_PERMISSION = langConfig.getString(stringTable[indexTable[17]]);

		SPAWN_SET = langConfig.getString(stringTable[indexTable[18]]);
        SPAWN_NOT_SET = langConfig.getString(stringTable[indexTable[19]]);
        SPAWN_SPAWNED = langConfig.getString(stringTable[indexTable[20]]);

		PVP_LOCATION_SET = langConfig.getString(stringTable[indexTable[21]]);
        PVP_LOCATION_NOT_SET = langConfig.getString(stringTable[indexTable[22]]);
        PVP_LOCATION_SPAWNED = langConfig.getString(stringTable[indexTable[23]]);
        PVP_LOOT = langConfig.getString(stringTable[indexTable[24]]);

		FLY_ENABLE = langConfig.getString(stringTable[indexTable[25]]);
		FLY_DISABLE = langConfig.getString(stringTable[indexTable[26]]);

		BUILD_ENABLE = langConfig.getString(stringTable[indexTable[27]]);
		BUILD_DISABLE = langConfig.getString(stringTable[indexTable[28]]);

		HIDE_PLAYER = langConfig.getString(stringTable[indexTable[29]]);
		SHOW_PLAYER = langConfig.getString(stringTable[indexTable[30]]);

		TELEPORT = langConfig.getString(stringTable[indexTable[31]]);
		// TELEPORT_ALL is filled after the two HERE fields, through index 34, which differs from
		// the declaration order. Only the pairing of index and key affects the result, not the
		// order of these assignments.
		TELEPORT_HERE_PLAYER = langConfig.getString(stringTable[indexTable[32]]);
		TELEPORT_HERE_TARGET = langConfig.getString(stringTable[indexTable[33]]);
		TELEPORT_ALL = langConfig.getString(stringTable[indexTable[34]]);

		GAMEMODE_ALREADY = langConfig.getString(stringTable[indexTable[35]]);
        GAMEMODE_CHANGED = langConfig.getString(stringTable[indexTable[36]]);

		PRIVATE_MESSAGE_ENABLE = langConfig.getString(stringTable[indexTable[37]]);
		PRIVATE_MESSAGE_DISABLE = langConfig.getString(stringTable[indexTable[38]]);
		SCOREBOARD_ENABLE = langConfig.getString(stringTable[indexTable[39]]);
		SCOREBOARD_DISABLE = langConfig.getString(stringTable[indexTable[40]]);
		SOUND_ENABLE = langConfig.getString(stringTable[indexTable[41]]);
		SOUND_DISABLE = langConfig.getString(stringTable[indexTable[42]]);

		PING_PLAYER = langConfig.getString(stringTable[indexTable[43]]);
		PING_TARGET = langConfig.getString(stringTable[indexTable[44]]);

		// Like SERVER_STARTING, this reads a top-level key with no section prefix.
		SKULL = langConfig.getString(stringTable[indexTable[45]]);
	}

	/**
	 * Maps a logical index to a slot in stringTable. It is filled by initIndexTable and read by
	 * every lookup in this class.
	 */
	private static int[] indexTable;
	/**
	 * Holds the 46 config paths, the constructor's error text and the config name, each at the
	 * slot its indexTable entry points to.
	 */
	private static String[] stringTable;
	private static boolean isLessThan(int left, int right) {
		return left < right;
	}
	static {
		// This order is required. initStringTable both sizes and fills its array through
		// indexTable, and langConfig needs the "lang" entry from stringTable. Swapping either pair
		// of steps would read a null array and fail class loading.
		LangService.initIndexTable();
		LangService.initStringTable();
		// Runs once when the class loads, before init() or any field access can happen. This is
		// why init() always finds langConfig assigned.
		langConfig = FileManager.getFileConfig(stringTable[indexTable[47]]);
	}
	private static void initIndexTable() {
		// Forty-nine entries: 0 to 45 address config keys, 46 the constructor message, 47 the
		// config name, and 48 the length of stringTable.
		LangService.indexTable = new int[49];
		// Each value is a constant integer expression evaluated at class load. Changing one moves
		// where its key lives in stringTable. If two entries had the same value, the later store
		// in initStringTable would overwrite the earlier key, and both fields would read the same
		// path.
		LangService.indexTable[0] = ((0x84 ^ 0xBF ^ (0x91 ^ 0xA0)) & (100 + 146 - 137 + 46 ^ 16 + 118 - 129 + 140 ^ -" ".length()));
		LangService.indexTable[1] = " ".length();
		LangService.indexTable[2] = "  ".length();
		LangService.indexTable[3] = "   ".length();
		LangService.indexTable[4] = (0x31 ^ 0x5C ^ (0x45 ^ 0x2C));
		LangService.indexTable[5] = 0x14 ^ 0x11;
		LangService.indexTable[6] = (138 + 73 - 135 + 85 ^ 120 + 81 - 36 + 2);
		LangService.indexTable[7] = (0x8C ^ 0xB1 ^ (0x7F ^ 0x45));
		LangService.indexTable[8] = (24 + 117 - 26 + 24 ^ 12 + 120 - 31 + 30);
		LangService.indexTable[9] = (0xE6 ^ 0xAD ^ (0x7F ^ 0x3D));
		LangService.indexTable[10] = (25 + 58 - 58 + 108 ^ 56 + 134 - 67 + 20);
		LangService.indexTable[11] = (0x47 ^ 0x73 ^ (0x9A ^ 0xA5));
		LangService.indexTable[12] = (0xB2 ^ 0x83 ^ (0x1F ^ 0x22));
		LangService.indexTable[13] = 0x1B ^ 0x16;
		LangService.indexTable[14] = 0x6E ^ 0x60;
		LangService.indexTable[15] = (153 + 163 - 192 + 62 ^ 25 + 64 - 51 + 143);
		LangService.indexTable[16] = (40 + 76 - -31 + 21 ^ 126 + 18 - 64 + 104);
		LangService.indexTable[17] = 0x78 ^ 0x69;
		LangService.indexTable[18] = (6 ^ 0x4D ^ (0x54 ^ 0xD));
		LangService.indexTable[19] = 0xB4 ^ 0xA7;
		LangService.indexTable[20] = 0x29 ^ 0x3D;
		LangService.indexTable[21] = (0x4B ^ 0x1E ^ (0xF0 ^ 0xB0));
		LangService.indexTable[22] = 0xB9 ^ 0xAF;
		LangService.indexTable[23] = 0x60 ^ 0x54 ^ (0x9E ^ 0xBD);
		LangService.indexTable[24] = (77 + 125 - 76 + 10 ^ 36 + 69 - 90 + 129);
		LangService.indexTable[25] = (0x85 ^ 0xBA ^ (0x1D ^ 0x3B));
		LangService.indexTable[26] = (0x2B ^ 0x4B ^ (0x64 ^ 0x1E));
		LangService.indexTable[27] = 0x65 ^ 0x7E;
		LangService.indexTable[28] = 0x7E ^ 0x62;
		LangService.indexTable[29] = 0x31 ^ 0x2C;
		LangService.indexTable[30] = (0x10 ^ 0x6B ^ (0x53 ^ 0x36));
		LangService.indexTable[31] = 0x50 ^ 0x4F;
		LangService.indexTable[32] = 0x40 ^ 0x60;
		LangService.indexTable[33] = 0x3E ^ 0x1F;
		LangService.indexTable[34] = (0x69 ^ 0x54 ^ (0x56 ^ 0x49));
		LangService.indexTable[35] = (139 + 46 - 67 + 37 ^ 3 + 145 - 108 + 144);
		LangService.indexTable[36] = 0x19 ^ 0x3D;
		LangService.indexTable[37] = 0x58 ^ 0x7D;
		LangService.indexTable[38] = ("   ".length() ^ (0x7A ^ 0x5F));
		LangService.indexTable[39] = 0xE3 ^ 0xC4;
		LangService.indexTable[40] = 0x94 ^ 0xBC;
		LangService.indexTable[41] = (191 + 136 - 288 + 199 ^ 124 + 110 - 97 + 62);
		LangService.indexTable[42] = 0xA1 ^ 0x8B;
		LangService.indexTable[43] = (0xE0 ^ 0xAA ^ (0x4B ^ 0x2A));
		LangService.indexTable[44] = 0x15 ^ 0x39;
		LangService.indexTable[45] = 0x5A ^ 0x77;
		LangService.indexTable[46] = (0x4F ^ 0x75 ^ (0x2B ^ 0x3F));
		LangService.indexTable[47] = 0x83 ^ 0xAC;
		LangService.indexTable[48] = (0x91 ^ 0xA6 ^ (0xB8 ^ 0xBF));
	}
	private static void initStringTable() {
		// Sized by indexTable[48], which must be larger than every value in indexTable[0] to
		// indexTable[47]. Otherwise the stores below throw ArrayIndexOutOfBoundsException and the
		// class fails to initialize.
		LangService.stringTable = new String[LangService.indexTable[48]];
		// Each key is written through the same indexTable position that init() reads. For example,
		// indexTable[6] is used both to store "WORLD.BLOCK_BREAK" here and to load BLOCK_BREAK in
		// init().
		LangService.stringTable[LangService.indexTable[0]] = "SERVER_STARTING";
		LangService.stringTable[LangService.indexTable[1]] = "NETWORK.DISCORD";
		LangService.stringTable[LangService.indexTable[2]] = "NETWORK.STORE";
		LangService.stringTable[LangService.indexTable[3]] = "NETWORK.TEAMSPEAK";
		LangService.stringTable[LangService.indexTable[4]] = "NETWORK.TWITTER";
		LangService.stringTable[LangService.indexTable[5]] = "NETWORK.WEBSITE";
		LangService.stringTable[LangService.indexTable[6]] = "WORLD.BLOCK_BREAK";
		LangService.stringTable[LangService.indexTable[7]] = "WORLD.BLOCK_PLACE";
		LangService.stringTable[LangService.indexTable[8]] = "WORLD.DROP_ITEM";
		LangService.stringTable[LangService.indexTable[9]] = "WORLD.PICKUP_ITEM";
		LangService.stringTable[LangService.indexTable[10]] = "WORLD.DAMAGE";
		LangService.stringTable[LangService.indexTable[11]] = "CHAT.DISABLED";
		LangService.stringTable[LangService.indexTable[12]] = "WORLD.BORDER";
		LangService.stringTable[LangService.indexTable[13]] = "COSMETIC.EQUIP";
		LangService.stringTable[LangService.indexTable[14]] = "COSMETIC.NO_EQUIPPED";
		LangService.stringTable[LangService.indexTable[15]] = "COSMETIC.ALREADY_EQUIPPED";
		LangService.stringTable[LangService.indexTable[16]] = "COSMETIC.REMOVE";
		LangService.stringTable[LangService.indexTable[17]] = "COSMETIC.NO_PERMISSION";
		LangService.stringTable[LangService.indexTable[18]] = "SPAWN.SET";
		LangService.stringTable[LangService.indexTable[19]] = "SPAWN.NOT_SET";
		LangService.stringTable[LangService.indexTable[20]] = "SPAWN.SPAWNED";
		LangService.stringTable[LangService.indexTable[21]] = "PVP_MODE.LOCATION_SET";
		LangService.stringTable[LangService.indexTable[22]] = "PVP_MODE.LOCATION_NOT_SET";
		LangService.stringTable[LangService.indexTable[23]] = "PVP_MODE.LOCATION_SPAWNED";
		LangService.stringTable[LangService.indexTable[24]] = "PVP_MODE.LOOT_SET";
		LangService.stringTable[LangService.indexTable[25]] = "FLY.ENABLE";
		LangService.stringTable[LangService.indexTable[26]] = "FLY.DISABLE";
		LangService.stringTable[LangService.indexTable[27]] = "BUILD.ENABLE";
		LangService.stringTable[LangService.indexTable[28]] = "BUILD.DISABLE";
		LangService.stringTable[LangService.indexTable[29]] = "HIDE_AND_SHOW.HIDE";
		LangService.stringTable[LangService.indexTable[30]] = "HIDE_AND_SHOW.SHOW";
		LangService.stringTable[LangService.indexTable[31]] = "TELEPORT.TELEPORT";
		LangService.stringTable[LangService.indexTable[32]] = "TELEPORT.HERE_PLAYER";
		LangService.stringTable[LangService.indexTable[33]] = "TELEPORT.HERE_TARGET";
		LangService.stringTable[LangService.indexTable[34]] = "TELEPORT.ALL";
		LangService.stringTable[LangService.indexTable[35]] = "GAMEMODE.ALREADY";
		LangService.stringTable[LangService.indexTable[36]] = "GAMEMODE.CHANGED";
		LangService.stringTable[LangService.indexTable[37]] = "TOGGLE.PRIVATE_MESSAGE_ENABLE";
		LangService.stringTable[LangService.indexTable[38]] = "TOGGLE.PRIVATE_MESSAGE_DISABLE";
		LangService.stringTable[LangService.indexTable[39]] = "TOGGLE.SCOREBOARD_ENABLE";
		LangService.stringTable[LangService.indexTable[40]] = "TOGGLE.SCOREBOARD_DISABLE";
		LangService.stringTable[LangService.indexTable[41]] = "TOGGLE.SOUND_ENABLE";
		LangService.stringTable[LangService.indexTable[42]] = "TOGGLE.SOUND_DISABLE";
		LangService.stringTable[LangService.indexTable[43]] = "PING.PLAYER";
		LangService.stringTable[LangService.indexTable[44]] = "PING.TARGET";
		LangService.stringTable[LangService.indexTable[45]] = "SKULL";
		// Not a config path: this is the text thrown by the private constructor.
		LangService.stringTable[LangService.indexTable[46]] = "This is a utility class and cannot be instantiated";
		// Name passed to FileManager.getFileConfig in the static initializer to obtain langConfig.
		LangService.stringTable[LangService.indexTable[47]] = "lang";
	}
	private static String decryptKeyed(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(LangService.indexTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LangService.indexTable[8]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(LangService.indexTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
	private static String decodeBase64Xor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = LangService.indexTable[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = LangService.indexTable[0];
		while (LangService.isLessThan(i, length)) {
			char c = chars[i];
			stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
			++i;
		}
		return String.valueOf(stringBuilder);
	}
}
