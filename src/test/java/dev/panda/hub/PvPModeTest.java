package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PvPModeTest extends StandInTest {

    @Test
    void hotbarItemEntersAndLeavesPvPMode() {
        start();
        c.run("join Steve");
        c.run("op Steve");
        c.run("Steve hold 7");
        c.run("Steve use");
        c.run("Steve move 10 64 -5");
        c.run("Steve /pvpmode");
        c.run("Steve click 3");
        c.run("Steve click 5");
        c.run("Steve close");
        c.run("Steve move 0 64 0");

        c.run("Steve hold 6");
        List<String> join = c.run("Steve use");
        assertTrue(has(join, "[Steve] teleported to world 10.00 64.00 -5.00"));
        assertTrue(has(join, "[Steve] &aYou have been teleported to the PvP location."));
        List<String> inPvP = c.run("show Steve");
        assertTrue(has(inPvP, "hotbar 7: INK_SACK x1 data 8 \"&7Show Players"));
        assertTrue(has(inPvP, "flight: allowed false"));

        List<String> leave = c.run("Steve use");
        assertTrue(has(leave, "[Steve] teleported to world 0.50 64.00 0.50"));
        assertTrue(has(c.run("show Steve"), "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"));
    }

    @Test
    void menuSetsSpawnAndLootThatSurviveARestart() {
        start();
        c.run("join Steve");
        assertFalse(has(c.run("Steve /pvpmode"), "opened inventory"));
        c.run("op Steve");
        c.run("Steve hold 7");
        c.run("Steve use");
        c.run("Steve move 10 64 -5");
        assertTrue(has(c.run("Steve /pvpmode"), "[Steve] opened inventory \"PvP Mode\""));
        assertTrue(has(c.run("Steve click 3"), "[Steve] &aPvP location set in &fworld &aat &f10, 64, -5&a."));
        assertTrue(has(c.run("Steve click 5"), "[Steve] &aThe PvP loot has been set."));
        c.stop();

        start();
        c.run("join Steve");
        c.run("Steve hold 6");
        assertTrue(has(c.run("Steve use"), "[Steve] teleported to world 10.00 64.00 -5.00"));
        assertTrue(has(c.run("show Steve"), "hotbar 7: INK_SACK x1 data 8 \"&7Show Players"));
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
        assertTrue(has(c.run("Steve move 3 64 3"), "effect FLAME"));

        c.run("Steve hold 6");
        assertTrue(has(c.run("Steve use"), "[Steve] &cThe PvP location has not been set."));
        assertTrue(has(c.run("Steve /spawn"), "[Steve] &cYou can't use this command in PvP Mode."));
        assertTrue(has(c.run("Steve /fly"), "[Steve] &cYou can't use this command in PvP Mode."));
        assertFalse(has(c.run("Steve move 5 64 5"), "effect FLAME"));

        c.run("quit Steve");
        c.run("join Steve");
        assertTrue(has(c.run("Steve /spawn"), "[Steve] &aYou have been teleported to spawn."));
        assertTrue(has(c.run("show Steve"), "hotbar 7: INK_SACK x1 data 10 \"&aHide Players"));
    }
}
