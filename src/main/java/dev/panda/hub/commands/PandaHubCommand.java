/*
 * Handles /pandahub (alias /phub). With no arguments or an unknown argument it prints a usage
 * list. "info" prints the plugin name, authors and version. "reload" is permission-gated: it
 * reloads files and managers, then reapplies hotbars to online players. Every message and
 * subcommand keyword is read from stringTable through indexes held in intTable, so the static
 * block must build intTable before stringTable. All output goes through ChatUtil.sender, and the
 * usage lines embed whichever label the sender typed.
 */
package dev.panda.hub.commands;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PandaHubCommand extends BaseCommand {

    /**
     * Holds every literal the command prints or matches against; it is filled once during class
     * initialization and only read afterwards.
     */
    private static String[] stringTable;
    /**
     * Small integer constants used as array indexes, array sizes and argument-count bounds
     * throughout the class.
     */
    private static int[] intTable;

    static {
        // Order matters: initStringTable reads intTable for both its array size and its slots, so
        // calling it first would throw during class initialization and make the class unusable.
        initIntTable();
        initStringTable();
    }

    private static void initStringTable() {
        // The array length comes from intTable[21]; every assignment below must use an index under
        // that bound, or class loading fails with ArrayIndexOutOfBoundsException.
        stringTable = new String[intTable[21]];
        // The two subcommand keywords live in the slots at intTable[1] and intTable[0]; onCommand
        // compares the argument against these same slots, so editing a keyword here changes what
        // users must type.
        stringTable[intTable[1]] = "info";
        stringTable[intTable[0]] = "reload";
        // Permission node checked before a reload; a sender lacking it gets the message stored in
        // the next slot.
        stringTable[intTable[2]] = "pandahub.reload";
        stringTable[intTable[3]] = "&cYou don't have permission to do this.";
        stringTable[intTable[4]] = "&aPandaHub has been reloaded.";
        // Pieces of the usage block; getUsage places the label between prefix and suffix pairs, so
        // label "phub" yields " &7- &b/phub info &7- &fPlugin information".
        stringTable[intTable[5]] = "&7&m-----------------------------------";
        stringTable[intTable[6]] = "&b&lPandaHub &7- &fCommands";
        stringTable[intTable[7]] = "";
        stringTable[intTable[8]] = " &7- &b/";
        stringTable[intTable[9]] = " info &7- &fPlugin information";
        stringTable[intTable[10]] = " &7- &b/";
        stringTable[intTable[11]] = " reload &7- &fReload all files";
        stringTable[intTable[12]] = "&7&m-----------------------------------";
        stringTable[intTable[13]] = "&7&m-----------------------------------";
        // Pieces of the info block; getInfo inserts the plugin name, author list and version from
        // the plugin description between these parts.
        stringTable[intTable[14]] = "&b&l";
        stringTable[intTable[15]] = " &7- &fHub core";
        stringTable[intTable[16]] = "";
        stringTable[intTable[17]] = "&7Author(s): &f";
        stringTable[intTable[18]] = "&7Version: &f";
        stringTable[intTable[19]] = "";
        stringTable[intTable[20]] = "&7&m-----------------------------------";
    }

    private static void initIntTable() {
        // Sized for indexes 0 through 21, the highest one used.
        intTable = new int[22];
        // Entries 0, 2 and 3 are string lengths giving 1, 2 and 3; the remaining entries are
        // constant expressions evaluated once at class load.
        intTable[0] = " ".length();
        intTable[1] = (0x25 ^ 0x61) & ~(0x5d ^ 0x19);
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 102 + 137 - 138 + 67 ^ 17 + 3 - -58 + 94;
        intTable[5] = 0x12 ^ 0x1a ^ (0x62 ^ 0x6f);
        intTable[6] = 123 + 118 - 150 + 74 ^ 58 + 76 - 117 + 146;
        intTable[7] = 0x9d ^ 0x9a;
        intTable[8] = 0xa3 ^ 0xab;
        intTable[9] = 0xcf ^ 0xc6;
        intTable[10] = 0x63 ^ 0x69;
        intTable[11] = 0x67 ^ 0x6c;
        intTable[12] = 0x75 ^ 0x79;
        intTable[13] = 0x7f ^ 0x72;
        intTable[14] = 0xe9 ^ 0xa5 ^ (0x10 ^ 0x52);
        intTable[15] = 0x78 ^ 6 ^ (0x31 ^ 0x40);
        intTable[16] = 0x90 ^ 0x80;
        intTable[17] = 0xcb ^ 0xbf ^ (0x74 ^ 0x11);
        intTable[18] = 0x44 ^ 0x17 ^ (0x61 ^ 0x20);
        intTable[19] = 0x43 ^ 0x50;
        intTable[20] = 0x75 ^ 0x23 ^ (0x76 ^ 0x34);
        intTable[21] = 0x13 ^ 6;
    }

    private static String decodeXor(final String encryptedMessage, final String key) {
        final String message = new String(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decryptedMessage = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int k = PandaHubCommand.intTable[1];
        final char[] charArray;
        final int length = (charArray = message.toCharArray()).length;
        int i = PandaHubCommand.intTable[1];
        while (PandaHubCommand.isLessThan(i, length)) {
            final char c = charArray[i];
            decryptedMessage.append((char) (c ^ keyChars[k % keyChars.length]));
            "".length();
            ++k;
            ++i;
            "".length();
            if ("  ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(decryptedMessage);
    }

    /**
     * Plain comparison helpers; onCommand turns boolean results into 1 or 0 and tests them with
     * isNonZero or isZero, which is equivalent to testing the boolean directly.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Sends the command list one line per call, in slot order; the label is echoed so the hints
     * match the alias actually typed.
     */
    private void getUsage(final CommandSender sender, final String label) {
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[5]]);
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[6]]);
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[7]]);
        ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(PandaHubCommand.stringTable[PandaHubCommand.intTable[8]]).append(label).append(PandaHubCommand.stringTable[PandaHubCommand.intTable[9]])));
        ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(PandaHubCommand.stringTable[PandaHubCommand.intTable[10]]).append(label).append(PandaHubCommand.stringTable[PandaHubCommand.intTable[11]])));
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[12]]);
    }

    private static String decryptDes(final String encryptedMessage, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), PandaHubCommand.intTable[8]),
                    "DES"
            );
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PandaHubCommand.intTable[2], key);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static String decryptWithKey(final String encryptedMessage, final String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PandaHubCommand.intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * inGameOnly is false, so the console can run this too; info, usage and reload only message
     * the CommandSender, and reload's hotbar reset targets online players rather than the sender.
     */
    @Override
    @Command(name = "pandahub", aliases = { "phub" }, inGameOnly = false)
    public void onCommand(final CommandArgs commandArgs) {
        final CommandSender sender = commandArgs.getSender();
        final String[] args = commandArgs.getArgs();
        // intTable[0] is 1, so an empty argument list shows the usage text before args is ever
        // indexed.
        if (PandaHubCommand.isLessThan(args.length, PandaHubCommand.intTable[0])) {
            this.getUsage(sender, commandArgs.getLabel());
            return;
        }
        // Case-insensitive match of the argument against the "info" keyword slot.
        if (PandaHubCommand.isNonZero(args[PandaHubCommand.intTable[1]].equalsIgnoreCase(PandaHubCommand.stringTable[PandaHubCommand.intTable[1]]) ? 1 : 0)) {
            this.getInfo(sender);
            "".length();
            if ("   ".length() == (0x7d ^ 0x7a ^ "   ".length())) {
                return;
            }
        } else if (PandaHubCommand.isNonZero(args[PandaHubCommand.intTable[1]].equalsIgnoreCase(PandaHubCommand.stringTable[PandaHubCommand.intTable[0]]) ? 1 : 0)) {
            // Without the pandahub.reload permission the sender gets the refusal message and
            // nothing is reloaded.
            if (PandaHubCommand.isZero(sender.hasPermission(PandaHubCommand.stringTable[PandaHubCommand.intTable[2]]) ? 1 : 0)) {
                ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[3]]);
                return;
            }
            // Steps run in a fixed order: files first, then selectors, hotbar layout, cosmetics
            // and settings; keep files first if later loads read them.
            ModuleService.getManagerModule().getFileManager().reload();
            ModuleService.getManagerModule().getSelectorManager().load();
            ModuleService.getManagerModule().getHotbarManager().loadHotbar();
            ModuleService.getManagerModule().getCosmeticManager().loadCosmetics();
            ModuleService.getManagerModule().getSettingManager().loadSettings();
            // Reapplies the freshly loaded hotbar to each online player so changes appear without
            // rejoining.
            final Iterator<? extends Player> iterator = Bukkit.getOnlinePlayers().iterator();
            while (PandaHubCommand.isNonZero(iterator.hasNext() ? 1 : 0)) {
                final Player player = iterator.next();
                ModuleService.getManagerModule().getHotbarManager().setHotbar(player);
                "".length();
                if ("   ".length() < 0) {
                    return;
                }
            }
            // The confirmation is sent only after every reload step and hotbar reset has returned;
            // an exception in any step leaves it unsent.
            ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[4]]);
            "".length();
            if (" ".length() < 0) {
                return;
            }
        } else {
            // Any argument other than the two keywords falls back to the usage text.
            this.getUsage(sender, commandArgs.getLabel());
        }
    }

    /**
     * Reads name, authors and version from the plugin description via PandaHub.get(); the authors
     * list is appended in its List string form, e.g. "[A, B]".
     */
    private void getInfo(final CommandSender sender) {
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[13]]);
        ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(PandaHubCommand.stringTable[PandaHubCommand.intTable[14]]).append(PandaHub.get().getDescription().getName()).append(PandaHubCommand.stringTable[PandaHubCommand.intTable[15]])));
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[16]]);
        ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(PandaHubCommand.stringTable[PandaHubCommand.intTable[17]]).append(PandaHub.get().getDescription().getAuthors())));
        ChatUtil.sender(sender, String.valueOf(new StringBuilder().append(PandaHubCommand.stringTable[PandaHubCommand.intTable[18]]).append(PandaHub.get().getDescription().getVersion())));
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[19]]);
        ChatUtil.sender(sender, PandaHubCommand.stringTable[PandaHubCommand.intTable[20]]);
    }
}
