/*
 * Reports network ping. With no arguments it sends the player their own ping through the
 * PING_PLAYER format. With a name it looks up that online player and fills PING_TARGET with their
 * ping and name, or says the player was not found. Chat fragments and placeholder keys sit in a
 * static texts array reached through a numbers index table, which the static initializer builds
 * first.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.ServerUtil;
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

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PingCommand extends BaseCommand {
	
	
	/**
	 * Index table for texts and the argument position; it must be filled before initTexts and
	 * before any command runs.
	 */
	private static int[] numbers;
	/**
	 * Placeholder keys and not-found message fragments, looked up by onCommand through numbers.
	 */
	private static String[] texts;
	
	@Override
	@Command(name = "ping", permission = "pandahub.ping")
	public void onCommand(final CommandArgs commandArgs) {
		final Player player = commandArgs.getPlayer();
		final String[] args = commandArgs.getArgs();
		// With no arguments the player's own ping from ServerUtil.getPing replaces %PING% in
		// PING_PLAYER.
		if (isZero(args.length)) {
			player.sendMessage(ChatUtil.translate(LangService.PING_PLAYER.replace(PingCommand.texts[PingCommand.numbers[0]], String.valueOf(ServerUtil.getPing(player)))));
			return;
		}
		// Only the argument at index numbers[0] is read; any further arguments are ignored.
		final Player target = Bukkit.getPlayer(args[PingCommand.numbers[0]]);
		// Bukkit.getPlayer returns null when no online player matches the name.
		if (isNull(target)) {
			// The typed name is placed between the two fragments and colour codes are translated
			// before sending.
			player.sendMessage(ChatUtil.translate(PingCommand.texts[PingCommand.numbers[1]] + args[PingCommand.numbers[0]] + PingCommand.texts[PingCommand.numbers[2]]));
			return;
		}
		// The target's ping and name fill the %PING% and %PLAYER% placeholders; the result goes
		// only to the player who ran the command.
		player.sendMessage(ChatUtil.translate(LangService.PING_TARGET.replace(PingCommand.texts[PingCommand.numbers[3]], String.valueOf(ServerUtil.getPing(target))).replace(PingCommand.texts[PingCommand.numbers[4]], target.getName())));
	}
	
	static {
		// Order matters: initTexts sizes and indexes its array with values from numbers.
		initNumbers();
		initTexts();
	}
	
	private static String decryptDes(final String code, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PingCommand.numbers[6]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(PingCommand.numbers[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static boolean isZero(int z) {
		return z == 0;
	}
	
	private static boolean isNull(Object obj) {
		return obj == null;
	}
	
	private static void initTexts() {
		// The array length comes from numbers[5], and each slot index comes from numbers as well.
		PingCommand.texts = new String[PingCommand.numbers[5]];
		PingCommand.texts[PingCommand.numbers[0]] = "%PING%";
		PingCommand.texts[PingCommand.numbers[1]] = "&cPlayer &f";
		PingCommand.texts[PingCommand.numbers[2]] = " &cnot found.";
		PingCommand.texts[PingCommand.numbers[3]] = "%PING%";
		PingCommand.texts[PingCommand.numbers[4]] = "%PLAYER%";
	}
	
	// Fills the index table used to address the decoded texts
	private static void initNumbers() {
		PingCommand.numbers = new int[7];
		PingCommand.numbers[0] = (49 + 188 - 51 + 34 ^ 150 + 186 - 305 + 157) & (0x81 ^ 0xA3 ^ (0x31 ^ 0x73) ^ -" ".length());
		PingCommand.numbers[1] = " ".length();
		PingCommand.numbers[2] = "  ".length();
		PingCommand.numbers[3] = "   ".length();
		PingCommand.numbers[4] = 0x8E ^ 0x8A;
		PingCommand.numbers[5] = 0xCB ^ 0xB7 ^ 0xC7 ^ 0xBE;
		PingCommand.numbers[6] = 0x64 ^ 0x6C;
	}
}
