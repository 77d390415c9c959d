package dev.panda.hub.utilities.tablist.utilities;

import java.util.ArrayList;
import java.util.List;

public final class ClientUtil {
    // Blank-looking profile names (colour codes only) and team names that sort in slot order, one per raw slot 1..80.
    public static final List<String> ENTRY = new ArrayList<>();
    public static final List<String> NAMES = new ArrayList<>();

    static {
        String codes = "0123456789abcdef";
        for (int i = 0; i < 80; i++) {
            ENTRY.add("\u00a7" + codes.charAt(i / 16) + "\u00a7" + codes.charAt(i % 16) + "\u00a7r");
            NAMES.add(String.format("$tab%02d", i));
        }
    }
}
