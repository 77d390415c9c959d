/*
 * These tests check how ranks from each supported rank plug-in show in chat, with the default used
 * when none is present. They also check that a disguised player is sent to a server under their
 * other name. A last test checks that the placeholder expansion answers queue and colour
 * placeholders and fills them into chat and selector lore. Most cases start the server with one or
 * more plug-in names.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.craftbukkit.Console;
import org.junit.jupiter.api.Test;

class RankTest extends StandInTest {

    @Test
    void chatShowsTheRankOfTheInstalledPlugin() throws Exception {
        // rank colour in the chat line: AquaCore, Mizu and Zoom give the rank's colour (Zoom once, without the rank name), the others &7
        Map<String, String> colours = Map.of("AquaCore", "&4", "Hestia", "&7", "LuckPerms", "&7", "Mizu", "&4",
                "Vault PermissionsEx", "&7", "Zoom", "&4", "mCore", "&7");
        for (Map.Entry<String, String> entry : colours.entrySet()) {
            // Each key gets its own server directory, with spaces turned into dashes. The key is
            // split on spaces, so one entry can load two plug-ins together.
            c = Console.start(serverDir.resolve(entry.getKey().replace(' ', '-')).toFile(), "v1_8_R3", pluginClasses(),
                    entry.getKey().split(" "));
            // The rank is given before Steve joins, so it is in place on join.
            c.run("rank Steve Owner &4[Owner]_ &b* &4 100");
            c.run("join Steve");
            c.run("join Alex");
            assertTrue(c.run("Steve say hi").contains("[Alex] &4[Owner] " + entry.getValue() + "Steve&b*&7: &rhi"), entry.getKey());
            c.stop();
        }
        // no rank plug-in, or PermissionsEx without Vault's Chat: the default rank
        for (String[] standIns : new String[][] {{}, {"PermissionsEx"}}) {
            // The directory name takes the count of names, so the two default cases do not share
            // files.
            c = Console.start(serverDir.resolve("default" + standIns.length).toFile(), "v1_8_R3", pluginClasses(), standIns);
            c.run("join Steve");
            c.run("join Alex");
            assertTrue(c.run("Steve say hi").contains("[Alex] &7Steve&7: &rhi"), String.join(" ", standIns));
            c.stop();
        }
    }

    @Test
    void aquaCoreSendsTheRealNameOfADisguisedPlayer() throws Exception {
        start("AquaCore");
        c.run("disguise Steve Notch");
        c.run("join Steve");
        c.run("Steve /queue join hcf");
        List<String> out = c.run("tick 100");
        // The connect message names the other name given to the disguise command, not the name
        // Steve joined with.
        assertTrue(out.contains("[Steve] plugin message BungeeCord ConnectOther Notch hcf"), out.toString());
    }

    @Test
    void placeholderExpansionAnswersAndFillsChat() throws Exception {
        writeResource("config.yml", "%CHAT_COLOR%%MESSAGE%", "%pandahub_queue_server% %CHAT_COLOR%%MESSAGE%");
        // The chat format and the selector lore are given placeholders before start, so both must
        // be filled per player.
        writeResource("selector/server-selector.yml", "&7Click to join the queue.", "&7Your queue: %pandahub_queue_server%");
        start("PlaceholderAPI");
        c.run("join Steve");
        c.run("join Alex");
        String line = "papi Steve %pandahub_queue_server% %pandahub_queue_position% %pandahub_queue_size% "
                + "%pandahub_chat_color% %pandahub_message_color%";
        // Before any queue is joined, the queue placeholders answer None 0 0, and the colours are
        // the defaults.
        assertEquals(List.of("[PlaceholderAPI] None 0 0 &r &7"), c.run(line));
        c.run("Alex /queue join hcf");
        c.run("Steve /queue join hcf");
        // Steve joined after Alex, so he is second of two.
        assertEquals(List.of("[PlaceholderAPI] hcf 2 2 &r &7"), c.run(line));
        c.run("Steve hold 0");
        c.run("Steve use");
        assertTrue(c.run("show Steve").stream().anyMatch(l -> l.contains("&7Your queue: hcf")));
        List<String> chat = c.run("Steve say hi");
        // The queue placeholder in the chat format is filled for the sender.
        assertTrue(chat.contains("[Alex] &7Steve&7: hcf &rhi"), chat.toString());
    }
}
