/*
 * Builds the per-player lines and title of a scoreboard from template lists in ScoreboardService,
 * which are read through the ScoreboardAdapter methods. getLines walks the main template and
 * expands marker lines: a queue marker becomes queue details while the player is queued, a custom
 * timer marker becomes one block per running timer, and a footer marker becomes the animated
 * footer. Every other line goes through ChatUtil. The resulting list is then passed through
 * PlaceholderAPI when that plugin is present.
 */
package dev.panda.hub.providers;

import com.google.common.collect.Lists;

import dev.panda.hub.managers.customtimer.CustomTimer;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.ScoreboardService;
import dev.panda.hub.utilities.JavaUtil;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.placeholder.PlaceholderAPIHook;
import dev.panda.hub.utilities.scoreboard.ScoreboardAdapter;
import dev.panda.hub.utilities.scoreboard.ScoreboardAnimated;
import dev.panda.hub.utilities.scoreboard.ScoreboardStyle;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

/**
 * Marker tokens are read as sArray[iArray[n]], so both static tables must be filled before any
 * board is built.
 */
public class ScoreboardProvider implements ScoreboardAdapter {

    /**
     * Index table holding 0 to 8; entry 8 also serves as the size of sArray and as the loop
     * condition in addBoardLines.
     */
    private static int[] iArray;
    private static String[] sArray;

    static {
        // Order matters: createStringArray sizes and indexes sArray through iArray, so running it
        // first would fail on a null array.
        createIntegerArray();
        createStringArray();
    }
    @Override
    public ScoreboardStyle getBoardStyle(Player player) {
        // The same style is returned for every player, whatever their state.
        return ScoreboardStyle.KOHI;
    }
    @Override
    public String getTitle(Player player) {
        return ScoreboardAnimated.TITLE;
    }
    @Override
    public List<String> getLines(Player player) {
        List<String> toReturn = Lists.newArrayList();
        addBoardLines(player, toReturn);
        // Placeholders are resolved last, after the queue and timer values have been put into the
        // lines.
        return PlaceholderAPIHook.isPlaceholderAPI() ? PlaceholderAPI.setPlaceholders(player, toReturn) : toReturn;
    }

    /**
     * Appends to the caller's list in template order, and a marker line is never copied as-is. For
     * example, with two custom timers and a three-line CUSTOM_TIMER template, one %CUSTOM_TIMER%
     * line becomes six lines. A line holding several markers is handled only by the first check it
     * matches: queue, then custom timer, then footer.
     */
    private void addBoardLines(Player player, List<String> lines) {
        Iterator<String> iterator = ScoreboardService.MAIN.iterator();
        // iArray[8] is 8 and never changes, so the loop condition never ends the loop; it stops
        // only at the return once the main template is exhausted.
        do {
            if (!iterator.hasNext()) {
                return;
            }
            String line = iterator.next();
            // When the player is not queued, this line adds nothing at all, so the queue block
            // simply disappears from the board.
            if (line.contains(sArray[iArray[0]])) {
                // The queue section is only shown while the player is queued
                if (ModuleService.getManagerModule().getQueueManager().getQueue().isInQueue(player)) {
                    Iterator<String> queueLineIterator = ScoreboardService.QUEUE.iterator();
                    while (queueLineIterator.hasNext()) {
                        String queueLine = queueLineIterator.next();
                        // Each QUEUE template line is emitted once, with %SERVER%, %POSITION% and
                        // %SIZE% replaced from the player's current queue entry.
                        lines.add(queueLine
                                .replace(sArray[iArray[1]], ModuleService.getManagerModule()
                                        .getQueueManager().getQueue().getServer(player))
                                .replace(sArray[iArray[2]], String
                                        .valueOf(ModuleService.getManagerModule().getQueueManager().getQueue().getPosition(player)))
                                .replace(sArray[iArray[3]], String
                                        .valueOf(ModuleService.getManagerModule().getQueueManager().getQueue().getSize(player))));
                    }
                }
            } else if (line.contains(sArray[iArray[4]])) {
                // Timers are emitted in the order the manager's collection iterates; with no
                // timers this marker yields no lines.
                Iterator<CustomTimer> customTimerIterator = ModuleService.getManagerModule()
                        .getCustomTimerManager().getCustomTimers().iterator();
                do {
                    if(!customTimerIterator.hasNext()){
                        break;
                    }
                    CustomTimer timer = customTimerIterator.next();
                    // A fresh template iterator is taken for each timer so that every timer gets
                    // the full CUSTOM_TIMER block.
                    Iterator<String> customTimerScoreboardIterator = ScoreboardService.CUSTOM_TIMER.iterator();
                    while (customTimerScoreboardIterator.hasNext()) {
                        String customTimerLine = customTimerScoreboardIterator.next();
                        // %PREFIX% becomes the timer's prefix and %TIME% its remaining time,
                        // formatted by JavaUtil.formatLongHour.
                        lines.add(customTimerLine
                                .replace(sArray[iArray[5]], timer.getPrefix()).replace(sArray[iArray[6]],
                                        JavaUtil.formatLongHour(timer.getRemaining())));
                    }
                } while (true);
            } else if (line.contains(sArray[iArray[7]])) {
                // The whole marker line is replaced by the animated footer; any other text on that
                // line is dropped.
                lines.add(ScoreboardAnimated.FOOTER);
            } else {
                // Ordinary lines are still passed through ChatUtil.replaceText with the player,
                // not added raw.
                lines.add(ChatUtil.replaceText(player, line));
            }
        } while (iArray[8] != 0);
    }

