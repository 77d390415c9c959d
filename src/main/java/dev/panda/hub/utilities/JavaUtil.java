/*
 * Converts between millisecond durations and text: formatLongHour renders clock-style strings,
 * formatLong parses compact forms such as 1h30m, and tryParseInt parses ints without throwing.
 */
package dev.panda.hub.utilities;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JavaUtil {

    private static final Pattern DURATION = Pattern.compile("(\\d+)([dhms])");

    /**
     * Drops the sub-second remainder, then picks the form by whole hours: 3725000 ms is 3725 s
     * with 1 hour, giving 01:02:05, while 125000 ms gives 02:05.
     */
    public static String formatLongHour(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long hours = seconds / 3600;
        return hours > 0
                ? String.format("%02d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long formatLong(String input) {
        String text = input.toLowerCase();
        // The whole input must be one or more number-unit pairs, so empty text, spaces or unknown
        // units return -1 before any parsing.
        if (!text.matches("(\\d+[dhms])+")) {
            return -1;
        }
        long millis = 0;
        Matcher matcher = DURATION.matcher(text);
        // Repeated units add up, so 1m1m gives 120000 and 1h30m gives 5400000.
        while (matcher.find()) {
            long amount = Long.parseLong(matcher.group(1));
            switch (matcher.group(2)) {
                case "d": millis += TimeUnit.DAYS.toMillis(amount); break;
                case "h": millis += TimeUnit.HOURS.toMillis(amount); break;
                case "m": millis += TimeUnit.MINUTES.toMillis(amount); break;
                // Only s can reach here, since the pattern admits just d, h, m or s.
                default: millis += TimeUnit.SECONDS.toMillis(amount);
            }
        }
        return millis;
    }

    /**
     * Returns null instead of throwing for non-numeric text, including null input, which
     * Integer.parseInt rejects with NumberFormatException.
     */
    public static Integer tryParseInt(String input) {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JavaUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
