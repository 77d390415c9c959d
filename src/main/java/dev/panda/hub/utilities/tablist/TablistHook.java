/*
 * Static entry point that creates the plugin's Tablist when TablistService.ENABLE is set and
 * exposes it through getTablist. init must run before getTablist is useful; if ENABLE is false or
 * init never ran, getTablist returns null. The class cannot be instantiated, and the static block
 * fills its message constants at class load.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.PandaHub;
import dev.panda.hub.providers.TablistProvider;
import dev.panda.hub.services.TablistService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TablistHook {
    private static int[] intConstants;
    private static Tablist tablist;
    private static String[] stringConstants;

    public static void init(PandaHub hub) {
        // ENABLE is read on each call. Calling init again builds a new Tablist, which replaces
        // both this field and Tablist's static instance.
        if (TablistHook.isNonZero(TablistService.ENABLE ? 1 : 0)) {
            tablist = new Tablist(hub, new TablistProvider());
        }
    }

    private TablistHook() {
        // intConstants[0] is 0x12 & ~0x12 = 0, so the message thrown is stringConstants[0].
        throw new UnsupportedOperationException(stringConstants[intConstants[0]]);
    }

    public static Tablist getTablist() {
        return tablist;
    }

    private static boolean isNonZero(int n) {
        if (n == 0) return false;
        return true;
    }

    private static void initInts() {
        TablistHook.intConstants = new int[3];
        TablistHook.intConstants[0] = (0x8e ^ 0x9c) & ~(0x91 ^ 0x83);
        TablistHook.intConstants[1] = " ".length();
        TablistHook.intConstants[2] = "  ".length();
    }

    private static void initStrings() {
        // The length is intConstants[1] = 1, enough for the single constructor message.
        TablistHook.stringConstants = new String[intConstants[1]];
        TablistHook.stringConstants[intConstants[0]] = "This is a utility class and cannot be instantiated";
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(TablistHook.intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static {
        // initInts runs first because initStrings sizes and indexes its array with intConstants.
        TablistHook.initInts();
        TablistHook.initStrings();
    }
}
