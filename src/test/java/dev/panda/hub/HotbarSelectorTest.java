/*
 * These tests cover the hotbar given on join and what each hotbar item does when used. The server
 * selector sends players, joins queues, opens a sub-server menu and ignores filler slots; the
 * lobby selector also sends players. The ender pearl item either carries the player or, when
 * riding is switched off in the config, pushes them with a velocity. Other tests check the refusal
 * while riding another player, the hide/show players toggle with its cooldown, and the denied
 * information item. Two tests edit a resource file before start so the plug-in loads the changed
 * values.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HotbarSelectorTest extends StandInTest {

    @Test
    void joinGivesTheHotbar() throws Exception {
        start();
        c.run("join Steve");
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "hotbar 0: COMPASS x1 \"&bServer Selector &7(Right Click)\" lore [&7Pick a server to play on.] enchanted"), show.toString());
        assertTrue(has(show, "hotbar 3: SKULL_ITEM x1 data 3 \"&eInformation\""), show.toString());
        // The skull owner is checked as a separate fragment, because has matches each fragment
        // anywhere in a line.
        assertTrue(has(show, "owner Notch"), show.toString());
        assertTrue(has(show, "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"), show.toString());
        // On join only the Hide Players variant of slot 7 exists.
        assertFalse(has(show, "Show Players"), show.toString());
        assertTrue(has(show, "hotbar 8: NETHER_STAR"), show.toString());
    }

    @Test
    void serverSelectorSendsQueuesRunsCommandsAndOpensSubServers() throws Exception {
        start();
        c.run("join Steve");
        c.run("Steve hold 0");
        assertTrue(c.run("Steve use").contains("[Steve] opened inventory \"&8Server Selector\" (27 slots)"));
        List<String> open = c.run("show Steve");
        // The practice entry's skull uses the clicking player's own name in its title and as its
        // owner.
        assertTrue(has(open, "slot 13: SKULL_ITEM x1 data 3 \"&bPractice &7(Steve)\""), open.toString());
        assertTrue(has(open, "owner Steve"), open.toString());
        assertTrue(has(open, "slot 0: STAINED_GLASS_PANE"), open.toString());

        List<String> kitmap = c.run("Steve click 15");
        assertTrue(kitmap.contains("[Steve] &6Availables Queues&7: &f[hcf, practice]"), kitmap.toString());
        assertTrue(kitmap.contains("[broadcast] &eSteve &7is going to KitMap"), kitmap.toString());
        // Clicking KitMap prints the queue list, broadcasts the move and sends a connect message
        // for Steve.
        assertTrue(kitmap.contains("[Steve] plugin message BungeeCord ConnectOther Steve kitmap"), kitmap.toString());

        assertTrue(c.run("Steve click 11").contains("[Steve] &aYou joined the &fhcf &aqueue."));

        assertTrue(c.run("Steve click 13").contains("[Steve] opened inventory \"&8practice Servers\" (27 slots)"));
        assertTrue(c.run("Steve click 12").contains("[Steve] plugin message BungeeCord ConnectOther Steve practice-na"));
        // Inside the practice sub-server menu, slot 12 sends Steve to a sub-server and slot 0
        // returns to the main selector.
        assertTrue(c.run("Steve click 0").contains("[Steve] opened inventory \"&8Server Selector\" (27 slots)"));

        List<String> miss = c.run("Steve click 1");
        assertTrue(miss.contains("[Steve] click cancelled"), miss.toString());
        // Slot 1 is filler glass: the click is cancelled and nothing is sent.
        assertFalse(has(miss, "plugin message"), miss.toString());
    }

    @Test
    void lobbySelectorSendsToTheLobby() throws Exception {
        start();
        c.run("join Steve");
        c.run("Steve hold 8");
        assertTrue(c.run("Steve use").contains("[Steve] opened inventory \"&8Lobby Selector\" (9 slots)"));
        assertTrue(c.run("Steve click 5").contains("[Steve] plugin message BungeeCord ConnectOther Steve lobby-2"));
    }

    @Test
    void enderButtRidesThePearl() throws Exception {
        start();
        c.run("join Steve");
        c.run("Steve hold 1");
        List<String> use = c.run("Steve use");
        assertTrue(has(use, "[Steve] launched ENDER_PEARL"), use.toString());
        // Using the pearl both launches it and plays the teleport sound, and Steve rides the
        // pearl.
        assertTrue(use.contains("[Steve] sound ENDERMAN_TELEPORT"), use.toString());
        assertTrue(has(c.run("show Steve"), "vehicle: ENDER_PEARL"));
        // When the pearl lands twelve ticks later, its own teleport is cancelled.
        assertTrue(c.run("tick 12").contains("[Steve] teleport (ENDER_PEARL) cancelled"));
    }

    @Test
    void enderButtPushesUpByTheVelocityWhenRidingIsOff() throws Exception {
        // RIDE is set to false and VELOCITY to 1.5 in config.yml before start. The y component of
        // the push then equals 1.5.
        writeResource("config.yml", "RIDE: true", "RIDE: false", "VELOCITY: 1.0", "VELOCITY: 1.5");
        start();
        c.run("join Steve");
        c.run("Steve hold 1");
        List<String> use = c.run("Steve use");
        // The x component is zero and can print with a minus sign, so either form is accepted.
        assertTrue(use.contains("[Steve] velocity -0.00 1.50 2.00") || use.contains("[Steve] velocity 0.00 1.50 2.00"), use.toString());
        assertFalse(has(use, "launched"), use.toString());
    }

    @Test
    void fireworkAndEnderButtAreRiddenButNotWhileRidingAPlayer() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        c.run("Steve hold 5");
        c.run("Steve use");
        // Steve picks, from the cosmetics menu, the gadget that lets him ride another player, then
        // uses it on Alex.
        c.run("Steve click 13");
        c.run("Steve click 14");
        c.run("Steve close");
        c.run("Steve hold 4");
        c.run("Steve useon Alex");
        assertTrue(has(c.run("show Steve"), "vehicle: PLAYER"));
        c.run("Steve hold 2");
        assertTrue(c.run("Steve use").contains("[Steve] &cYou cannot use this while on Alex."));
        c.run("Steve hold 1");
        // Both the firework in slot 2 and the pearl in slot 1 are refused while Steve rides Alex,
        // and he stays on Alex.
        assertTrue(c.run("Steve use").contains("[Steve] &cYou cannot use this while on Alex."));
        assertTrue(has(c.run("show Steve"), "vehicle: PLAYER"));
        c.run("Steve hold 2");

        c.run("Steve sneak");
        c.run("Steve sneak");
        // After the two sneak commands, the firework is no longer refused and Steve rides it.
        c.run("Steve use");
        assertTrue(has(c.run("show Steve"), "vehicle: FIREWORK"));
    }

    @Test
    void hideAndShowPlayersSwapWithCooldown() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("Steve hold 7");
        List<String> hide = c.run("Steve use");
        assertTrue(hide.contains("[Steve] sound CLICK"), hide.toString());
        List<String> show = c.run("show Steve");
        assertTrue(has(show, "hidden players: Alex"), show.toString());
        // Hiding players swaps slot 7 to the grey Show Players dye (data 8).
        assertTrue(has(show, "hotbar 7: INK_SACK x1 data 8 \"&7Show Players"), show.toString());

        List<String> early = c.run("Steve use");
        // A second use right away is refused by the cooldown.
        assertTrue(has(early, "[Steve] &cYou must wait &f"), early.toString());

        // Waiting 3.1 seconds is enough for the next use to succeed; it shows everyone again and
        // restores the Hide Players dye.
        Thread.sleep(3100);
        c.run("Steve use");
        show = c.run("show Steve");
        assertTrue(has(show, "hidden players: none"), show.toString());
        assertTrue(has(show, "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"), show.toString());
    }

    @Test
    void informationItemUseIsDenied() throws Exception {
        start();
        c.run("join Steve");
        c.run("Steve hold 3");
        // assertEquals on the whole list ensures the denial is the only thing that happens.
        assertEquals(List.of("[Steve] use denied"), c.run("Steve use"));
    }

    @Test
    void subServerMenuFillsWhenAnEarlierParentHasNone() throws Exception {
        // A SUB_SERVER flag in the selector file is switched from false to true. The practice
        // submenu must still send Steve to its sub-server from slot 12.
        writeResource("selector/server-selector.yml", "SUB_SERVER: false", "SUB_SERVER: true");
        start();
        c.run("join Steve");
        c.run("Steve hold 0");
        c.run("Steve use");
        c.run("Steve click 13");
        assertTrue(c.run("Steve click 12").contains("[Steve] plugin message BungeeCord ConnectOther Steve practice-na"));
    }
}
