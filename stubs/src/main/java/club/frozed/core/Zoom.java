// Stand-in for the Zoom core plug-in (stubs/): holds ranks set with the `rank` console line for ZoomAPI.
package club.frozed.core;

import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class Zoom extends JavaPlugin {

    private static RankBook book;

    @Override
    public void onEnable() {
        book = new RankBook("Zoom", "Default");
    }

    static RankBook getBook() {
        return book;
    }
}
