/*
 * Copies the plugin's main configuration into public static fields grouped by feature: chat,
 * custom message formats, disabled commands, world border, double jump, ENDER_BUTT settings, the
 * hide-and-show cooldown, menu options, network entries and time formats. Values are read once per
 * init call, so a changed file has no effect until init runs again. Missing keys yield
 * YamlConfiguration's defaults of false, 0, 0.0, null or an empty list.
 */
package dev.panda.hub.services;

import dev.panda.hub.PandaHub;
import dev.panda.hub.utilities.file.FileConfig;

import java.util.List;

public final class MainService {

    public static boolean
            CUSTOM_CHAT_ENABLE,
            CUSTOM_MESSAGE_ENABLE,
            DISABLE_CHAT,
            DISABLE_WORLD_BORDER,
            DOUBLE_JUMP_ENABLE,
            ENDER_BUTT_RIDE,
            HIDE_AND_SHOW_COOLDOWN_ENABLE,
            MENU_BACK_BUTTON_ENABLE,
            MENU_FILL_BUTTON_ENABLE;

    public static String
            CUSTOM_CHAT_FORMAT,
            CUSTOM_MESSAGE_FORMAT_FROM,
            CUSTOM_MESSAGE_FORMAT_TO,
            DISCORD,
            STORE,
            TEAMSPEAK,
            TWITTER,
            WEBSITE,
            ENDER_BUTT_SOUND,
            HIDE_AND_SHOW_COOLDOWN_MESSAGE,
            TIME_DATE,
            TIME_HOUR,
            TIME_ZONE;

    public static double ENDER_BUTT_VELOCITY;

    public static int
            HIDE_AND_SHOW_COOLDOWN_TIME,
            WORLD_BORDER;

    public static List<String> DISABLE_COMMAND_COMMANDS;

    /**
     * Throws so the class cannot be instantiated even through reflection; all state is static.
     */
    private MainService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void init() {
        // Reads from the config object held by the plugin instance, so PandaHub.get() must already
        // return the running plugin when init is called.
        FileConfig config = PandaHub.get().getMainConfig();

        CUSTOM_CHAT_ENABLE = config.getBoolean("CUSTOM_CHAT.ENABLE");
        CUSTOM_CHAT_FORMAT = config.getString("CUSTOM_CHAT.FORMAT");
        DISABLE_CHAT = config.getBoolean("DISABLE_CHAT");

        CUSTOM_MESSAGE_ENABLE = config.getBoolean("CUSTOM_MESSAGE.ENABLE");
        CUSTOM_MESSAGE_FORMAT_TO = config.getString("CUSTOM_MESSAGE.FORMAT_TO");
        CUSTOM_MESSAGE_FORMAT_FROM = config.getString("CUSTOM_MESSAGE.FORMAT_FROM");

        // Stored as listed in the file, with no case change here.
        DISABLE_COMMAND_COMMANDS = config.getStringList("DISABLE_COMMAND.COMMANDS");

        DISABLE_WORLD_BORDER = config.getBoolean("WORLD_BORDER.DISABLE");
        // The size is read even when WORLD_BORDER.DISABLE is true.
        WORLD_BORDER = config.getInt("WORLD_BORDER.SIZE");

        DOUBLE_JUMP_ENABLE = config.getBoolean("DOUBLE_JUMP.ENABLE");

        ENDER_BUTT_RIDE = config.getBoolean("ENDER_BUTT.RIDE");
        // Read as a double, so the file may hold a fractional value such as 1.5.
        ENDER_BUTT_VELOCITY = config.getDouble("ENDER_BUTT.VELOCITY");
        ENDER_BUTT_SOUND = config.getString("ENDER_BUTT.SOUND");

        HIDE_AND_SHOW_COOLDOWN_ENABLE = config.getBoolean("HIDE_AND_SHOW.COOLDOWN.ENABLE");
        // Stored as a plain int with no scaling, unlike the multiply-by-20 applied in
        // QueueService.
        HIDE_AND_SHOW_COOLDOWN_TIME = config.getInt("HIDE_AND_SHOW.COOLDOWN.TIME");
        HIDE_AND_SHOW_COOLDOWN_MESSAGE = config.getString("HIDE_AND_SHOW.COOLDOWN.MESSAGE");

        MENU_BACK_BUTTON_ENABLE = config.getBoolean("MENU.BACK_BUTTON");
        MENU_FILL_BUTTON_ENABLE = config.getBoolean("MENU.FILL_BUTTON");

        DISCORD = config.getString("NETWORK.DISCORD");
        STORE = config.getString("NETWORK.STORE");
        TEAMSPEAK = config.getString("NETWORK.TEAMSPEAK");
        TWITTER = config.getString("NETWORK.TWITTER");
        WEBSITE = config.getString("NETWORK.WEBSITE");

        // Format strings are stored as read; nothing here parses or validates them.
        TIME_DATE = config.getString("TIME.DATE");
        TIME_HOUR = config.getString("TIME.HOUR");
        TIME_ZONE = config.getString("TIME.ZONE");
    }
}
