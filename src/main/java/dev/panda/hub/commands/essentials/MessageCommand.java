/*
 * Handles the private message command by finding the named online player, refusing when that
 * player is offline or has private messages turned off, and joining the remaining arguments into
 * the message text. The sender and the target each get their own formatted copy, built by filling
 * placeholders in the shared "to" and "from" formats with a name, a rank prefix, a message colour
 * and the text. The target hears a sound if their profile allows it. Each player is then stored as
 * the other's partner in CommunicationHandler.MESSAGE. All chat fragments and placeholder keys sit
 * in a static texts array, reached through a numbers index table that must be built first.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.handlers.CommunicationHandler;
import dev.panda.hub.handlers.ProfileHandler;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;
import dev.panda.hub.utilities.compatibility.sound.CompatibleSound;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessageCommand extends BaseCommand {

	
	/**
	 * Index table for texts and for argument positions; every lookup in onCommand goes through it,
	 * so it must be filled before texts or any command runs.
	 */
	private static int[] numbers;
	/**
	 * Holds the chat fragments and placeholder keys; each placeholder key appears in two slots,
	 * one set used for the sender's copy and one for the target's.
	 */
	private static String[] texts;
	/**
	 * Used with booleans turned into 1 or 0, so a true flag gives false here.
	 */
	private static boolean isZero(int z) {
		return z == 0;
	}
	private static boolean isNull(Object obj) {
		return obj == null;
	}
	// Fills the index table used to address the decoded texts
	private static void initNumbers() {
		MessageCommand.numbers = new int[16];
		MessageCommand.numbers[0] = "  ".length();
		MessageCommand.numbers[1] = " ".length() & ~" ".length();
		MessageCommand.numbers[2] = " ".length();
		MessageCommand.numbers[3] = "   ".length();
		MessageCommand.numbers[4] = (92 + 130 - 169 + 85 ^ 90 + 113 - 199 + 138);
		MessageCommand.numbers[5] =  0xA ^ 0xF;
		MessageCommand.numbers[6] = 0x34 ^ 0x14;
		MessageCommand.numbers[7] = 0x2E ^ 0x59 ^ 0xE9 ^ 0x98;
		MessageCommand.numbers[8] = 0xA0 ^ 0xB3 ^ 0xAA ^ 0xBE;
		MessageCommand.numbers[9] = 0xF5 ^ 0xB9 ^ 0x5C ^ 0x18;
		MessageCommand.numbers[10] = 0x2B ^ 0x22;
		MessageCommand.numbers[11] = 0x14 ^ 0x1E;
		MessageCommand.numbers[12] = 0xBB ^ 0xB0;
		MessageCommand.numbers[13] = 0x8A ^ 0x86;
		MessageCommand.numbers[14] = 0xC0 ^ 0x8D ^ 0x6F ^ 0x2F;
		MessageCommand.numbers[15] = 0xB3 ^ 0xBD;
	}
	
	static {
		// Order matters: initTexts sizes and indexes its array with values from numbers, so it
		// would fail if numbers were still null.
		initNumbers();
		initTexts();
	}
	
	private static String decrypt(String code, String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(MessageCommand.numbers[0], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decryptDes(final String code, final String key) {
		try {
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), MessageCommand.numbers[9]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(MessageCommand.numbers[0], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	@Command(name = "message", aliases = {"msg", "m", "tell" })
	public void onCommand(final CommandArgs commandArgs) {
		final Player player = commandArgs.getPlayer();
		final String[] args = commandArgs.getArgs();
		// numbers[0] is the length of a two-space string, 2, so a target name plus at least one
		// word is needed; "/msg Steve" gets "&cUsage: /msg <player> <message>", with the label
		// echoing whichever alias was typed.
		if (args.length < MessageCommand.numbers[0]) {
			ChatUtil.message(player, MessageCommand.texts[MessageCommand.numbers[1]] + commandArgs.getLabel() + MessageCommand.texts[MessageCommand.numbers[2]]);
			return;
		}
		// numbers[1] is 1 & ~1, which is 0, so the first argument names the target;
		// Bukkit.getPlayer returns null when no online player matches.
		final Player target = Bukkit.getPlayer(args[MessageCommand.numbers[1]]);
		if (isNull(target)) {
			ChatUtil.message(player, MessageCommand.texts[MessageCommand.numbers[0]] + args[MessageCommand.numbers[1]] + MessageCommand.texts[MessageCommand.numbers[3]]);
			return;
		}
		final Profile targetProfile = Profile.get(target);
		// A profile with private messages off maps to 0, isZero is true, and the sender is told
		// the target has them disabled.
		if (isZero(targetProfile.isPrivateMessage() ? 1 : 0)) {
			ChatUtil.message(player, MessageCommand.texts[MessageCommand.numbers[4]] + target.getName() + MessageCommand.texts[MessageCommand.numbers[5]]);
			return;
		}
		final Profile senderProfile = Profile.get(player);
		// Joins the arguments from index numbers[2], the length of one space, 1, to the end, so
		// "/msg Steve hi there" gives "hi there"; the separator char comes from numbers[6].
		final String message = StringUtils.join(args, (char)MessageCommand.numbers[6], MessageCommand.numbers[2], args.length);
		// The target hears the sound only when their profile's sound flag is true; the sender
		// never hears one.
		if (!isZero(targetProfile.isSound() ? 1 : 0)) {
			CompatibleSound.ORB_PICKUP.play(target);
		}
		// The sender's copy shows the target's name and rank prefix but uses the sender's own
		// message colour.
		ChatUtil.message(player, MainService.CUSTOM_MESSAGE_FORMAT_TO.replace(MessageCommand.texts[MessageCommand.numbers[7]], target.getName()).replace(MessageCommand.texts[MessageCommand.numbers[8]], ModuleService.getManagerModule().getRankManager().getRank().getPrefix(target.getUniqueId())).replace(MessageCommand.texts[MessageCommand.numbers[9]], ProfileHandler.getMessageColor(senderProfile)).replace(MessageCommand.texts[MessageCommand.numbers[10]], message));
		// The target's copy shows the sender's name and prefix and uses the target's message
		// colour, so each side sees the text in its own colour.
		ChatUtil.message(target, MainService.CUSTOM_MESSAGE_FORMAT_FROM.replace(MessageCommand.texts[MessageCommand.numbers[11]], player.getName()).replace(MessageCommand.texts[MessageCommand.numbers[12]], ModuleService.getManagerModule().getRankManager().getRank().getPrefix(player.getUniqueId())).replace(MessageCommand.texts[MessageCommand.numbers[13]], ProfileHandler.getMessageColor(targetProfile)).replace(MessageCommand.texts[MessageCommand.numbers[14]], message));
		// The pair is stored in both directions, keyed by UUID, so each player maps to the other,
		// and a newer conversation overwrites the earlier entry.
		CommunicationHandler.MESSAGE.put(player.getUniqueId(), target.getUniqueId()) ;
		CommunicationHandler.MESSAGE.put(target.getUniqueId(), player.getUniqueId());
	}
	
	private static String decodeXor(String toBeDecoded, final String code) {
		toBeDecoded = new String(Base64.getDecoder().decode(toBeDecoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] toCharArray = code.toCharArray();
		int n = MessageCommand.numbers[1];
		final char[] charArray = toBeDecoded.toCharArray();
		for (int length = charArray.length, j = MessageCommand.numbers[1]; j < length; ++j) {
			final char c = charArray[j];
			sb.append((char)(c ^ toCharArray[n % toCharArray.length]));
			++n;
		}
		return String.valueOf(sb);
	}
	
	/**
	 * The array length comes from numbers[15], and every slot index comes from numbers, so
	 * initNumbers must already have run.
	 */
	private static void initTexts() {
		MessageCommand.texts = new String[MessageCommand.numbers[15]];
		MessageCommand.texts[MessageCommand.numbers[1]] = "&cUsage: /";
		MessageCommand.texts[MessageCommand.numbers[2]] = " <player> <message>";
		MessageCommand.texts[MessageCommand.numbers[0]] = "&cPlayer &f";
		MessageCommand.texts[MessageCommand.numbers[3]] = " &cnot found.";
		MessageCommand.texts[MessageCommand.numbers[4]] = "&c";
		MessageCommand.texts[MessageCommand.numbers[5]] = " &chas private messages disabled.";
		MessageCommand.texts[MessageCommand.numbers[7]] = "%PLAYER%";
		MessageCommand.texts[MessageCommand.numbers[8]] = "%PREFIX%";
		MessageCommand.texts[MessageCommand.numbers[9]] = "%MESSAGE_COLOR%";
		MessageCommand.texts[MessageCommand.numbers[10]] = "%MESSAGE%";
		MessageCommand.texts[MessageCommand.numbers[11]] = "%PLAYER%";
		MessageCommand.texts[MessageCommand.numbers[12]] = "%PREFIX%";
		MessageCommand.texts[MessageCommand.numbers[13]] = "%MESSAGE_COLOR%";
		MessageCommand.texts[MessageCommand.numbers[14]] = "%MESSAGE%";
	}
}
