// Stand-in for Vault's Chat service (stubs/): the calls PandaHub's PermissionsEx rank provider makes.
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;

public abstract class Chat {

    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public abstract String getPrimaryGroup(String world, OfflinePlayer player);
}
