/*
 * Handles a player's profile through each stage of a connection. The async pre-login handler finds
 * the profile for the joining UUID, creates one if none is found, and loads it if it is not yet
 * loaded. The login handler then refuses entry if the server is not ready or no profile can be
 * found. The join handler restarts a rainbow outfit task when the profile has one enabled, and the
 * quit handler clears armor and saves the profile. Both login handlers turn players away with the
 * same starting message until the server reports itself loaded.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.handlers.PvPHandler;
import dev.panda.hub.managers.cosmetics.outfit.OutfitRainbow;
import dev.panda.hub.profile.Profile;
import dev.panda.hub.services.LangService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ProfileListener implements Listener {

    private static final String PROFILE_MISSING_MESSAGE = "&cYour profile could not be loaded. Please try to join again.";

    /**
     * Registration happens in the constructor, so creating an instance is enough to enable every
     * handler below.
     */
    public ProfileListener() {
        Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
    }

    @EventHandler
    private void onPlayerLoadProfile(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.get(player);
        if (profile.isRainbowOutfit()) {
            // The task runs off the main thread with no delay and a one-tick period.
            new OutfitRainbow(player, 0, 0, 255, 0, 0, 0, 0, 0, 0).runTaskTimerAsynchronously(PandaHub.get(), 0L, 1L);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerLoginEvent(PlayerLoginEvent event) {
        if (!PandaHub.get().isServerLoaded()) {
            event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
            event.setKickMessage(ChatUtil.translate(LangService.SERVER_STARTING));
        }
        else {
            // This step depends on the pre-login handler having already supplied the profile. A
            // null here means no profile was produced, so the player is kicked rather than joining
            // without data.
            Profile profile = Profile.get(event.getPlayer().getUniqueId());
            if (profile == null) {
                event.setResult(PlayerLoginEvent.Result.KICK_OTHER);
                event.setKickMessage(ChatUtil.translate(PROFILE_MISSING_MESSAGE));
            }
        }
    }

    /**
     * MONITOR priority runs after every other handler on this event. The event fires on an async
     * thread, so profile.load() blocks only this login and not the main server thread.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        if (!PandaHub.get().isServerLoaded()) {
            event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_OTHER);
            event.setKickMessage(ChatUtil.translate(LangService.SERVER_STARTING));
        }
        else {
            Profile profile = Profile.get(event.getUniqueId());
            if (profile == null)
                profile = new Profile(event.getUniqueId());
            if (!profile.isLoaded()) {
                profile.load();
            }
        }
    }

    @EventHandler
    private void onPlayerSaveProfile(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        Profile profile = Profile.get(player);
        // Armor is removed before saving, both for a rainbow outfit and for PvP gear once PvP mode
        // is cleared.
        if (profile.isRainbowOutfit()) {
            player.getInventory().setArmorContents(null);
        }
        if (PvPHandler.hasPvP(player)) {
            PvPHandler.removePvP(player);
            player.getInventory().setArmorContents(null);
        }
        // The save runs last, after the inventory changes above.
        profile.save(true, true);
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key index wraps by modulo, so a 3-char key over 5 chars uses key positions 0, 1,
            // 2, 0, 1. An empty key makes the modulo divide by zero and throw ArithmeticException.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
