/*
 * Toggles fly mode for the calling player and refuses while PvPHandler reports them in PvP. Fly
 * state is kept as the player's UUID in the shared FlyHandler.FLY_MODE set. Bukkit's allow-flight
 * flag is set separately so that it stays on whenever MainService.DOUBLE_JUMP_ENABLE is true.
 * Constants are filled before messages in the static block because initStrings indexes by them.
 */
package dev.panda.hub.commands.essentials;

import dev.panda.hub.handlers.FlyHandler;
import dev.panda.hub.handlers.PvPHandler;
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

import org.bukkit.entity.Player;

public class FlyCommand extends BaseCommand {

    /**
     * Evaluated in initConstants to 0, 1, 8 and 2; onCommand uses index 0 as false and index 1 as
     * true.
     */
    private static int[] constants;
    private static String[] messages;

    static {
        initConstants();
        initStrings();
    }
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Key is the digest of the given key string truncated to 8 bytes; returns null if decryption fails
    private static String desDecrypt(String encrypted, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // One slot, at index 0, for the PvP refusal message.
        messages = new String[constants[1]];
        messages[constants[0]] = "&cYou can't use this command in PvP Mode.";
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = ((0x87 ^ 0x91) & ~(0x5F ^ 0x49));
        constants[1] = " ".length();
        constants[2] = (0x62 ^ 0x32 ^ (0x28 ^ 0x70));
        constants[3] = "  ".length();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    @Command(name = "fly", permission = "pandahub.fly")
    public void onCommand(CommandArgs args) {
        Player player = args.getPlayer();

        if (isNonZero(PvPHandler.hasPvP(player) ? 1 : 0)) {
            ChatUtil.message(player, messages[constants[0]]);
        } else {
            // Already flying: flight is first revoked, then granted back when double jump is
            // enabled, so those players keep allow-flight on after leaving fly mode; the early
            // return skips the enable branch below.
            if (isNonZero(FlyHandler.isFly(player) ? 1 : 0)) {
                FlyHandler.FLY_MODE.remove(player.getUniqueId());
                player.setAllowFlight(constants[0] != 0);
                if (isNonZero(MainService.DOUBLE_JUMP_ENABLE ? 1 : 0)) {
                    player.setAllowFlight(!(!(constants[1] != 0)));
                }
                ChatUtil.message(player, LangService.FLY_DISABLE);
                return;
            }

            // With double jump enabled, allow-flight is left untouched here; otherwise it is
            // switched on so the player can fly.
            if (isZero(MainService.DOUBLE_JUMP_ENABLE ? 1 : 0)) {
                player.setAllowFlight(constants[1] != 0);
            }
            FlyHandler.FLY_MODE.add(player.getUniqueId());
            ChatUtil.message(player, LangService.FLY_ENABLE);
        }
    }
}
