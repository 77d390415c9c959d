/*
 * Sends a player back to spawn with a message when a move carries them from inside to outside a
 * square border centred on the origin, whose half-width in blocks is MainService.WORLD_BORDER.
 * onMove calls isInsideBorder on both the from and to locations of every move, and the result
 * comes from the static flags array set up when the class loads.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.LangService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class BorderListener implements Listener {

    public BorderListener(boolean borderDisabled) {
        // Only registered when the flag is off
        if (!borderDisabled) {
            Bukkit.getPluginManager().registerEvents(this, PandaHub.get());
        }
    }

    // True while the location is inside the configured world border
    private boolean isInsideBorder(Location location) {
        // Absolute block coordinates make the square symmetric about the origin: with WORLD_BORDER
        // 100, block x of -100 gives 100 and is inside, while 101 or -101 is outside.
        int x = Math.abs(location.getBlockX());
        int z = Math.abs(location.getBlockZ());

        // flags is set to {1, 0} in the static initializer, so the inside branch yields true and
        // the other yields false.
        if (x <= MainService.WORLD_BORDER && z <= MainService.WORLD_BORDER) {
            return flags[0] != 0;
        } else {
            return flags[1] != 0;
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Acts only on a crossing from inside to outside; a player already outside can keep moving
        // there, and moves back inward are never stopped.
        if (isZero(isInsideBorder(event.getTo()) ? 1 : 0) && isNonZero(isInsideBorder(event.getFrom()) ? 1 : 0)) {
            // Returns when block X and Z are both unchanged between from and to, as with a turn of
            // the head or a purely vertical move.
            if (isEqual(event.getFrom().getBlockX(), event.getTo().getBlockX()) && isEqual(event.getFrom().getBlockZ(), event.getTo().getBlockZ()))
                return;
            Player player = event.getPlayer();
            // flags[0] is 1, so the spawn manager receives true here.
            ModuleService.getManagerModule().getSpawnManager().toSpawn(player, flags[0] != 0);
            ChatUtil.message(event.getPlayer(), LangService.WORLD_BORDER);
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    /**
     * Index 0 holds 1 and index 1 holds 0, and each is read as a boolean by comparing it with
     * zero.
     */
    private static int[] flags;

    static {
        initFlags();
    }

    private static void initFlags() {
        flags = new int[2];
        flags[0] = 1;
        flags[1] = 0;
    }

}
