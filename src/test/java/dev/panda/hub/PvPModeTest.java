/*
 * These tests cover PvP mode: setting its location and loot from a menu, entering and leaving with
 * hotbar slot 6, and what the mode changes. The location and loot are kept over a server restart.
 * In PvP mode /spawn and /fly are refused and trails stop. Death, a respawn or leaving and joining
 * again return the player to the normal hub hotbar.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PvPModeTest extends StandInTest {

    /** Steve, made op, sets the PvP location at 10 64 -5 and his hotbar, with the players hidden, as the loot; the lines printed. */
    private List<String> setPvPSpawnAndLoot() {
        c.run("op Steve");
        c.run("Steve hold 7");
        c.run("Steve use");
        c.run("Steve move 10 64 -5");
        // The command's lines and both clicks' lines are gathered in order into one new list.
        List<String> out = new ArrayList<>(c.run("Steve /pvpmode"));
        out.addAll(c.run("Steve click 3"));
        out.addAll(c.run("Steve click 5"));
        c.run("Steve close");
        // Steve steps off the PvP location, so the later teleport to it is an actual move.
        c.run("Steve move 0 64 0");
        return out;
    }

    @Test
    void menuSetsSpawnAndLootThatSurviveARestartAndTheItemEntersAndLeaves() {
        start();
        c.run("join Steve");
        // Without op, /pvpmode opens no menu.
        assertFalse(has(c.run("Steve /pvpmode"), "opened inventory"));
        List<String> set = setPvPSpawnAndLoot();
        assertTrue(has(set, "[Steve] opened inventory \"PvP Mode\""), set.toString());
        assertTrue(has(set, "[Steve] &aPvP location set in &fworld &aat &f10, 64, -5&a."), set.toString());
        assertTrue(has(set, "[Steve] &aThe PvP loot has been set."), set.toString());
        // Stopping and starting again checks that the location and loot were stored, not just kept
        // in memory.
        c.stop();

        start();
        c.run("join Steve");
        c.run("Steve hold 6");
        List<String> join = c.run("Steve use");
        assertTrue(has(join, "[Steve] teleported to world 10.00 64.00 -5.00"), join.toString());
        assertTrue(has(join, "[Steve] &aYou have been teleported to the PvP location."), join.toString());
        List<String> inPvP = c.run("show Steve");
        // The loot is the hotbar as it was saved, with players hidden, so slot 7 holds Show
        // Players. Flight is switched off in PvP mode.
        assertTrue(has(inPvP, "hotbar 7: INK_SACK x1 data 8 \"&7Show Players"), inPvP.toString());
        assertTrue(has(inPvP, "flight: allowed false"), inPvP.toString());

        List<String> leave = c.run("Steve use");
        // A second use of slot 6 leaves PvP mode, teleports Steve to spawn and restores the Hide
        // Players dye.
        assertTrue(has(leave, "[Steve] teleported to world 0.50 64.00 0.50"), leave.toString());
        assertTrue(has(c.run("show Steve"), "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"));
    }

    @Test
    void deathInPvPDropsNothingAndLeavesPvPAfterTheRespawn() {
        start();
        c.run("join Steve");
        c.run("join Alex");
        setPvPSpawnAndLoot();
        c.run("Steve hold 6");
        c.run("Steve use");
        c.run("Alex hold 6");
        c.run("Alex use");

        // Damage of 25 kills Alex. No drop lines appear, and the respawn is at spawn.
        List<String> death = c.run("Alex damage 25");
        assertTrue(has(death, "[Alex] died"), death.toString());
        assertFalse(has(death, "dropped"), death.toString());
        assertTrue(has(death, "[Alex] respawned at world 0.50 64.00 0.50"), death.toString());
        c.run("tick 1");
        // One tick after the respawn, Alex has the hub hotbar again.
        assertTrue(has(c.run("show Alex"), "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"));
        assertTrue(has(c.run("Alex /spawn"), "[Alex] &aYou have been teleported to spawn."));
        // Steve, who stayed in PvP mode, is still refused /spawn while Alex, who left it by dying,
        // is not.
        assertTrue(has(c.run("Steve /spawn"), "[Steve] &cYou can't use this command in PvP Mode."));
        assertTrue(has(c.run("Alex use"), "[Alex] &aYou have been teleported to the PvP location."));
    }

    @Test
    void inPvPModeSpawnAndFlyAreRefusedTrailsStopAndQuitLeaves() {
        start();
        c.run("join Steve");
        c.run("op Steve");
        c.run("Steve hold 5");
        c.run("Steve use");
        c.run("Steve click 12");
        c.run("Steve click 11");
        c.run("Steve close");
        // Steve equips the trail at Trails slot 11, which plays FLAME on movement.
        assertTrue(has(c.run("Steve move 3 64 3"), "effect FLAME"));

        c.run("Steve hold 6");
        // With no location set, entering prints a message, yet the checks below show Steve is
        // treated as in PvP mode anyway.
        assertTrue(has(c.run("Steve use"), "[Steve] &cThe PvP location has not been set."));
        assertTrue(has(c.run("Steve /spawn"), "[Steve] &cYou can't use this command in PvP Mode."));
        assertTrue(has(c.run("Steve /fly"), "[Steve] &cYou can't use this command in PvP Mode."));
        // The trail no longer plays while in PvP mode.
        assertFalse(has(c.run("Steve move 5 64 5"), "effect FLAME"));

        c.run("quit Steve");
        c.run("join Steve");
        // Quitting and joining again ends PvP mode, so /spawn works and the hub hotbar is back.
        assertTrue(has(c.run("Steve /spawn"), "[Steve] &aYou have been teleported to spawn."));
        assertTrue(has(c.run("show Steve"), "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"));
    }
}
