/*
 * Handles /spawn. A player flagged by PvPHandler.hasPvP gets a stored refusal message and is not
 * moved. Otherwise the player is teleported to the spawn manager's location, or to the current
 * world's own spawn point when none is set, and is told LangService.SPAWN_SPAWNED. The refusal
 * text is decrypted once at class load. The static block must fill indexConstants first, because
 * initMessages and the cipher mode read it.
 */
package dev.panda.hub.commands.spawn;

import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class SpawnCommand extends BaseCommand {
	private static int[] indexConstants;
	private static String[] messages;

	@Override
	@Command(name = "spawn")
	public void onCommand(CommandArgs command) {
		Player player = command.getPlayer();
		if (PvPHandler.hasPvP(player)) {
			ChatUtil.message(player, messages[indexConstants[0]]);
			// Returning here skips both the teleport and the spawned message.
			return;
		}
		// A null stored location falls back to the spawn of the world the player is standing in,
		// so players in different worlds land in different places.
		if (isNull(ModuleService.getManagerModule().getSpawnManager().getLocation())) {
			player.teleport(player.getWorld().getSpawnLocation());
		} else {
			player.teleport(ModuleService.getManagerModule().getSpawnManager().getLocation());
		}
		ChatUtil.message(player, LangService.SPAWN_SPAWNED);
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initMessages() {
		(messages = new String[indexConstants[1]])[indexConstants[0]] = decryptBlowfish(
				"XVyi/9D4nxX6oI3td7yNXTMSO2cuDRvhVY3W2t6mh+WPzaNGDPUtC3pkCtZhdSaa",
				"fJxOJ");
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
			cipher.init(indexConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed decryption leaves the refusal entry null, and the PvP branch then passes
			// that null to ChatUtil.message.
			return null;
		}
	}

	static {
		initIndexConstants();
		initMessages();
	}
}
