// Stand-in for PlaceholderAPI's plug-in (stubs/): holds the registered expansions; console line `papi NAME TEXT...` prints TEXT
// with NAME's placeholders set.
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.Console;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    private static PlaceholderAPIPlugin instance;
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    @Override
    public void onEnable() {
        instance = this;
        Console.register("papi", tokens -> Console.print("[PlaceholderAPI] " + PlaceholderAPI.setPlaceholders(
                Bukkit.getPlayer(tokens[1]), String.join(" ", Arrays.copyOfRange(tokens, 2, tokens.length)))));
    }

    @Override
    public void onDisable() {
        expansions.clear();
    }

    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    public Map<String, PlaceholderExpansion> getExpansions() {
        return expansions;
    }
}
