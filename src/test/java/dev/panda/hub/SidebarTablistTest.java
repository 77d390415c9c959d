package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.Console;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SidebarTablistTest {

    @TempDir
    Path serverDir;


    private Console start(String version, String tablistType) throws Exception {
        if (tablistType != null) {
            Path tablist = serverDir.resolve("plugins/PandaHub/tablist.yml");
            Files.createDirectories(tablist.getParent());
            Files.writeString(tablist, new String(Files.readAllBytes(new File(PluginClasses.get(), "tablist.yml").toPath())).replace("TYPE: CUSTOM", "TYPE: " + tablistType));
        }
        return Console.start(serverDir.toFile(), version, PluginClasses.get(), "ProtocolLib");
    }

    private static boolean has(List<String> lines, String... parts) {
        // A line matches when it holds every part, as printed or with its colour codes removed.
        return lines.stream().anyMatch(line -> {
            for (String part : parts) {
                if (!line.contains(part) && !line.replaceAll("&.", "").contains(part)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    void sidebarShowsLinesRefreshesAndToggles() throws Exception {
        Console c = start("v1_8_R3", null);
        try {
            c.run("join Steve");
            c.run("op Steve");
            c.run("tick 5");
            List<String> show = c.run("show Steve");
            assertTrue(has(show, "sidebar", "PandaHub"), show.toString());
            assertTrue(has(show, "&fOnline: &b1"), show.toString());
            assertTrue(has(show, "play.example.net"), show.toString());
            assertFalse(has(show, "Queue: "), show.toString());
            c.run("join Alex");
            c.run("Steve /queue join hcf");
            c.run("Steve /customtimer start event 10m &aEvent");
            c.run("tick 5");
            show = c.run("show Steve");
            assertTrue(has(show, "&fOnline: &b2"), show.toString());
            assertTrue(has(show, "&fQueue: &bhcf"), show.toString());
            assertTrue(has(show, "Position: 1/1"), show.toString());
            assertTrue(has(show, "Event: 09:5"), show.toString());
            c.run("Steve /togglescoreboard");
            c.run("tick 5");
            show = c.run("show Steve");
            assertFalse(has(show, "&fOnline: &b"), show.toString());
            assertTrue(has(show, "tab header: &b&lPandaHub Network"), show.toString());
            c.run("Steve /togglescoreboard");
            c.run("tick 5");
            assertTrue(has(c.run("show Steve"), "&fOnline: &b2"));
        } finally {
            c.stop();
        }
    }

    private void customTablist(String version) throws Exception {
        Console c = start(version, null);
        try {
            c.run("join Steve");
            c.run("tick 25");
            List<String> show = c.run("show Steve");
            assertTrue(has(show, "tab header: &b&lPandaHub Network"), show.toString());
            assertTrue(has(show, "tab header: &7Welcome, &fSteve"), show.toString());
            assertTrue(has(show, "column 1 row 3: &fSteve", "skin Steve"), show.toString());
            assertTrue(has(show, "column 3 row 3: &fDiscord", "skin discord"), show.toString());
            assertTrue(has(show, "column 3 row 7: &fTeamSpeak", "skin teamspeak"), show.toString());
            assertTrue(has(show, "tab footer: &7Online: &f1"), show.toString());
            c.run("join Alex");
            c.run("tick 20");
            assertTrue(has(c.run("show Steve"), "tab footer: &7Online: &f2"));
        } finally {
            c.stop();
        }
    }

    private void vanillaTablist(String version) throws Exception {
        Console c = start(version, "VANILLA");
        try {
            c.run("join Steve");
            c.run("join Alex");
            c.run("tick 25");
            List<String> show = c.run("show Steve");
            assertTrue(has(show, "column 1 row 1: &aSteve", "ping 0", "skin Steve"), show.toString());
            assertTrue(has(show, "column 2 row 1: &aAlex", "skin Alex"), show.toString());
            c.run("quit Alex");
            c.run("tick 20");
            show = c.run("show Steve");
            assertFalse(has(show, "&aAlex"), show.toString());
            assertTrue(has(show, "&aSteve"), show.toString());
        } finally {
            c.stop();
        }
    }

    @Test
    void tablistOn18() throws Exception {
        customTablist("v1_8_R3");
        vanillaTablist("v1_8_R3");
    }

    @Test
    void tablistOn17() throws Exception {
        customTablist("v1_7_R4");
        vanillaTablist("v1_7_R4");
    }
}
