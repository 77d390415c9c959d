/*
 * Holds a skin as a textures value plus an optional signature. It also holds preset heads for tab
 * cells, a per-UUID cache shared by all players, and a lookup that asks the active TablistVersion
 * for a player's skin. Equality and hashing cover both strings, so instances with the same content
 * compare equal and work as map keys.
 */
package dev.panda.hub.utilities.tablist.utilities;

import dev.panda.hub.utilities.tablist.Tablist;
import lombok.Getter;
import org.bukkit.entity.Player;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Getter
public class SkinUtil {
    public static Map<UUID, SkinUtil> skinCache = new ConcurrentHashMap<>();

    // Unsigned "textures" values (a tab-list skin needs no signature); the texture ids name the heads to upload.
    public static final SkinUtil DEFAULT = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGVmYXVsdCJ9fX0=", null);
    /**
     * Every preset passes a null signature, so it equals another SkinUtil only if that one's
     * signature is also null.
     */
    public static final SkinUtil STEVE = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvc3RldmUifX19", null);
    public static final SkinUtil DISCORD_SKIN = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGlzY29yZCJ9fX0=", null);
    public static final SkinUtil TWITTER_SKIN = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvdHdpdHRlciJ9fX0=", null);
    public static final SkinUtil STORE_SKIN = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvc3RvcmUifX19", null);
    public static final SkinUtil PLANET_SKIN = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvcGxhbmV0In19fQ==", null);
    public static final SkinUtil TEAMSPEAK_SKIN = new SkinUtil("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvdGVhbXNwZWFrIn19fQ==", null);

    private final String value;
    private final String signature;

    public SkinUtil(String value, String signature) {
        this.value = value;
        this.signature = signature;
    }

    public static SkinUtil getSkin(Player player) {
        // The result comes from whichever TablistVersion the Tablist instance holds.
        return Tablist.getInstance().getTablistVersion().getSkin(player);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and other types, and Objects.equals lets a null signature match
        // only another null.
        return object instanceof SkinUtil && Objects.equals(value, ((SkinUtil) object).value) && Objects.equals(signature, ((SkinUtil) object).signature);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, which keeps equal skins in the same hash
        // bucket.
        return Objects.hash(value, signature);
    }
}
