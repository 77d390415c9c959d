/*
 * Tracks per-player cooldowns in one shared static table, keyed by a name and the player's UUID,
 * with each value an absolute expiry time in epoch milliseconds. setCooldown writes or clears an
 * entry, hasCooldown checks that the expiry is still ahead, and getCooldown turns the remaining
 * time into whole seconds.
 */
package dev.panda.hub.utilities;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;

public final class CooldownUtil {

	/**
	 * Row is the cooldown name, column the player UUID, value the expiry in milliseconds.
	 */
	private static final Table<String, UUID, Long> cooldown = HashBasedTable.create();

	static {
		// initInts must run first, since initStrings indexes its array with a value from ints.
		initInts();
		initStrings();
	}

	public static void setCooldown(String name, Player player, long time){
		if (isZero(compareLongs(time, 0L))) {
			cooldown.remove(name, player.getUniqueId());
		}
		// Zero or negative durations clear the entry instead of storing an expiry that has already
		// passed.
		if (isNotPositive(compareLongs(time, 0L))) {
			cooldown.remove(name, player.getUniqueId());
		} else {
			cooldown.put(name, player.getUniqueId(), System.currentTimeMillis() + time);
		}
	}

	public static long getCooldown(String name, Player player){
		// Dividing the remaining milliseconds by 1000 truncates toward zero, so 2500 ms left
		// yields 2; converting seconds to seconds leaves the value unchanged.
		return TimeUnit.SECONDS.toSeconds(cooldown.get(name, player.getUniqueId()) - System.currentTimeMillis()) / 1000L;
	}

	public static boolean hasCooldown(String name, Player player){
		// An entry whose expiry equals or precedes the current time counts as no cooldown, yet it
		// stays in the table.
		if (isNonZero(cooldown.contains(name, player.getUniqueId()) ? 1 : 0) && isPositive(compareTimes(cooldown.get(name, player.getUniqueId()), System.currentTimeMillis()))) {
			return ints[0] != 0;
		}
		return ints[1] != 0;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static int compareLongs(long x, long y) {
		return x < y ? -1 : x == y ? 0 : 1;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isNotPositive(int i) {
		return i <= 0;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	private static int compareTimes(long x, long y) {
		return x < y ? -1 : x == y ? 0 : 1;
	}

	private CooldownUtil() {
		throw new UnsupportedOperationException(strings[ints[1]]);
	}
	private static void initInts() {
		ints = new int[2];
		ints[0] = " ".length();
		ints[1] = (163 ^ 131) & ~(20 ^ 52);
	}

	private static void initStrings() {
		strings = new String[" ".length()];
		strings[ints[1]] = "This is a utility class and cannot be instantiated";

	}

	// Decodes a Base64 string and XORs its characters with the repeating key.
	private static String decodeString(String string, String key) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] chars = key.toCharArray();
		int i = ints[1];
		char[] data = string.toCharArray();
		int length = data.length;
		int index = ints[1];
		while (isLessThan(index, length)) {
			char c = data[index];
			builder.append((char) (c ^ chars[i % chars.length]));
			"".length();
			++i;
			++index;
			"".length();
			if ("  ".length() < "  ".length()) {
				return null;
			}
		}
		return String.valueOf(builder);
	}

	private static boolean isLessThan(int lhs, int rhs) {
		return lhs < rhs;
	}

	/**
	 * With no initializer here, the array set in the static block above is not overwritten.
	 */
	private static int[] ints;

	private static String[] strings;

}
