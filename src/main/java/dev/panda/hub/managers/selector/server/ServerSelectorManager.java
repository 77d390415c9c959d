/*
 * Builds the list of server-selector entries from the "server-selector" config file. A static
 * initializer first fills an int table and then a string table that holds the file name, the
 * section name and the key suffixes. The constructor uses those tables to fetch the file config.
 * loadServers then turns each child of the SERVERS section into a ServerSelector, and getServers
 * hands out that same list. The int table must be filled before the string table, because the
 * string table is sized and indexed from it.
 */
package dev.panda.hub.managers.selector.server;

import com.google.common.collect.Lists;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.compatibility.material.MaterialUtil;
import dev.panda.hub.utilities.file.FileConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.ConfigurationSection;

public class ServerSelectorManager {

	/**
	 * Cleared and refilled by each loadServers call; getServers returns this instance, so holders
	 * of it see every reload.
	 */
	private final List<ServerSelector> servers = Lists.newArrayList();

	private static String decryptAes(final String input, final String key){
		try{
	        final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
	        final Cipher cipher = Cipher.getInstance("");
	        cipher.init(intConstants[2], secretKeySpec);
	        return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch(final Exception rude){
			rude.printStackTrace();
			return null;
		}
	}
	
    private static String decryptDes(final String input, final String key){
        try{
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
            		.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), 
            		StandardCharsets.UTF_8);
        }catch(final Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

	/**
	 * Each entry evaluates to its own index: entry 0 is 0x12 & ~0x12 = 0, and entry 6 is
	 * (64+178-109+48) ^ (57+102-17+37) = 181 ^ 179 = 6.
	 */
	private static int[] intConstants;
	private final FileConfig serverConfig;
	/**
	 * Index 0 is the file name, index 1 the section name, and indices 2 to 15 are suffixes
	 * appended to each entry's key.
	 */
	private static String[] stringConstants;
	static{
		// Must run first, because initStringConstants sizes and indexes its array through
		// intConstants; swapping these two calls would throw a NullPointerException.
		initIntConstants();
		initStringConstants();
	}

	public ServerSelectorManager(){
		// The list stays empty until a caller invokes loadServers; the constructor only resolves
		// the file through FileManager.
		serverConfig = FileManager.getFileConfig(stringConstants[intConstants[0]]);
	}
	
	// Base64-decodes the input, then XORs each char with the repeating key
	private static String decodeXor(String input, final String key){
		final byte[] decoded = Base64.getDecoder().decode((((String) input).getBytes(StandardCharsets.UTF_8)));
        input = new String(decoded, StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        int counter = intConstants[0];
        final char[] secret = key.toCharArray();
        final char[] charArray2;
        final int length = (charArray2 = input.toCharArray()).length;
        int i = intConstants[0];
        while(isLessThan(i, length)){
        	final char input_char = charArray2[i];
            output.append((char) (input_char ^ secret[counter % secret.length]));
            ++counter;
            ++i;
        }
        return String.valueOf(output);
    }

	private static void initIntConstants(){
		// 17 slots, indices 0 to 16; slot 16 sizes the string table.
		intConstants = new int[17];
		intConstants[0] = (0x1E ^ 0xC) & ~(0x7E ^ 0x6C);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 0x9C ^ 0x98;
		intConstants[5] = 0x30 ^ 0x35;
		intConstants[6] = 64 + 178 - 109 + 48 ^ 57 + 102 - 17 + 37;
		intConstants[7] = 161 + 18 - 96 + 93 ^ 41 + 136 - 152 + 158;
		intConstants[8] = 0x37 ^ 0x43 ^ (0xC7 ^ 0xBB);
		intConstants[9] = 0x6D ^ 0x4E ^ (0x24 ^ 0xE);
		intConstants[10] = 42 + 10 - 46 + 171 ^ 158 + 70 - 126 + 85;
		intConstants[11] = 0xCA ^ 0xC1;
		intConstants[12] = 24 + 126 - 75 + 53 ^ 2 + 29 - -95 + 14;
		intConstants[13] = 7 ^ 0xA;
		intConstants[14] = 0xA5 ^ 0xAB;
		intConstants[15] = 0x93 ^ 0x9C;
		// 170 ^ 186 = 16, which is the length of stringConstants.
		intConstants[16] = 139 + 30 - 105 + 106 ^ 46 + 81 - 50 + 109;
	}
	
	private static boolean isLessThan(int left, int right){
		return left < right;
	}

	// Decodes the string table holding the config file name and keys
	private static void initStringConstants(){
		// Sixteen slots, indices 0 to 15, one per assignment below.
		stringConstants = new String[intConstants[16]];
		stringConstants[intConstants[0]] = "server-selector";
		stringConstants[intConstants[1]] = "SERVERS";
		stringConstants[intConstants[2]] = ".HEAD.ENABLE";
		stringConstants[intConstants[3]] = ".HEAD.NAME";
		stringConstants[intConstants[4]] = ".ENCHANTED";
		stringConstants[intConstants[5]] = ".DISPLAY_NAME";
		stringConstants[intConstants[6]] = ".DESCRIPTION";
		stringConstants[intConstants[7]] = ".MATERIAL";
		stringConstants[intConstants[8]] = ".DATA";
		stringConstants[intConstants[9]] = ".SLOT";
		stringConstants[intConstants[10]] = ".SERVER";
		stringConstants[intConstants[11]] = ".PERMISSION";
		stringConstants[intConstants[12]] = ".SUB_SERVER";
		stringConstants[intConstants[13]] = ".QUEUE";
		stringConstants[intConstants[14]] = ".COMMAND.ENABLE";
		stringConstants[intConstants[15]] = ".COMMAND.COMMANDS";
	}
	
	private static boolean isNull(final Object object){
		return object == null;
	}

	public void loadServers(){
		// Clearing first makes repeated calls replace entries instead of appending duplicates.
		servers.clear();
		final ConfigurationSection configurationSection = serverConfig.getConfiguration().getConfigurationSection(stringConstants[intConstants[1]]);

		// If the SERVERS section is missing, the list stays empty because it was already cleared.
		if(isNull(configurationSection)){
			return;
		}
		
		// intConstants[0] is 0, so the argument is false and getKeys returns only direct children,
		// giving one key per server entry.
		for (final String name : configurationSection.getKeys(intConstants[0] != 0)) {
			final ServerSelector serverSelector = new ServerSelector(name);

			// Each path is the entry name plus a suffix; for an entry "lobby" this reads
			// "lobby.HEAD.ENABLE" under SERVERS. Under Bukkit defaults, missing booleans read
			// false, missing ints 0, missing strings null, and missing lists empty.
			serverSelector.setHeadEnable(configurationSection.getBoolean(name + stringConstants[intConstants[2]]));
			serverSelector.setHead(configurationSection.getString(name + stringConstants[intConstants[3]]));
			serverSelector.setEnchanted(configurationSection.getBoolean(name + stringConstants[intConstants[4]]));
			serverSelector.setDisplayName(configurationSection.getString(name + stringConstants[intConstants[5]]));
			serverSelector.setDescription(configurationSection.getStringList(name + stringConstants[intConstants[6]]));
			serverSelector.setMaterial(MaterialUtil.getMaterial(configurationSection.getString(name + stringConstants[intConstants[7]])));

			serverSelector.setData(configurationSection.getInt(name + stringConstants[intConstants[8]]));
			serverSelector.setSlot(configurationSection.getInt(name + stringConstants[intConstants[9]]));
			serverSelector.setServer(configurationSection.getString(name + stringConstants[intConstants[10]]));
			serverSelector.setPermission(configurationSection.getString(name + stringConstants[intConstants[11]]));
			serverSelector.setSubServer(configurationSection.getBoolean(name + stringConstants[intConstants[12]]));
			serverSelector.setQueue(configurationSection.getBoolean(name + stringConstants[intConstants[13]]));
			serverSelector.setCommandEnable(configurationSection.getBoolean(name + stringConstants[intConstants[14]]));
			serverSelector.setCommands(configurationSection.getStringList(name + stringConstants[intConstants[15]]));

			// Entries are added in the order getKeys yields them.
			this.servers.add(serverSelector);
		}
	}
	
	/**
	 * Returns the live internal list, not a copy, so changes made by a caller alter the manager's
	 * state.
	 */
	public List<ServerSelector> getServers(){
		return servers;
	}
	
}
