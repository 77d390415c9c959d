// Stand-in for the AquaCore plug-in (stubs/): holds ranks set with the `rank` console line and disguises set with
// `disguise NAME REALNAME` (player NAME is disguised, really REALNAME; `disguise NAME` undisguises).
package me.activated.core.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class AquaCore extends JavaPlugin {

    private static AquaCore instance;
    private RankBook book;
    private final Map<String, String> realNames = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;
        book = new RankBook("AquaCore", "Default");
        Console.register("disguise", tokens -> {
            if (tokens.length > 2) {
                realNames.put(tokens[1].toLowerCase(), tokens[2]);
                Console.print("[AquaCore] " + tokens[1] + " is disguised, real name " + tokens[2]);
            } else {
                realNames.remove(tokens[1].toLowerCase());
                Console.print("[AquaCore] " + tokens[1] + " is not disguised");
            }
        });
    }

    public static AquaCore getInstance() {
        return instance;
    }

    public RankBook getBook() {
        return book;
    }

    public Map<String, String> getRealNames() {
        return realNames;
    }
}
