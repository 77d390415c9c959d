/*
 * Per-player cosmetic and setting state, kept in a static UUID-keyed map and persisted to the
 * profiles file. Constructing a Profile registers it in the map at once. load fills the fields
 * from the player's UUID section when that section exists. save writes every field back under that
 * UUID, can remove the profile from the map, and can run the file write asynchronously. Both get
 * methods return null for anyone without a constructed profile.
 */
package dev.panda.hub.profile;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.cosmetics.gadget.Gadget;
import dev.panda.hub.managers.cosmetics.message_color.MessageColor;
import dev.panda.hub.managers.cosmetics.trail.Trail;
import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Getter
@Setter
public class Profile {

    /**
     * ConcurrentHashMap lets lookups and removals happen from more than one thread; it rejects
     * null keys and values.
     */
    private static final Map<UUID, Profile> profiles = new ConcurrentHashMap<>();

    private final UUID uuid;
    private boolean loaded;
    /**
     * These defaults cover new players, and load falls back to the same true value for any missing
     * key.
     */
    private boolean sound = true;
    private boolean scoreboard = true;
    private boolean privateMessage = true;
    private boolean rainbowOutfit;
    private MessageColor chatColor;
    private MessageColor messageColor;
    private Gadget gadget;
    private Trail trail;

    public Profile(UUID uuid) {
        this.uuid = uuid;
        // A second Profile for the same UUID replaces the first in the map.
        profiles.put(uuid, this);
    }

    public static Profile get(Player player) {
        return profiles.get(player.getUniqueId());
    }

    public static Profile get(UUID uuid) {
        return profiles.get(uuid);
    }

    public void load() {
        // With no stored section, the field defaults stay in place and loaded is still set.
        ConfigurationSection section = FileManager.getFileConfig("profiles").getConfiguration().getConfigurationSection(uuid.toString());
        if (section != null) {
            this.sound = section.getBoolean("SOUND", true);
            this.scoreboard = section.getBoolean("SCOREBOARD", true);
            this.privateMessage = section.getBoolean("PRIVATE_MESSAGE", true);
            this.rainbowOutfit = section.getBoolean("RAINBOW_OUTFIT");
            // valueOf throws IllegalArgumentException for a stored name that matches no constant.
            // In that case load stops at that field and loaded stays false.
            this.chatColor = section.contains("CHAT_COLOR") ? MessageColor.valueOf(section.getString("CHAT_COLOR")) : null;
            this.messageColor = section.contains("MESSAGE_COLOR") ? MessageColor.valueOf(section.getString("MESSAGE_COLOR")) : null;
            this.gadget = section.contains("GADGET") ? Gadget.valueOf(section.getString("GADGET")) : null;
            this.trail = section.contains("TRAIL") ? Trail.valueOf(section.getString("TRAIL")) : null;
        }
        this.loaded = true;
    }

    public void save(boolean async, boolean remove) {
        // Removal happens first, so Profile.get returns null for this player even while the values
        // below are still being written.
        if (remove) {
            profiles.remove(uuid);
        }
        FileConfig config = FileManager.getFileConfig("profiles");
        String path = uuid.toString() + ".";
        config.getConfiguration().set(path + "SOUND", sound);
        config.getConfiguration().set(path + "SCOREBOARD", scoreboard);
        config.getConfiguration().set(path + "PRIVATE_MESSAGE", privateMessage);
        config.getConfiguration().set(path + "RAINBOW_OUTFIT", rainbowOutfit);
        // Setting a path to null removes the key, so an unequipped cosmetic disappears from the
        // file and load reads it back as null.
        config.getConfiguration().set(path + "CHAT_COLOR", chatColor == null ? null : chatColor.name());
        config.getConfiguration().set(path + "MESSAGE_COLOR", messageColor == null ? null : messageColor.name());
        config.getConfiguration().set(path + "GADGET", gadget == null ? null : gadget.name());
        config.getConfiguration().set(path + "TRAIL", trail == null ? null : trail.name());
        // Only the disk write is deferred; the values are set in memory on the calling thread
        // before the task is scheduled.
        if (async) {
            Bukkit.getScheduler().runTaskAsynchronously(PandaHub.get(), config::save);
        } else {
            config.save();
        }
    }
}
