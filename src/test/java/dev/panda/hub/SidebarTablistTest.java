/*
 * These tests check the sidebar and both tablist layouts on two server versions. The sidebar must
 * show ping, online count, queue and a running custom timer, refresh as these change, and hide and
 * return with /togglescoreboard. The custom tablist must show header, footer and skinned columns;
 * the vanilla one must list the online players. Each start writes the tablist type first, unless
 * it is null.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SidebarTablistTest extends StandInTest {

    private void startWithTablist(String version, String tablistType) throws Exception {
        // A null type leaves the file at its CUSTOM setting.
        if (tablistType != null) {
            writeResource("tablist.yml", "TYPE: CUSTOM", "TYPE: " + tablistType);
        }
        startOn(version, "ProtocolLib");
    }

    /** Hides {@link StandInTest#has}: here a part may also be found in the line with its colour codes removed. */
    protected static boolean has(List<String> lines, String... parts) {
        // Each part must match the line either as written or with every ampersand and its
        // following character removed; for example "&fPing: &b87" also matches "Ping: 87".
        return lines.stream().anyMatch(line -> Arrays.stream(parts)
                .allMatch(part -> line.contains(part) || line.replaceAll("&.", "").contains(part)));
    }

    @Test
    void sidebarShowsLinesRefreshesAndToggles() throws Exception {
        startWithTablist("v1_8_R3", null);
        c.run("join Steve");
        c.run("op Steve");
        // Steve's ping is set to 87 so the sidebar has a known value to show.
        c.run("ping Steve 87");
        c.run("tick 5");
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "sidebar", "PandaHub"), show.toString());
        assertTrue(has(show, "&fPing: &b87"), show.toString());
        assertTrue(has(show, "&fOnline: &b1"), show.toString());
        assertTrue(has(show, "play.example.net"), show.toString());
        // Until Steve joins a queue, there is no Queue line.
        assertFalse(has(show, "Queue: "), show.toString());
        c.run("join Alex");
        c.run("Steve /queue join hcf");
        c.run("Steve /customtimer start event 10m &aEvent");
        c.run("tick 5");
        show = c.run("show Steve");
        assertTrue(has(show, "&fOnline: &b2"), show.toString());
        assertTrue(has(show, "&fQueue: &bhcf"), show.toString());
        assertTrue(has(show, "Position: 1/1"), show.toString());
        // Only the "09:5" prefix is checked, because the remaining seconds depend on how long the
        // five ticks took.
        assertTrue(has(show, "Event: 09:5"), show.toString());
        c.run("Steve /togglescoreboard");
        c.run("tick 5");
        show = c.run("show Steve");
        assertFalse(has(show, "&fOnline: &b"), show.toString());
        // With the sidebar toggled off, the tab header is still sent.
        assertTrue(has(show, "tab header: &b&lPandaHub Network"), show.toString());
        c.run("Steve /togglescoreboard");
        c.run("tick 5");
        assertTrue(has(c.run("show Steve"), "&fOnline: &b2"));
    }

    private void customTablist(String version) throws Exception {
        startWithTablist(version, null);
        c.run("join Steve");
        c.run("tick 25");
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "tab header: &b&lPandaHub Network"), show.toString());
        assertTrue(has(show, "tab header: &7Welcome, &fSteve"), show.toString());
        // Both parts must sit in the same line, so the skin belongs to that cell.
        assertTrue(has(show, "column 1 row 3: &fSteve", "skin Steve"), show.toString());
        assertTrue(has(show, "column 3 row 3: &fDiscord", "skin discord"), show.toString());
        assertTrue(has(show, "column 3 row 7: &fTeamSpeak", "skin teamspeak"), show.toString());
        assertTrue(has(show, "tab footer: &7Online: &f1"), show.toString());
        c.run("join Alex");
        c.run("tick 20");
        // The footer's online count is refreshed after Alex joins.
        assertTrue(has(c.run("show Steve"), "tab footer: &7Online: &f2"));
        // Stopping here lets vanillaTablist start its own server in the same test.
        c.stop();
    }

    private void vanillaTablist(String version) throws Exception {
        startWithTablist(version, "VANILLA");
        c.run("join Steve");
        c.run("join Alex");
        c.run("tick 25");
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "column 1 row 1: &aSteve", "ping 0", "skin Steve"), show.toString());
        assertTrue(has(show, "column 2 row 1: &aAlex", "skin Alex"), show.toString());
        c.run("quit Alex");
        c.run("tick 20");
        show = c.run("show Steve");
        // After Alex quits and ticks run, his entry is gone while Steve's remains.
        assertFalse(has(show, "&aAlex"), show.toString());
        assertTrue(has(show, "&aSteve"), show.toString());
    }

    @Test
    void tablistOn18() throws Exception {
        // Each version runs the custom layout, then the vanilla one.
        customTablist("v1_8_R3");
        vanillaTablist("v1_8_R3");
    }

    @Test
    void tablistOn17() throws Exception {
        customTablist("v1_7_R4");
        vanillaTablist("v1_7_R4");
    }
}
