// Stand-in for the Mizu plug-in (stubs/): holds ranks set with the `rank` console line behind MizuAPI.getAPI().
package com.broustudio.Mizu;

import com.broustudio.MizuAPI.MizuAPI;

import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class Mizu extends JavaPlugin {

    @Override
    public void onEnable() {
        new MizuAPI(new RankBook("Mizu", "Default"));
    }
}
