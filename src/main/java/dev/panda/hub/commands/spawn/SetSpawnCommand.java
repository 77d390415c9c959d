/*
 * Handles /setspawn for holders of pandahub.setspawn. It saves the caller's current location as
 * the spawn in the spawn manager. It then replies with LangService.SPAWN_SET after swapping four
 * tokens for the world name and the rounded X, Y and Z. The four tokens are decrypted once at
 * class load into placeholders, two with Blowfish and two with DES. The static block must fill
 * indexConstants before initMessages, since the array size, the slots, the cipher mode and the DES
 * key length all come from it.
 */
package dev.panda.hub.commands.spawn;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class SetSpawnCommand extends BaseCommand {
	private static int[] indexConstants;
	private static String[] placeholders;

	@Override
	@Command(name = "setspawn", permission = "pandahub.setspawn")
	public void onCommand(CommandArgs command) {
		Player player = command.getPlayer();
		ModuleService.getManagerModule().getSpawnManager().setLocation(player.getLocation());
		// Math.round returns a long, so a coordinate of 12.5 prints as 13 and -12.5 prints as -12.
		// String.replace throws NullPointerException on a null target, so a token whose decryption
		// failed makes the reply throw after the location is already saved.
		ChatUtil.message(player,
				LangService.SPAWN_SET.replace(placeholders[indexConstants[0]], player.getWorld().getName())
						.replace(placeholders[indexConstants[1]], String.valueOf(Math.round(player.getLocation().getX())))
						.replace(placeholders[indexConstants[2]], String.valueOf(Math.round(player.getLocation().getY())))
						.replace(placeholders[indexConstants[3]],
								String.valueOf(Math.round(player.getLocation().getZ()))));
	}

	/**
	 * indexConstants[4] is 4, giving one slot for each of the four tokens filled below.
	 */
	private static void initMessages() {
		(placeholders = new String[indexConstants[4]])[indexConstants[0]] = decryptBlowfish("Rf4iNJa/byU=", "rrpbi");
		placeholders[indexConstants[1]] = decryptDes("3mRiDvcXsKs=", "Axplr");
		placeholders[indexConstants[2]] = decryptDes("J+HS4rehj3M=", "TFvCX");
		placeholders[indexConstants[3]] = decryptBlowfish("jwW/kzctWYQ=", "PyHJK");
	}

	private static void initIndexConstants() {
		(indexConstants = new int[6])[0] = 0;
		indexConstants[1] = 1;
		indexConstants[2] = 2;
		indexConstants[3] = 3;
		indexConstants[4] = 4;
		indexConstants[5] = 8;
	}

	// Decodes Base64 text and decrypts it with Blowfish, keyed by the MD5 digest of the secret.
	private static String decryptBlowfish(final String encrypted, final String secret) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(indexConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decodes Base64 text and decrypts it with DES, keyed by the first 8 bytes of the MD5 digest of the secret.
	private static String decryptDes(final String string, final String secret) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)),
							indexConstants[5]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// indexConstants[2] is 2, which equals Cipher.DECRYPT_MODE.
			cipher.init(indexConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static {
		initIndexConstants();
		initMessages();
	}
}
