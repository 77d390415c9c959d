package dev.panda.hub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.Console;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Scaffolding shared by the tests: a server directory, a stand-in server started in it and stopped after each test. */
abstract class StandInTest {

    /**
     * JUnit gives each test a fresh directory. A second start in the same test reuses it, so files
     * saved by the first server are still there.
     */
    @TempDir
    protected Path serverDir;

    /** The server the last {@link #start} call started; stopped after each test. */
    protected Console c;

    /** The built plug-in (classes and resources) that the tests load into the stand-in server; Maven names it. */
    static File pluginClasses() {
        // The default is relative to the working directory, for runs without the Maven property
        // set.
        return new File(System.getProperty("pandahub.classes", "target/classes"));
    }

    /** Writes the shipped resource NAME into the server's plug-in folder, each TEXT, REPLACEMENT pair replaced, before a start. */
    protected void writeResource(String name, String... replacements) throws IOException {
        String text = Files.readString(new File(pluginClasses(), name).toPath());
        // Replacements are read in pairs, so an odd count throws at i + 1. Each pair replaces
        // every literal occurrence, not a regex.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Path file = serverDir.resolve("plugins/PandaHub/" + name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    /** Starts a 1.8 (v1_8_R3) server in {@link #serverDir} with the given stand-in plug-ins. */
    protected Console start(String... standIns) {
        return startOn("v1_8_R3", standIns);
    }

    /** Starts a server of the given version (v1_8_R3, v1_7_R4) in {@link #serverDir} with the given stand-in plug-ins. */
    protected Console startOn(String version, String... standIns) {
        // Only the last server is kept in c and stopped after the test, so a test must stop one
        // server itself before starting another.
        c = Console.start(serverDir.toFile(), version, pluginClasses(), standIns);
        return c;
    }

    @AfterEach
    void stopServer() {
        // c is null when the test never started a server.
        if (c != null) {
            c.stop();
        }
    }

    /** Whether one of the lines contains every part. */
    protected static boolean has(List<String> lines, String... parts) {
        // All parts must sit in the same line, in any order; with no parts, any non-empty list
        // matches.
        return lines.stream().anyMatch(line -> Arrays.stream(parts).allMatch(line::contains));
    }
}
