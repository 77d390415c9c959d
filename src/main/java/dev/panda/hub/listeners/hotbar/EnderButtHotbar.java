/*
 * Handles the ender butt hotbar item: a right-click either mounts the player on a launched
 * snowball or ender pearl, or flings them forward, as set by MainService.ENDER_BUTT_RIDE. A
 * separate teleport handler cancels ender pearl teleports, so a ridden pearl carries the player
 * without moving them to the spot where it lands. The hotbar entry "ENDER_BUTT" is named through a
 * static array filled at class load. Unless the handler returns early, both modes end by resyncing
 * the inventory and playing the configured sound.
 */
package dev.panda.hub.listeners.hotbar;

import dev.panda.hub.PandaHub;
import dev.panda.hub.managers.hotbar.Hotbar;
import dev.panda.hub.module.ModuleService;
import dev.panda.hub.services.MainService;
import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.compatibility.material.CompatibleMaterial;
import dev.panda.hub.utilities.compatibility.sound.SoundUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EnderButtHotbar implements Listener {

    public EnderButtHotbar(PandaHub plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    private void onEnderButtTeleport(PlayerTeleportEvent event) {
        // This cancels every ender pearl teleport for every player, not only the ones caused by
        // this item.
        if (event.getCause().equals(PlayerTeleportEvent.TeleportCause.ENDER_PEARL)) event.setCancelled(true);
    }

    @EventHandler
    private void onEnderButt(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            if (event.getItem() == null) return;

            Hotbar hotbar = ModuleService.getManagerModule().getHotbarManager().getHotbar(hotbarNames[0]);

            if (hotbar.isEnable()) {
                if (hotbar.isHotbarItem(event.getItem())) {
                    event.setCancelled(true);

                    Player player = event.getPlayer();

                    if (MainService.ENDER_BUTT_RIDE) {
                        // A sneaking player gets no launch and no sound, only the inventory
                        // resync.
                        if (player.isSneaking()) {
                            player.updateInventory();
                            return;
                        }

                        // The player is not launched while riding another player; they get a
                        // warning naming that vehicle instead.
                        if (player.getVehicle() instanceof Player) {
                            ChatUtil.message(player, "&cYou cannot use this while on " + player.getVehicle().getName() + ".");
                            player.updateInventory();
                            return;
                        }

                        // Any other vehicle, such as an earlier projectile, is removed and the
                        // player ejected first, so a new ride replaces the old one.
                        if (player.getVehicle() != null) {
                            player.getVehicle().remove();
                            player.eject();
                        }

                        // The item's material chooses the projectile: a snow ball item launches a
                        // Snowball, and any other material launches an EnderPearl.
                        Projectile projectile = event.getItem().getType().equals(CompatibleMaterial.SNOW_BALL.getMaterial()) ? player.launchProjectile(Snowball.class)
                                : player.launchProjectile(EnderPearl.class);

                        projectile.setVelocity(player.getLocation().getDirection());
                        projectile.setPassenger(player);

                        player.spigot().setCollidesWithEntities(false);
                    } else {
                        // Example: looking level along +X gives direction (1,0,0), which becomes
                        // (2,0,0) with Y then set to ENDER_BUTT_VELOCITY; looking 45° up gives
                        // about (1.41,1.41,0), and replacing Y leaves only 1.41 of forward push,
                        // so pitch changes the forward push while the lift stays fixed.
                        player.setVelocity(player.getLocation().getDirection().normalize().multiply(2f).setY(MainService.ENDER_BUTT_VELOCITY));
                    }

                    player.updateInventory();
                    // The sound plays in both modes, but never after the sneaking or
                    // riding-a-player returns.
                    SoundUtil.play(player, MainService.ENDER_BUTT_SOUND);
                }
            }
        }
    }


    private static String[] hotbarNames;
    private static int[] constants;

    static {
        // loadConstants must run first, since loadHotbarNames sizes its array with constants[1]
        // (1) and stores at constants[0].
        loadConstants();
        loadHotbarNames();
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE; any exception is printed and
            // yields null.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void loadConstants() {
        constants = new int[3];
        // 82 ^ 67 is 17 and 130 ^ 147 is 17, so this is 17 & ~17, which is 0, the slot used for
        // the hotbar name.
        constants[0] = (82 ^ 67) & ~(130 ^ 147);
        constants[1] = " ".length();
        constants[2] = "  ".length();
    }

    private static void loadHotbarNames() {
        hotbarNames = new String[constants[1]];
        hotbarNames[constants[0]] = "ENDER_BUTT";
    }

}
