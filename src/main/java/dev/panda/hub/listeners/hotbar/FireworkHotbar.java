/*
 * Turns a configured hotbar item into a firework launcher: right-clicking it spawns a firework at
 * the player's position and seats the player on it as a passenger. The event is cancelled whenever
 * the clicked item matches the enabled FIREWORK hotbar entry. A player already riding another
 * player is refused with a chat message instead of being launched. The static block must fill
 * INTEGERS before STRINGS, because the string table is sized and indexed through the integer
 * table.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.utilities.chat.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkHotbar implements Listener {
    /**
     * Table of the hotbar key and message pieces: index 0 is the hotbar key, and indexes 1 and 2
     * wrap the vehicle name in the refusal message.
     */
    private static String[] STRINGS;
    /**
     * Small integer table used as indexes, as boolean flags and as the firework power; after
     * initialization it holds 0, 1, 2, 3.
     */
    private static int[] INTEGERS;

    @EventHandler
    private void onFirework(PlayerInteractEvent e) {
        // Only right-clicks count, whether on a block or in the air; left-clicks and physical
        // actions fall through untouched.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_AIR) return;
        if (e.getItem() == null) return;
        final Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(STRINGS[INTEGERS[0]]);
        if (hotbar.isEnable() && hotbar.isHotbarItem(e.getItem())) {
            // INTEGERS[1] is 1, so this always cancels the interaction and stops the item's own
            // use.
            e.setCancelled(INTEGERS[1] != 0);

            final Player player = e.getPlayer();
            if (player.getVehicle() instanceof Player) {
                e.setCancelled(INTEGERS[1] != 0);
                // The message is STRINGS[1], then the vehicle's name, then STRINGS[2];
                // updateInventory then resyncs the client after the cancelled use.
                ChatUtil.message(player, STRINGS[INTEGERS[1]] + player.getVehicle().getName() + STRINGS[INTEGERS[2]]);
                player.updateInventory();
                return;
            }

            // Any other vehicle is removed and the player ejected first, so the player is free to
            // be seated on the new firework.
            if (player.getVehicle() != null) {
                player.getVehicle().remove();
                player.eject();
            }

            final Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
            final FireworkMeta fireworkMeta = firework.getFireworkMeta();
            // Power is INTEGERS[2], which is 2; a higher power gives a longer flight before the
            // firework detonates.
            fireworkMeta.setPower(INTEGERS[2]);
            firework.setFireworkMeta(fireworkMeta);
            firework.setPassenger(player);

            // INTEGERS[0] is 0, so entity collision is turned off for the launched player.
            player.spigot().setCollidesWithEntities(INTEGERS[0] != 0);
            player.updateInventory();
        }
    }

    public FireworkHotbar(PandaHub instance) {
        Bukkit.getPluginManager().registerEvents(this, instance);
    }

    // Base64-decodes the message, then XORs each char with the repeating key
    private static String decryptXorString(String message, String key) {
            message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMessage = new StringBuilder();
        final char[] messageArray = message.toCharArray();
        final char[] keyArray = key.toCharArray();
        int keyIndex = 0;
        int length;
        int i = 0;
        length = messageArray.length;
        while (i < length) {
            final char c = messageArray[i];
            decryptedMessage.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decryptedMessage);
    }

    private static void initIntConstants() {
        INTEGERS = new int[4];
        // Each XOR yields a small index: 0xA^0xA=0, 0x3^0x2=1, 0x6^0x4=2 and 0xE^0xD=3.
        INTEGERS[0] = 0xA ^ 0xA;
        INTEGERS[1] = 0x3 ^ 0x2;
        INTEGERS[2] = 0x6 ^ 0x4;
        INTEGERS[3] = 0xE ^ 0xD;
    }

    static {
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        // INTEGERS[3] is 3, which gives exactly the slots 0 to 2 filled below.
        STRINGS = new String[INTEGERS[3]];
        STRINGS[INTEGERS[0]] = "FIREWORK";
        STRINGS[INTEGERS[1]] = "&cYou cannot use this while on ";
        STRINGS[INTEGERS[2]] = ".";
    }
}
