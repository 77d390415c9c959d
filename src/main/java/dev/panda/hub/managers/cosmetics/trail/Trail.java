/*
 * Fixed set of particle trail cosmetics. Each constant pairs a name and a colored display name
 * with an icon material and the Bukkit Effect it shows. Each also provides an icon builder with a
 * per-player status line, and a method that plays the effect at the player's location.
 */
package dev.panda.hub.managers.cosmetics.trail;

import dev.panda.hub.profile.Profile;
import dev.panda.hub.utilities.item.ItemBuilder;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Getter
@AllArgsConstructor
public enum Trail {

    HEART("HEART", "&cHeart", Material.RED_ROSE, Effect.HEART),
    FLAME("FLAME", "&6Flame", Material.BLAZE_POWDER, Effect.FLAME),
    SLIME("SLIME", "&aSlime", Material.SLIME_BALL, Effect.SLIME),
    NOTE("NOTE", "&dNote", Material.NOTE_BLOCK, Effect.NOTE),
    CLOUD("CLOUD", "&fCloud", Material.WEB, Effect.CLOUD),
    SMOKE("SMOKE", "&7Smoke", Material.COAL, Effect.LARGE_SMOKE),
    VILLAGER("VILLAGER", "&2Villager", Material.EMERALD, Effect.HAPPY_VILLAGER),
    CRITICAL("CRITICAL", "&eCritical", Material.IRON_SWORD, Effect.CRIT),
    EXPLOSION("EXPLOSION", "&cExplosion", Material.TNT, Effect.EXPLOSION),
    FIREWORK("FIREWORK", "&bFirework", Material.FIREWORK, Effect.FIREWORKS_SPARK),
    LAVA("LAVA", "&6Lava", Material.LAVA_BUCKET, Effect.LAVA_POP),
    WATER("WATER", "&9Water", Material.WATER_BUCKET, Effect.WATERDRIP),
    SNOW("SNOW", "&fSnow", Material.SNOW_BALL, Effect.SNOWBALL_BREAK),
    SPELL("SPELL", "&5Spell", Material.POTION, Effect.SPELL);

    private final String name;
    private final String displayName;
    private final Material material;
    private final Effect effect;

    public ItemStack getIcon(Player player, Profile profile) {
        // Unlike gadgets and colors, the name is lowercased without stripping underscores. No
        // trail name contains one, so HEART checks pandahub.trail.heart.
        String status = profile.getTrail() == this ? "&aEquipped"
                : player.hasPermission("pandahub.trail." + name.toLowerCase()) || player.hasPermission("pandahub.trail.all")
                ? "&eClick to equip" : "&cNo permission";
        return new ItemBuilder(material).name(displayName).lore(status).build();
    }

    public void playEffect(Player player) {
        // Plays the effect once at the player's location with data 0. A continuous trail needs
        // this to be called repeatedly by its caller.
        player.getWorld().playEffect(player.getLocation(), effect, 0);
    }
}
