// Stand-in for the Hestia plug-in (stubs/): holds ranks set with the `rank` console line and publishes HestiaAPI.instance.
package me.quartz.hestia;

import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class Hestia extends JavaPlugin {

    @Override
    public void onEnable() {
        HestiaAPI.instance = new HestiaAPI(new RankBook("Hestia", "Default"));
    }
}
