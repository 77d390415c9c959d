/*
 * Implements the twitter command, alias tw, open to console and players alike. Each line of
 * LangService.TWITTER has its %TWITTER% token replaced by MainService.TWITTER before it goes to
 * the command's sender. The token is held at a fixed index in a one-element strings array. Both
 * that array and the index come from a constants array filled by initConstants. The static block
 * therefore runs initConstants first and initStrings second.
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
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TwitterCommand extends BaseCommand {

    /**
     * Slot 0 is the token's index in strings and slot 1 is the length of strings.
     */
    private static int[] constants;
    private static String[] strings;


    @Override
    @Command(name = "twitter", aliases = {"tw"}, inGameOnly = false)
    public void onCommand(CommandArgs command) {
        for (final String message : LangService.TWITTER) {
            // Every occurrence of the token in a line is replaced, and each line becomes its own
            // chat message; an empty list sends nothing.
            ChatUtil.sender(command.getSender(), message.replace(TwitterCommand.strings[TwitterCommand.constants[0]],
                    MainService.TWITTER));
        }
    }

    /**
     * With constants[1] equal to 1 the array has one slot, so the write only succeeds when
     * constants[0] evaluates to 0.
     */
    private static void initStrings() {
        (strings = new String[TwitterCommand.constants[1]])[TwitterCommand.constants[0]] = "%TWITTER%";
    }

    // Decrypts the Base64 input with a Blowfish key made from the digest of the given key.
    private static String decrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        (constants = new int[3])[0] = ((0xd8 ^ 0x8a ^ (0xf7 ^ 0xaa)) & (68 + 93 - 90 + 94 ^ 148 + 62 - 64 + 24 ^ -" ".length()));
        TwitterCommand.constants[1] = " ".length();
        TwitterCommand.constants[2] = "  ".length();
    }

    static {
        // Reversing these calls would make initStrings read a null constants array and fail the
        // class load.
        initConstants();
        initStrings();
    }
}
