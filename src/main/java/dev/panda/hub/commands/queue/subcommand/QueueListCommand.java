/*
 * Answers the queue.list command by sending the player one line made of a stored prefix followed
 * by QueueService.QUEUE_SERVERS. The prefix is decrypted once, when the class loads. The static
 * block fills indexConstants first and then decrypts the Base64 text into messages. That order
 * must hold, because initMessages, decryptBlowfish and onCommand all read indexConstants.
 */
package dev.panda.hub.commands.queue.subcommand;

import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class QueueListCommand extends BaseCommand {
	private static String[] messages;
	private static int[] indexConstants;

	@Override
	@Command(name = "queue.list")
	public void onCommand(CommandArgs command) {
		// If decryption failed, the prefix is null, and string concatenation turns it into the
		// literal text "null".
		ChatUtil.message(command.getPlayer(), messages[indexConstants[0]] + QueueService.QUEUE_SERVERS);
	}

	private static void initIndexConstants() {
		(indexConstants = new int[3])[0] = 0;
		indexConstants[1] = 1;
		indexConstants[2] = 2;
	}

	// Decodes Base64 text and decrypts it with Blowfish, keyed by the MD5 digest of the secret.
	private static String decryptBlowfish(final String encrypted, final String secret) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");
			// indexConstants[2] is 2, which equals Cipher.DECRYPT_MODE; the key is the full
			// 16-byte MD5 digest.
			cipher.init(indexConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initMessages() {
		(messages = new String[indexConstants[1]])[indexConstants[0]] = decryptBlowfish(
				"HPY5LV3XiVEm+n8V1h+z8UUCqOxxo45rsF17nJkDgd0=", "bJtRe");
	}

	static {
		initIndexConstants();
		initMessages();
	}
}
