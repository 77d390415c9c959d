/*
 * Turns config text into chat-ready text and sends it. Token replacement fills the built-in
 * %PLAYER%-style tokens first, then PlaceholderAPI placeholders when the plugin is present, and
 * translates &-color codes last, so colors produced by either step are also converted. The send
 * helpers all translate colors before sending to a player, any sender, every player or the
 * console.
 */
package dev.panda.hub.utilities.chat;

import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.ServerUtil;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;
import me.clip.placeholderapi.PlaceholderAPI;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.util.List;
import java.util.stream.Collectors;

public final class ChatUtil {

    /**
     * Stored with raw & codes; it shows color only after translate, which each send helper
     * applies.
     */
    public static final String NORMAL_LINE = "&7&m-----------------------------------";

    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Returns a new list with each line translated; the input list is not modified.
     */
    public static List<String> translate(List<String> text) {
        return text.stream().map(ChatUtil::translate).collect(Collectors.toList());
    }

    /**
     * Tokens and placeholders are resolved against target; the player argument is not read. The
     * PlaceholderAPI step runs only when the caller asks for it and the hook found the plugin.
     */
    public static String translate(Player player, Player target, String text, boolean placeholderAPI) {
        return placeholder(target, replaceTokens(target, text), placeholderAPI && PlaceholderAPIHook.isPlaceholderAPI(), true);
    }

    /**
     * With color false the & codes are returned untranslated.
     */
    public static String placeholder(Player player, String text, boolean placeholderAPI, boolean color) {
        if (placeholderAPI) {
            text = PlaceholderAPI.setPlaceholders(player, text);
        }
        return color ? translate(text) : text;
    }

    public static String replaceText(Player player, String text) {
        return placeholder(player, replaceTokens(player, text), PlaceholderAPIHook.isPlaceholderAPI(), true);
    }

    /**
     * Each replace is literal and case-sensitive, so %player% is left unchanged.
     */
    private static String replaceTokens(Player player, String text) {
        text = text
                .replace("%PLAYER%", player.getName())
                .replace("%ONLINE%", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replace("%MAX_ONLINE%", String.valueOf(Bukkit.getMaxPlayers()))
                .replace("%PING%", String.valueOf(ServerUtil.getPing(player)))
                .replace("%DATE%", ServerUtil.getDate())
                .replace("%HOUR%", ServerUtil.getHour());
        // The rank manager is consulted only when the token is present, so text without %RANK%
        // never touches it.
        if (text.contains("%RANK%")) {
            text = text.replace("%RANK%", ModuleService.getManagerModule().getRankManager().getRank().getName(player.getUniqueId()));
        }
        return text;
    }

    public static String strip(String text) {
        return ChatColor.stripColor(text);
    }

    public static String capitalize(String text) {
        return WordUtils.capitalizeFully(text);
    }

    public static void message(Player player, String text) {
        player.sendMessage(translate(text));
    }

    public static void sender(CommandSender sender, String text) {
        sender.sendMessage(translate(text));
    }

    public static void broadcast(String text) {
        Bukkit.broadcastMessage(translate(text));
    }

    public static void log(String text) {
        Bukkit.getConsoleSender().sendMessage(translate(text));
    }

    private ChatUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
