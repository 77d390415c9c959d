/*
 * Handles the website command and its web alias; inGameOnly is false, so the console may use it
 * too. onCommand goes through the lines in LangService.WEBSITE, puts MainService.WEBSITE in place
 * of the %WEBSITE% placeholder, and sends each result to the sender. The placeholder is fetched
 * from a one-slot strings array using an index kept in a constants array. The static block fills
 * constants first, because initStrings sizes and indexes the strings array from it.
 */
package dev.panda.hub.commands.network;

import dev.panda.hub.services.LangService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WebsiteCommand extends BaseCommand {

    /**
     * Slot 0 is the placeholder index and slot 1 the number of entries in strings.
     */
    private static int[] constants;
    private static String[] strings;

    @Override
    @Command(name = "website", aliases = {"web"}, inGameOnly = false)
    public void onCommand(CommandArgs command) {
        for (final String message : LangService.WEBSITE) {
            // replace changes every copy of the placeholder; a line that lacks it is still sent,
            // unchanged, as a separate message.
            ChatUtil.sender(command.getSender(), message.replace(WebsiteCommand.strings[WebsiteCommand.constants[0]],
                    MainService.WEBSITE));
        }
    }

    /**
     * The array holds constants[1] entries, which is one, so constants[0] must evaluate to 0 or
     * class loading aborts with an index error.
     */
    private static void initStrings() {
        (strings = new String[WebsiteCommand.constants[1]])[WebsiteCommand.constants[0]] = "%WEBSITE%";
    }

    // Decrypts the Base64 input with a DES key cut from the digest of the given key.
    private static String decrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), WebsiteCommand.constants[2]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        (constants = new int[4])[0] = (125 + 41 - 85 + 100 ^ 138 + 43 - 167 + 163) & (0x46 ^ 0x3c ^ (0x7c ^ 2) ^ -" ".length());
        // The length of a one-space string is 1, so strings gets a single slot.
        WebsiteCommand.constants[1] = " ".length();
        WebsiteCommand.constants[2] = 0xef ^ 0x91 ^ (0xed ^ 0x9b);
        WebsiteCommand.constants[3] = "  ".length();
    }

    static {
        // initStrings reads constants, so this order is required; calling it first would raise a
        // NullPointerException in the static initializer.
        initConstants();
        initStrings();
    }
}