    private static String decryptDesString(String message, String key) {
        try {
            SecretKeySpec desKeySpecRaw = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), iArray[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(iArray[2], desKeySpecRaw);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each entry equals its own index, and entry 8 gives the size of the marker table.
     */
    private static void createIntegerArray() {
        iArray = new int[9];
        iArray[0] = 0;
        iArray[1] = 1;
        iArray[2] = 2;
        iArray[3] = 3;
        iArray[4] = 4;
        iArray[5] = 5;
        iArray[6] = 6;
        iArray[7] = 7;
        iArray[8] = 8;
    }

    private static boolean isLessThan(int integer, int number) {
        return integer < number;
    }

    /**
     * Holds eight markers at indices 0 to 7; addBoardLines uses 0 to 4 and 7 to detect sections,
     * and 1 to 3, 5 and 6 as replacement keys.
     */
    private static void createStringArray() {
        sArray = new String[iArray[8]];
        sArray[iArray[0]] = "%QUEUE%";
        sArray[iArray[1]] = "%SERVER%";
        sArray[iArray[2]] = "%POSITION%";
        sArray[iArray[3]] = "%SIZE%";
        sArray[iArray[4]] = "%CUSTOM_TIMER%";
        sArray[iArray[5]] = "%PREFIX%";
        sArray[iArray[6]] = "%TIME%";
        sArray[iArray[7]] = "%FOOTER%";
    }

    private static String decryptCipherString(String encryptedText, String password) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(iArray[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeBase64XorString(String encodedText, String decodingKey) {
        encodedText = new String(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decodedText = new StringBuilder();
        char[] decodingKeyChars = decodingKey.toCharArray();
        int decodingKeyIndex = iArray[0];
        char[] encodedTextChars = encodedText.toCharArray();
        int encodedTextLength = encodedTextChars.length;
        int currentIndex = iArray[0];
        while (ScoreboardProvider.isLessThan(currentIndex, encodedTextLength)) {
            char encodedChar = encodedTextChars[currentIndex];
            decodedText.append((char) (encodedChar ^ decodingKeyChars[decodingKeyIndex % decodingKeyChars.length]));
            ++decodingKeyIndex;
            ++currentIndex;
        }
        return String.valueOf(decodedText);
    }
}
