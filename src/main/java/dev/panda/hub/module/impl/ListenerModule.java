/*
 * Startup module that constructs the hub's event listener objects when enabled. It reports
 * priority 3, which places it after ManagerModule and before CommandModule. Several listeners
 * receive the plugin instance. BorderListener receives the world-border setting as it stands at
 * enable time.
 */
package dev.panda.hub.module.impl;

import dev.panda.hub.PandaHub;
import dev.panda.hub.listeners.BorderListener;
import dev.panda.hub.listeners.ChatListener;
import dev.panda.hub.listeners.GadgetListener;
import dev.panda.hub.listeners.HotbarListener;
import dev.panda.hub.listeners.PlayerListener;
import dev.panda.hub.listeners.ProfileListener;
import dev.panda.hub.listeners.PvPModeListener;
import dev.panda.hub.listeners.SkullListener;
import dev.panda.hub.listeners.TrailListener;
import dev.panda.hub.listeners.WorldListener;
import dev.panda.hub.module.Module;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.menu.ButtonListener;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ListenerModule extends Module {

    private static final String NAME = "Listener";

    @Override
    public void onEnable(PandaHub hub) {
        new ButtonListener();
        new PlayerListener();
        new ProfileListener();
        new ChatListener();
        new HotbarListener(hub);
        new TrailListener();
        new GadgetListener(hub);
        // The flag's value is passed once here. Later changes to MainService.DISABLE_WORLD_BORDER
        // are not seen by this call.
        new BorderListener(MainService.DISABLE_WORLD_BORDER);
        new WorldListener();
        new PvPModeListener(hub);
        new SkullListener(hub);
    }

    /**
     * A fixed priority. It runs after ManagerModule (1), so its managers exist before any listener
     * is built.
     */
    @Override public int getPriority() { return 3; }

    @Override
    public String getName() {
        return NAME;
    }

    // Decodes a Base64 string XOR-ed with the repeating key
    private static String decodeXorString(String encoded, String key) {
       encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        for (int i = 0, j = 0; i < encoded.toCharArray().length; i++, j++) {
            builder.append((char) (encoded.toCharArray()[i] ^ key.toCharArray()[j % key.toCharArray().length]));
        }
        return String.valueOf(builder);
    }

}
