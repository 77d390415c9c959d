// Stand-in for the Vault plug-in (stubs/): registers a Chat service answering from ranks set with the `rank` console line.
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import standin.RankBook;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        RankBook book = new RankBook("Vault", "default");
        // The world argument is ignored and answers come from the player's rank by name, whereas
        // Vault's Chat answers per world.
        getServer().getServicesManager().register(Chat.class, new Chat() {
            @Override
            public String getPlayerPrefix(String world, OfflinePlayer player) {
                return book.getPlayerRank(player.getName()).prefix();
            }

            @Override
            public String getPlayerSuffix(String world, OfflinePlayer player) {
                return book.getPlayerRank(player.getName()).suffix();
            }

            @Override
            public String getPrimaryGroup(String world, OfflinePlayer player) {
                return book.getPlayerRank(player.getName()).name();
            }
        }, this, ServicePriority.Normal);
    }
}
