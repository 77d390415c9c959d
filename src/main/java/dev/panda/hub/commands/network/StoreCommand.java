/*
 * Answers the store command, from the console or in game, by sending each line of
 * LangService.STORE with the %STORE% token replaced by MainService.STORE. The token lives in a
 * one-element strings array and is reached through an index kept in a constants array. A static
 * block creates both when the class loads. It must build constants before strings, because the
 * strings array takes its size and slot from constants.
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

public class StoreCommand extends BaseCommand {
    /**
     * Holds the placeholder index in slot 0 and the strings array length in slot 1.
     */
    private static int[] constants;


    private static String[] strings;

    @Override
    @Command(name = "store", inGameOnly = false)
    public void onCommand(CommandArgs command) {
        for (final String message : LangService.STORE) {
            // Each line is sent separately and every occurrence of the token is replaced; lines
            // without it reach the sender as written.
            ChatUtil.sender(command.getSender(), message.replace(StoreCommand.strings[StoreCommand.constants[0]], MainService.STORE));
        }
    }

    /**
     * One slot is allocated, since constants[1] is 1, so the index in constants[0] must come out
     * as 0 for this store to succeed.
     */
    private static void initStrings() {
        (strings = new String[constants[1]])[constants[0]] = "%STORE%";
    }

    // Decodes the Base64 input and XORs it with the repeating key.
    private static String decrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        int keyIndex = StoreCommand.constants[0];
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = StoreCommand.constants[0];
        while (isLessThan(index, length)) {
            builder.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
            "".length();
            if ("   ".length() < ((0x33 ^ 0x3C ^ (0xAD ^ 0x87)) & (62 + 137 - 123 + 88 ^ 167 + 119 - 37 + 17 ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void initConstants() {
        (constants = new int[2])[0] = (77 + 147 - 58 + 8 ^ 156 + 2 - 142 + 161)
                & (139 + 24 - 143 + 168 ^ 12 + 7 - -42 + 102 ^ -" ".length());
        // The length of a single space is 1, giving strings exactly one element.
        constants[1] = " ".length();
    }

    static {
        // Constants first: initStrings dereferences the constants array and would fail on null if
        // the calls were swapped.
        initConstants();
        initStrings();
    }
}
