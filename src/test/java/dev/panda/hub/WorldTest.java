package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorldTest extends StandInTest {

    @Test
    void joinSendsToSpawnSilentlyAndDoubleJumps() throws Exception {
        start();
        List<String> join = c.run("join Steve");
        assertTrue(has(join, "[Steve] teleported to world"), join.toString());
        // Nothing in the join output may contain spawn, so the player is moved there without a
        // message.
        assertFalse(has(join, "spawn"), join.toString());
        // A flight attempt becomes a jump: a velocity line with 1.00 must appear and the flight
        // event must be cancelled.
        List<String> jump = c.run("Steve fly");
        assertTrue(has(jump, "[Steve] velocity", "1.00"), jump.toString());
        assertTrue(has(jump, "cancelled"), jump.toString());
    }

    @Test
    void worldIsProtectedUnlessBuildMode() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        assertTrue(has(c.run("Steve break 0 63 0"), "[Steve] &cYou cannot break blocks here."));
        assertTrue(has(c.run("Steve place 1 64 1 STONE"), "[Steve] &cYou cannot place blocks here."));
        assertTrue(has(c.run("Steve drop 0"), "[Steve] &cYou cannot drop items here."));
        assertTrue(has(c.run("Steve pickup STONE"), "[Steve] &cYou cannot pick up items here."));
        assertTrue(has(c.run("Steve damage 5 FALL"), "cancelled"));
        assertTrue(has(c.run("Steve hit Alex"), "[Steve] &cYou cannot damage here."));
        // Steve becomes an operator before /build, and with build mode on, breaking, placing and
        // picking up must go through uncancelled.
        c.run("op Steve");
        assertTrue(has(c.run("Steve /build"), "[Steve] &aBuild mode enabled."));
        assertFalse(has(c.run("Steve break 0 63 0"), "cancelled"));
        assertFalse(has(c.run("Steve place 1 64 1 STONE"), "cancelled"));
        assertFalse(has(c.run("Steve pickup STONE"), "cancelled"));
        assertTrue(has(c.run("Steve /build"), "[Steve] &cBuild mode disabled."));
        // Another block is used because 0 63 0 was already broken while build mode was on.
        assertTrue(has(c.run("Steve break 1 63 1"), "cancelled"));
    }

    @Test
    void borderSendsBackToSpawn() throws Exception {
        start();
        c.run("join Steve");
        // The border lies between x 299 and 301, and crossing it puts Steve back at 0.50 64.00
        // 0.50 with a message.
        assertFalse(has(c.run("Steve move 299 64 0"), "border"));
        List<String> out = c.run("Steve move 301 64 0");
        assertTrue(has(out, "[Steve] teleported to world 0.50 64.00 0.50"), out.toString());
        assertTrue(has(out, "[Steve] &cYou have reached the world border."), out.toString());
        assertTrue(has(c.run("show Steve"), "at world 0.50 64.00 0.50"));
    }

    @Test
    void skullTellsItsOwner() throws Exception {
        start();
        c.run("join Steve");
        // A skull owned by Notch is placed, and Steve uses it while holding slot 4; one of his
        // lines must name Notch.
        c.run("setblock 5 64 5 SKULL Notch");
        c.run("Steve hold 4");
        List<String> out = c.run("Steve useon 5 64 5");
        assertTrue(has(out, "[Steve] ", "Notch"), out.toString());
    }

    @Test
    void chatFormatAndLock() throws Exception {
        start("LuckPerms");
        c.run("rank Steve Owner &4[Owner]_");
        c.run("join Steve");
        c.run("join Alex");
        List<String> out = c.run("Steve say hi %PREFIX%");
        assertTrue(has(out, "[Alex] &4[Owner] &7Steve&7: &rhi %PREFIX%"), out.toString());
        // The chat lock is switched on by editing config.yml while the server is stopped, and the
        // server is then started again in the same directory.
        c.stop();
        Path config = serverDir.resolve("plugins/PandaHub/config.yml");
        Files.writeString(config, Files.readString(config).replace("DISABLE_CHAT: false", "DISABLE_CHAT: true"));
        start("LuckPerms");
        c.run("join Steve");
        c.run("join Alex");
        // Only Steve has the bypass, so Alex is refused and Steve sees nothing of it, while
        // Steve's own message still reaches Alex.
        c.run("perm Steve pandahub.chat.bypass");
        out = c.run("Alex say hello");
        assertTrue(has(out, "[Alex] &cThe chat is disabled."), out.toString());
        assertFalse(has(out, "[Steve] "), out.toString());
        assertTrue(has(c.run("Steve say hello"), "[Alex] ", "Steve", "hello"));
    }
}
