/*
 * Handles "/queue leave": a player in no queue gets QUEUE_NOT_IN; otherwise they are told which
 * queue they left and are removed from it. The static initializer fills intConstants before the
 * one-element messages array that holds the "%SERVER%" placeholder.
 */
package dev.panda.hub.commands.queue.subcommand;

import dev.panda.hub.PandaHub;
import dev.panda.hub.services.QueueService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.command.BaseCommand;
import dev.panda.hub.utilities.command.Command;
import dev.panda.hub.utilities.command.CommandArgs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.entity.Player;

public class QueueLeaveCommand extends BaseCommand
{
    private static int[] intConstants;
    private static String[] messages;
    
    static {
        initIntConstants();
        initStringConstants();
    }
    
    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // intConstants[0] is 0, so the key index and character index both start at the first
        // element.
        int keyIndex = QueueLeaveCommand.intConstants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = QueueLeaveCommand.intConstants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            // -2 >= 0 is never true, so the loop only ends once i reaches length.
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static void initStringConstants() {
        // Length intConstants[1] = 1, just room for the placeholder at index 0.
        QueueLeaveCommand.messages = new String[QueueLeaveCommand.intConstants[1]];
        QueueLeaveCommand.messages[QueueLeaveCommand.intConstants[0]] = "%SERVER%";
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    @Command(name = "queue.leave")
    @Override
    public void onCommand(final CommandArgs command) {
        final Player player = command.getPlayer();
        // A null queue for the player means they are not queued, and the method stops before any
        // removal.
        if (isNull(PandaHub.get().getQueueHandler().getQueue(player))) {
            ChatUtil.message(player, QueueService.QUEUE_NOT_IN);
            return;
        }
        // The queue name is read and the message sent before removeEntry, while the handler still
        // links the player to that queue.
        ChatUtil.message(player, QueueService.QUEUE_LEAVE.replace(QueueLeaveCommand.messages[QueueLeaveCommand.intConstants[0]], PandaHub.get().getQueueHandler().getQueueName(player)));
        PandaHub.get().getQueueHandler().getQueue(player).removeEntry(player);
    }
    
    private static void initIntConstants() {
        // Slot 0 holds 0 and slot 1 holds 1, used as the messages index and array length.
        QueueLeaveCommand.intConstants = new int[2];
        QueueLeaveCommand.intConstants[0] = 0;
        QueueLeaveCommand.intConstants[1] = " ".length();
    }
}
