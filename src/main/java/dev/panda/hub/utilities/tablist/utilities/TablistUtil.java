/*
 * Joins tab-list lines into one string with newlines between them; for example "a" and "b" become
 * a, newline, b, and an empty list gives an empty string.
 */
package dev.panda.hub.utilities.tablist.utilities;

import java.util.List;

public final class TablistUtil {

    public static String getStringFromList(List<String> lines) {
        return String.join("\n", lines);
    }
}
