package dev.panda.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartupTest extends StandInTest {

    @Test
    void enablesAndSavesProfiles() throws Exception {
        start();
        List<String> start = c.getStartLines();
        for (String module : new String[] {"Manager", "Service", "Listener", "Command", "Task"}) {
            assertTrue(has(start, "Loaded module &b" + module + "&f."), module + " module not loaded: " + start);
        }
        assertTrue(has(start, "[server] Enabled PandaHub"), start.toString());
        assertFalse(has(start, "[error]"), start.toString());

        c.run("join Steve");
        c.run("op Steve");
        assertTrue(c.run("Steve /togglesound").contains("[Steve] &cSounds disabled."));
        c.stop();
        assertTrue(Files.readString(serverDir.resolve("plugins/PandaHub/profiles.yml")).contains("SOUND: false"));

        start();
        c.run("join Steve");
        c.run("op Steve");
        List<String> toggle = c.run("Steve /togglesound");
        // Toggling from the loaded false must give enabled, and counting exact lines also fails if
        // the message is sent twice.
        assertEquals(1, toggle.stream().filter(line -> line.equals("[Steve] &aSounds enabled.")).count(), toggle.toString());
    }
}
