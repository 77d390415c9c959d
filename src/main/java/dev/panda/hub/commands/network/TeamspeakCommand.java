/*
 * Sends the teamspeak text, also reachable as ts and usable from the console, to the command's
 * sender. For every line in LangService.TEAMSPEAK the %TEAMSPEAK% marker is swapped for
 * MainService.TEAMSPEAK. The marker sits in a one-slot strings array, located through indices
 * stored in a constants array. The static block fills constants before strings, even though
 * initStrings is declared further down, because the strings setup reads both constants slots.
 */
package dev.panda.hub.commands.network;

import dev.panda.hub.services.LangService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class TeamspeakCommand extends BaseCommand {
    /**
     * Slot 0 indexes the marker inside strings; slot 1 gives the size of strings.
     */
    private static int[] constants;

    private static String[] strings;

    @Override
    @Command(name = "teamspeak", aliases = {"ts"}, inGameOnly = false)
    public void onCommand(CommandArgs command) {
        for (final String message : LangService.TEAMSPEAK) {
            // Lines are sent one by one, so LangService.TEAMSPEAK being empty means no output;
            // every marker in a line is replaced.
            ChatUtil.sender(command.getSender(), message.replace(TeamspeakCommand.strings[TeamspeakCommand.constants[0]],
                    MainService.TEAMSPEAK));
        }
    }

    private static void initConstants() {
        (TeamspeakCommand.constants = new int[2])[0] = ((0x32 ^ 0x6A) & ~(0x40 ^ 0x18));
        // This gives 1, so strings ends up with a single element.
        TeamspeakCommand.constants[1] = " ".length();
    }

    // Decodes the Base64 input and XORs it with the repeating key.
    private static String decrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = TeamspeakCommand.constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = TeamspeakCommand.constants[0];
        while (isLessThan(index, length)) {
            builder.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            "".length();
            if ("  ".length() == " ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    static {
        // Static blocks run in textual order, and this one calls initConstants explicitly before
        // initStrings, which needs the constants array to exist.
        initConstants();
        initStrings();
    }

    /**
     * The array size is constants[1], which is one, so constants[0] must be 0 or the store throws
     * during class initialization.
     */
    private static void initStrings() {
        (strings = new String[TeamspeakCommand.constants[1]])[TeamspeakCommand.constants[0]] = "%TEAMSPEAK%";
    }
}
