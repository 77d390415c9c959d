/*
 * Handles the discord command and its dc alias, which can also be run from the console because
 * inGameOnly is false. When the class loads, the static block fills a two-slot constants array and
 * then a one-slot strings array holding the %DISCORD% placeholder. onCommand reads both, so it
 * relies on that setup having finished. For each line in LangService.DISCORD it puts
 * MainService.DISCORD in place of the placeholder and sends the line to the command's sender.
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

public class DiscordCommand extends BaseCommand {
    /**
     * Slot 0 is the index of the placeholder in strings and slot 1 is the size of strings.
     */
    private static int[] constants;
    private static String[] strings;

    @Override
    @Command(name = "discord", aliases = {"dc"}, inGameOnly = false)
    public void onCommand(CommandArgs command) {
        // Each configured line is sent as its own message, so an empty list sends nothing; replace
        // swaps every copy of the token, and a line without it is sent unchanged.
        for (final String message : LangService.DISCORD) {
            ChatUtil.sender(command.getSender(), message.replace(DiscordCommand.strings[DiscordCommand.constants[0]],
                    MainService.DISCORD));
        }
    }

    /**
     * The array gets constants[1] slots, which is one, so constants[0] has to evaluate to 0 or
     * class loading fails with an ArrayIndexOutOfBoundsException.
     */
    private static void initStrings() {
        (DiscordCommand.strings = new String[DiscordCommand.constants[1]])[DiscordCommand.constants[0]] = "%DISCORD%";
    }

    // Decodes the Base64 input and XORs it with the repeating key.
    private static String decrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DiscordCommand.constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = DiscordCommand.constants[0];
        while (isLessThan(index, length)) {
            builder.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            "".length();
            if ("   ".length() != "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initConstants() {
        (constants = new int[2])[0] = (0xa0 ^ 0x8a) & ~(0x7b ^ 0x51);
        DiscordCommand.constants[1] = " ".length();
    }

    static {
        // Order matters: initStrings reads constants, so running it first would throw a
        // NullPointerException while the class loads.
        initConstants();
        initStrings();
    }
}
