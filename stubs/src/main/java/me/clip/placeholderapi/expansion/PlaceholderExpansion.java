// Stand-in for PlaceholderAPI's PlaceholderExpansion (stubs/): an expansion answers %identifier_params% once registered.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /**
     * Always true here; in the library it is false when getRequiredPlugin names a plug-in that is
     * absent.
     */
    public boolean canRegister() {
        return true;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        if (!canRegister() || PlaceholderAPIPlugin.getInstance() == null) {
            return false;
        }
        PlaceholderAPIPlugin.getInstance().getExpansions().put(getIdentifier().toLowerCase(), this);
        return true;
    }
}
