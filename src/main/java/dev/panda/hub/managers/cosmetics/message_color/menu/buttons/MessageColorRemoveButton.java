/*
 * A menu button that takes off the player's equipped message colour cosmetic. Clicking it checks
 * the player's profile: with no colour set it plays the fail sound and sends the "nothing
 * equipped" message, otherwise it clears the colour, plays the success sound, closes the menu and
 * sends the "removed" message. Both messages have their %COSMETIC% placeholder filled with
 * "Message Color". The text comes from a string table built in a static block, which is indexed
 * through a table of integer slots filled just before it.
 */
package dev.panda.hub.managers.cosmetics.message_color.menu.buttons;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.CosmeticService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.menu.Button;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MessageColorRemoveButton extends Button {

	private static int[] intConstants;
	private final String cosmetic = stringConstants[intConstants[0]];
	private static String[] stringConstants;

	static {
		// initConstants must run first: initStrings sizes its array with intConstants[5] and picks
		// every index from intConstants.
		initConstants();
		initStrings();
	}


	@Override
	public ItemStack getButtonItem(Player player) {
		// Every player sees the same shared item from CosmeticService, so nothing per player shows
		// on the button.
		return CosmeticService.MESSAGE_COLOR_REMOVE_BUTTON;
	}

	@Override
	public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
		Profile profile = Profile.get(player);
		// A null message colour means nothing is equipped, so there is nothing to remove and the
		// profile is left alone.
		if (isNull(profile.getMessageColor())) {
			playFail(player);
			// Replaces the placeholder held in slot 1 of the string table with the cosmetic name
			// held in slot 2.
			ChatUtil.message(player, LangService.COSMETIC_NO_EQUIPPED
					.replace(stringConstants[intConstants[1]], stringConstants[intConstants[2]]));
			return;
		}
		// Setting the colour to null is the removal itself, and it happens before the feedback so
		// the result is shown only once the change is made.
		profile.setMessageColor(null);
		playSuccess(player);
		close(player);
		// Uses the placeholder and name in string slots 3 and 4, which hold the same values as
		// slots 1 and 2.
		ChatUtil.message(player, LangService.COSMETIC_REMOVE
				.replace(stringConstants[intConstants[3]], stringConstants[intConstants[4]]));
		return;
	}

	private static String decryptCipher(String code, String qa) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(qa.getBytes(StandardCharsets.UTF_8)), "");
			Cipher badUries = Cipher.getInstance("");
			badUries.init(intConstants[2], keySpec);
			return new String(badUries.doFinal(Base64.getDecoder().decode(code.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception edu) {
			edu.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String packages, String owner) {
		try {
			SecretKeySpec calling = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(owner.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
			Cipher derivative = Cipher.getInstance("DES");
			derivative.init(intConstants[2], calling);
			return new String(derivative.doFinal(Base64.getDecoder().decode(packages.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception canis) {
			canis.printStackTrace();
			return null;
		}
	}

	private static String xorDecode(String zeroBandwidthTunnel, String vigenere) {
		zeroBandwidthTunnel = new String(Base64.getDecoder().decode(zeroBandwidthTunnel.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder beauty = new StringBuilder();
		char[] offheap = vigenere.toCharArray();
		int cryptoserver = intConstants[0];
		char[] unPriv = zeroBandwidthTunnel.toCharArray();
		int pointerAnychart = unPriv.length;
		int nicheSign = intConstants[0];
		while (isLessThan(nicheSign, pointerAnychart)) {
			char pandect = unPriv[nicheSign];
			beauty.append((char) (pandect ^ offheap[cryptoserver % offheap.length]));
			
			cryptoserver++;
			nicheSign++;
			
		}
		return String.valueOf(beauty);
	}

	private static boolean isLessThan(int n, int n2) {
		return n < n2;
	}

	private static boolean isNull(Object object1) {
		return object1 == null;
	}

	private static void initConstants() {
		// Slots 1, 2 and 3 are the lengths of strings of one, two and three spaces, so they hold
		// 1, 2 and 3. The other slots come from fixed arithmetic.
		intConstants = new int[7];
		intConstants[0] = (0xD3 ^ 0x8F) & ~(0x47 ^ 0x1B);
		intConstants[1] = " ".length();
		intConstants[2] = "  ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = 112 + 111 - 102 + 52 ^ 150 + 74 - 219 + 164;
		intConstants[5] = 0x20 ^ 0x25;
		intConstants[6] = 102 + 96 - 131 + 118 ^ 144 + 172 - 152 + 13;
	}

	private static void initStrings() {
		// The table length is intConstants[5], so it must be larger than every index written below
		// or the static block throws ArrayIndexOutOfBoundsException.
		stringConstants = new String[intConstants[5]];
		stringConstants[intConstants[0]] = "Message Color";
		stringConstants[intConstants[1]] = "%COSMETIC%";
		stringConstants[intConstants[2]] = "Message Color";
		stringConstants[intConstants[3]] = "%COSMETIC%";
		stringConstants[intConstants[4]] = "Message Color";
	}
}
