// Stand-in for the mCore plug-in (stubs/): holds ranks set with the `rank` console line behind its profile handler.
package me.abhi.core;

import me.abhi.core.profile.ProfileHandler;

import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class CorePlugin extends JavaPlugin {

    private static CorePlugin instance;
    private ProfileHandler profileHandler;

    @Override
    public void onEnable() {
        instance = this;
        profileHandler = new ProfileHandler(new RankBook("mCore", "Default"));
    }

    public static CorePlugin getInstance() {
        return instance;
    }

    public ProfileHandler getProfileHandler() {
        return profileHandler;
    }
}
