/*
 * Checks the plugin's chat commands end to end. Each test calls start, joins players and grants
 * op, then runs commands and asserts on the text that comes back, which keeps & colour codes as
 * written. The tests check permission denials before op, usage lines for missing arguments, and
 * error lines for unknown players or bad values. They also check the effect on player state
 * through show lines. One test restarts between steps to prove saved data survives, and another
 * starts with an extra plugin name so rank prefixes appear in messages.
 */
package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends StandInTest {

    @Test
    void pandahubUsageInfoAndReload() throws Exception {
        start();
        // With no arguments the command answers the console with a usage list that includes the
        // info subcommand.
        assertTrue(has(c.run("pandahub"), "[console]", "/pandahub info"));
        List<String> info = c.run("pandahub info");
        assertTrue(has(info, "PandaHub", "Hub core"), info.toString());
        assertTrue(has(info, "Version: &f1.0"), info.toString());
        c.run("join Steve");
        // A player without op is refused reload.
        assertTrue(has(c.run("Steve /pandahub reload"), "[Steve] &cYou don't have permission"));
        c.run("op Steve");
        // The phub alias reaches the same command once op is granted, and the reload output must
        // contain no error line.
        List<String> reload = c.run("Steve /phub reload");
        assertTrue(has(reload, "[Steve] &aPandaHub has been reloaded."), reload.toString());
        assertFalse(has(reload, "[error]"), reload.toString());
        // After reloading, the player's shown state still lists the Server Selector item.
        assertTrue(has(c.run("show Steve"), "Server Selector"));
    }

    @Test
    void broadcast() throws Exception {
        start();
        c.run("join Steve");
        // A player without op is refused even when a message is given.
        assertTrue(has(c.run("Steve /bc hi"), "[Steve] &cYou do not have permission"));
        c.run("op Steve");
        // A missing message gives the usage line; the broadcast name then sends a multiword
        // message whole.
        assertTrue(has(c.run("Steve /bc"), "[Steve] &cUsage: /bc <message>"));
        assertTrue(has(c.run("Steve /broadcast hello all"), "[broadcast] hello all"));
    }

    @Test
    void flyToggles() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        assertTrue(has(c.run("Steve /fly"), "[Steve] &aYou are now flying."));
        // While flying is on, the fly line must produce no cancelled output.
        assertFalse(has(c.run("Steve fly"), "cancelled"));
        assertTrue(has(c.run("Steve /fly"), "[Steve] &cYou are no longer flying."));
        assertTrue(has(c.run("show Steve"), "flight: allowed true"));
    }

    @Test
    void gamemode() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        assertTrue(has(c.run("Steve /gm"), "[Steve] &cUsage: /gm <survival|creative|adventure>"));
        // An unknown mode name is echoed back in the error.
        assertTrue(has(c.run("Steve /gamemode x"), "[Steve] &cInvalid gamemode &fx&c."));
        assertTrue(has(c.run("Steve /gamemode creative"), "[Steve] ", "changed", "CREATIVE"));
        // The number 1 is taken as creative, and asking for the current mode reports it as already
        // set.
        assertTrue(has(c.run("Steve /gamemode 1"), "[Steve] ", "already", "CREATIVE"));
        assertTrue(has(c.run("show Steve"), "gamemode CREATIVE"));
    }

    @Test
    void skull() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        assertTrue(has(c.run("Steve /skull"), "[Steve] &cUsage: /skull <player>"));
        c.run("Steve /skull Notch");
        // The skull lands in hotbar slot 4 as SKULL_ITEM with data 3 and the requested owner.
        assertTrue(has(c.run("show Steve"), "hotbar 4: SKULL_ITEM", "data 3", "owner Notch"));
    }

    @Test
    void ping() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        // Latencies are set directly so the reported values are exact: 87 for the first player,
        // 143 for the second.
        c.run("ping Steve 87");
        c.run("ping Alex 143");
        // Without an argument the caller's own ping is shown; with a name, that player's ping is
        // shown.
        assertTrue(has(c.run("Steve /ping"), "[Steve] ", "87ms"));
        assertTrue(has(c.run("Steve /ping Bob"), "[Steve] &cPlayer &fBob &cnot found."));
        assertTrue(has(c.run("Steve /ping Alex"), "[Steve] ", "Alex", "143ms"));
    }

    @Test
    void teleport() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        c.run("Alex move 10 64 10");
        assertTrue(has(c.run("Steve /tp"), "[Steve] &cUsage: /tp <player>"));
        assertTrue(has(c.run("Steve /tp Bob"), "[Steve] &cPlayer &fBob &cnot found."));
        List<String> out = c.run("Steve /tp Alex");
        // Positions print with two decimals, so 10 64 10 shows as 10.00 64.00 10.00, and the
        // caller is told the target's name.
        assertTrue(has(out, "[Steve] teleported to world 10.00 64.00 10.00"), out.toString());
        assertTrue(has(out, "[Steve] ", "Alex"), out.toString());
    }

    @Test
    void teleportHere() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        c.run("Steve move 20 64 20");
        assertTrue(has(c.run("Steve /tphere"), "[Steve] &cUsage: /tphere <player>"));
        assertTrue(has(c.run("Steve /tphere Bob"), "[Steve] &cPlayer &fBob &cnot found."));
        List<String> out = c.run("Steve /tphere Alex");
        // tphere moves the target to the caller, and each side is told the other's name.
        assertTrue(has(out, "[Alex] teleported to world 20.00 64.00 20.00"), out.toString());
        assertTrue(has(out, "[Steve] ", "Alex"), out.toString());
        assertTrue(has(out, "[Alex] ", "Steve"), out.toString());
    }

    @Test
    void teleportAll() throws Exception {
        start();
        c.run("join Steve");
        c.run("join Alex");
        c.run("op Steve");
        c.run("Steve move 30 64 30");
        List<String> out = c.run("Steve /tpall");
        // tpall moves the other players to the caller, who gets a confirmation starting with &a.
        assertTrue(has(out, "[Alex] teleported to world 30.00 64.00 30.00"), out.toString());
        assertTrue(has(out, "[Steve] &a"), out.toString());
    }

    @Test
    void teleportPosition() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        // Fewer than three values gives the usage line, non-numbers give the coordinate error, and
        // negative values are accepted.
        assertTrue(has(c.run("Steve /tppos 1"), "[Steve] &cUsage: /tppos <x> <y> <z>"));
        assertTrue(has(c.run("Steve /tppos a b c"), "[Steve] &cInvalid coordinates."));
        assertTrue(has(c.run("Steve /tppos 100 70 -50"), "[Steve] teleported to world 100.00 70.00 -50.00"));
    }

    @Test
    void spawnAndSetSpawnSurvivesRestart() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        c.run("Steve /tppos 100 70 -50");
        // setspawn reports the world and whole-block coordinates.
        assertTrue(has(c.run("Steve /setspawn"), "[Steve] ", "world", "100, 70, -50"));
        // Stopping and starting again checks that the spawn was stored rather than only held in
        // memory: rejoining lands on it, and spawn returns there after moving away.
        c.stop();
        start();
        List<String> join = c.run("join Steve");
        assertTrue(has(join, "[Steve] teleported to world 100.00 70.00 -50.00"), join.toString());
        c.run("Steve move 5 64 5");
        List<String> out = c.run("Steve /spawn");
        assertTrue(has(out, "[Steve] teleported to world 100.00 70.00 -50.00"), out.toString());
    }

    @Test
    void disabledCommandsAreUnknown() throws Exception {
        start();
        c.run("join Steve");
        // The plugin list and namespaced version commands answer with the server's unknown-command
        // text, while a configured link command still works.
        assertTrue(has(c.run("Steve /pl"), "[Steve] Unknown command. Type \"/help\" for help."));
        assertTrue(has(c.run("Steve /bukkit:ver"), "[Steve] Unknown command. Type \"/help\" for help."));
        assertTrue(has(c.run("Steve /discord"), "[Steve] ", "discord.example.net"));
    }

    @Test
    void networkLinks() throws Exception {
        start();
        // Link commands also run from the console, before any player has joined.
        assertTrue(has(c.run("discord"), "[console] ", "discord.example.net"));
        c.run("join Steve");
        assertTrue(has(c.run("Steve /store"), "[Steve] ", "store.example.net"));
        assertTrue(has(c.run("Steve /ts"), "[Steve] ", "ts.example.net"));
        assertTrue(has(c.run("Steve /tw"), "[Steve] ", "twitter.com/example"));
        assertTrue(has(c.run("Steve /web"), "[Steve] ", "www.example.net"));
    }

    @Test
    void settingsMenuAndToggles() throws Exception {
        start();
        c.run("join Steve");
        c.run("op Steve");
        List<String> open = c.run("Steve /settings");
        // Slot 6 of the settings menu toggles sounds, starting from enabled, so the first click
        // disables them.
        assertTrue(has(open, "[Steve] opened inventory \"&8Settings\""), open.toString());
        assertTrue(has(c.run("Steve click 6"), "[Steve] &cSounds disabled."));
        c.run("Steve close");
        // togglesound flips the same setting the menu changed, so it now reports enabled.
        assertTrue(has(c.run("Steve /togglesound"), "[Steve] &aSounds enabled."));
        assertTrue(has(c.run("Steve /togglepm"), "[Steve] &cPrivate messages disabled."));
        // tsb toggles the player's scoreboard, starting from shown.
        assertTrue(has(c.run("Steve /tsb"), "[Steve] &cScoreboard disabled."));
    }

    @Test
    void privateMessages() throws Exception {
        // Started with an extra plugin name so the sender's rank prefix can show to the recipient.
        start("LuckPerms");
        // Gives the first player the Owner rank with its coloured prefix.
        c.run("rank Steve Owner &4[Owner]_");
        c.run("join Steve");
        c.run("join Alex");
        assertTrue(has(c.run("Steve /msg Alex"), "[Steve] &cUsage: /msg <player> <message>"));
        assertTrue(has(c.run("Steve /msg Bob hi"), "[Steve] &cPlayer &fBob &cnot found."));
        List<String> out = c.run("Steve /msg Alex hi there");
        // Only the recipient hears the ORB_PICKUP sound.
        assertTrue(has(out, "[Alex] sound ORB_PICKUP"), out.toString());
        assertFalse(has(out, "[Steve] sound"), out.toString());
        assertTrue(has(out, "[Steve] &7(To Alex&7) &7hi there"), out.toString());
        // The recipient sees the sender's rank prefix; the sender's own copy shows the target's
        // plain name.
        assertTrue(has(out, "[Alex] &7(From &4[Owner] Steve&7) &7hi there"), out.toString());
        // r answers the last player who sent a message, with no name given.
        out = c.run("Alex /r hello");
        assertTrue(has(out, "[Steve] sound ORB_PICKUP"), out.toString());
        assertTrue(has(out, "[Steve] &7(From Alex&7) &7hello"), out.toString());
        c.run("op Alex");
        c.run("Alex /togglepm");
        // Once the second player has op and turns private messages off, messages to them are
        // refused.
        assertTrue(has(c.run("Steve /msg Alex x"), "[Steve] &cAlex &chas private messages disabled."));
    }
}
