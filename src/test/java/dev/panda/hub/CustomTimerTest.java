/*
 * These tests check the customtimer command: its help for the console and for players, argument
 * refusals, starting, listing and stopping, the sidebar line, and expiry. A separate test checks
 * the timed broadcast. Each test calls start() itself.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CustomTimerTest extends StandInTest {

    @Test
    void helpFromConsoleAndPlayer() throws Exception {
        start();
        List<String> help = c.run("customtimer");
        // The console sees the help with no permission needed.
        assertTrue(has(help, "[console]  &7- &b/customtimer start <name> <duration> <text>"), help.toString());
        c.run("join Steve");
        assertTrue(has(c.run("Steve /ct"), "[Steve] &cYou do not have permission"));
        c.run("op Steve");
        // After op, the help lines repeat the alias the player typed, here /ctimer.
        assertTrue(has(c.run("Steve /ctimer"), "[Steve]  &7- &b/ctimer list"));
    }

    @Test
    void startRefusalsListAndStop() throws Exception {
        start();
        assertTrue(has(c.run("ct start koth"), "[console] &cUsage: /customtimer start <name> <duration> <text>"));
        // A duration in a unit the parser does not know is refused, and the bad text is echoed
        // back.
        assertTrue(has(c.run("ct start koth 10x KOTH"), "[console] &cInvalid duration &f10x&c."));
        assertTrue(has(c.run("ct start koth 0s KOTH"), "[console] &cThe duration must be at least 1 second."));
        // The alias customt and a combined "1h30m" duration are accepted, and the lower-case name
        // is shown as Koth.
        assertTrue(has(c.run("customt start koth 1h30m &6KOTH"), "[console] &aCustom timer &fKoth &ahas been started."));
        // A second start under a running name is refused, even with a different duration and text.
        assertTrue(has(c.run("ct start koth 1m x"), "[console] &cCustom timer &fKoth &cis already running."));
        assertTrue(has(c.run("ct list"), "[console]  &7- &fKoth"));
        assertTrue(has(c.run("ct stop"), "[console] &cUsage: /customtimer stop <name>"));
        assertTrue(has(c.run("ct stop nope"), "[console] &cCustom timer &fNope &cis not running."));
        assertTrue(has(c.run("ct stop koth"), "[console] &aCustom timer &fKoth &ahas been stopped."));
        assertTrue(has(c.run("ct list"), "[console] &cThere are no active custom timers."));
    }

    @Test
    void timerShowsOnSidebarEndsAndSurvivesAnOldTimerOfItsName() throws Exception {
        start();
        c.run("join Steve");
        c.run("ct start koth 1s KOTH");
        // A one-second timer is stopped and another started under the same name; the checks below
        // make sure the first one does not end the new one.
        c.run("ct stop koth");
        c.run("ct start koth 1m &6KOTH");
        c.run("ct start short 1s Short");
        c.run("tick 20");
        assertTrue(has(c.run("show Steve"), "&6KOTH"));
        // The 1.5-second sleep and the 40 ticks after it both pass before the list is read. By
        // then the one-second Short timer is gone from the list and the sidebar, while the
        // one-minute Koth remains.
        Thread.sleep(1500);
        c.run("tick 40");
        List<String> list = c.run("ct list");
        assertTrue(has(list, "&fKoth"), list.toString());
        assertFalse(has(list, "&fShort"), list.toString());
        assertFalse(has(c.run("show Steve"), "Short"));
    }

    @Test
    void announcementsBroadcastAtTheInterval() throws Exception {
        start();
        // With no player online, 1200 ticks produce no broadcast; after one join, the same span
        // does.
        assertFalse(has(c.run("tick 1200"), "[broadcast]"));
        c.run("join Steve");
        List<String> out = c.run("tick 1200");
        assertTrue(has(out, "[broadcast] ", "example.net"), out.toString());
    }
}
