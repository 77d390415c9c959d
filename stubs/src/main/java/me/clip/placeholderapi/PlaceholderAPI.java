// Stand-in for PlaceholderAPI's static API (stubs/): replaces %identifier_params% through the registered expansions.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    public static String setPlaceholders(Player player, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder builder = new StringBuilder();
        while (matcher.find()) {
            PlaceholderExpansion expansion = PlaceholderAPIPlugin.getInstance().getExpansions().get(matcher.group(1).toLowerCase());
            // The library calls onRequest(OfflinePlayer, String), which hands online players to
            // onPlaceholderRequest; this stub calls onPlaceholderRequest directly.
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(builder, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(builder);
        return builder.toString();
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        List<String> result = new ArrayList<>();
        for (String line : text) {
            result.add(setPlaceholders(player, line));
        }
        return result;
    }
}
