/*
 * Drives a per-viewer fake tab list on the 1.8 R3 server internals by sending player-info packets
 * to that viewer alone. Each row is a synthetic profile whose name comes from ClientUtil.ENTRY by
 * raw slot, so the row keeps its position. Its visible text lives in the prefix and suffix of a
 * scoreboard team named from ClientUtil.NAMES. createEntry adds a row. updateText, updateLatency
 * and updateSkin each skip work when the stored value already matches, then send the change and
 * record it on the TablistEntry. Header and footer, and looking up a real player's skin, are
 * handled separately.
 */
package dev.panda.hub.utilities.tablist.version.impl;

import dev.panda.hub.utilities.chat.ChatUtil;
import dev.panda.hub.utilities.tablist.TablistColumn;
import dev.panda.hub.utilities.tablist.TablistEntry;
import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import dev.panda.hub.utilities.tablist.player.PlayerVersionManager;
import dev.panda.hub.utilities.tablist.player.module.PlayerVersion;
import dev.panda.hub.utilities.tablist.utilities.ClientUtil;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;
import dev.panda.hub.utilities.tablist.utilities.TablistUtil;
import dev.panda.hub.utilities.tablist.version.TablistVersion;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldServer;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class Tablist_v1_8_R3 implements TablistVersion {

    /**
     * Two values read by the offline player stub in createEntry: flags[0] answers isOnline and
     * flags[1] the other yes/no queries.
     */
    private static int[] flags;

    private static void initFlags() {
        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (66 + 8 - 9 + 73 ^ 89 + 107 - 110 + 46) & (0x39 ^ 0x73 ^ (0x18 ^ 0x5C) ^ -" ".length());
    }

    static {
        // Filled in class initialisation, before any stub can be asked.
        initFlags();
    }

    /**
     * Shared server, world at index 0 and interact manager used only to construct EntityPlayer
     * objects that fill packets; none of them is added to the world here.
     */
    private static final MinecraftServer server = MinecraftServer.getServer();
    private static final WorldServer world = server.getWorldServer(0);
    private static final PlayerInteractManager manager = new PlayerInteractManager(world);

    /**
     * Unwraps the Bukkit player to the server player object, whose connection sends the packets.
     */
    private EntityPlayer getEntity(Player player) {
        return ((CraftPlayer) player).getHandle();
    }

    @Override
    public void updateLatency(PlayerTablist playerTablist, TablistEntry entry, Integer latency) {
        // No packet is sent when this latency is already the stored one.
        if (entry.getLatency() == latency) {
            return;
        }
        // Reuses the entry's UUID and its slot name, raw slot 1 picking ENTRY index 0, so the
        // client matches the existing row instead of adding a new one.
        GameProfile gameProfile = new GameProfile(entry.getOfflinePlayer().getUniqueId(), ClientUtil.ENTRY.get(entry.getRawSlot() - 1));
        EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
        // The ping field is the value the UPDATE_LATENCY packet carries.
        entityPlayer.ping = latency;
        this.sendPacket(playerTablist.getPlayer(), new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.UPDATE_LATENCY, entityPlayer));
        entry.setLatency(latency);
    }

    @Override
    public void updateSkin(PlayerTablist playerTablist, TablistEntry entry, SkinUtil skinUtil) {
        // Skips a null skin and a skin equal to the one already shown.
        if (skinUtil != null && !entry.getSkin().equals(skinUtil)) {
            GameProfile gameProfile = new GameProfile(entry.getOfflinePlayer().getUniqueId(), ClientUtil.ENTRY.get(entry.getRawSlot() - 1));
            EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
            entityPlayer.ping = entry.getLatency();
            // The skin travels as the textures property on the profile.
            gameProfile.getProperties().put("textures", new Property("textures", skinUtil.getValue(), skinUtil.getSignature()));
            // The textures ride on the ADD_PLAYER profile, so the row is removed and added again
            // under the same UUID and name to show the new skin.
            this.sendPacket(playerTablist.getPlayer(), new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, entityPlayer));
            this.sendPacket(playerTablist.getPlayer(), new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer));
            entry.setSkin(skinUtil);
        }
    }

    @Override
    public TablistEntry createEntry(PlayerTablist playerTablist, String entryName, TablistColumn column, Integer slot, Integer rawSlot) {
        final Tablist_v1_8_R3 tablist = this;
        // Stub identity for the row: a random UUID and the entry name, no Player behind it, zero
        // times, null location and serialisation, and setters that do nothing.
        OfflinePlayer offlinePlayer = new OfflinePlayer() {
            final Tablist_v1_8_R3 outer;
            final String name;
            private final UUID uuid;

            public long getLastPlayed() {
                return 0L;
            }

            public boolean isOp() {
                return flags[1] != 0;
            }

            public boolean isWhitelisted() {
                return flags[1] != 0;
            }

            public String getName() {
                return this.name;
            }

            public boolean isBanned() {
                return flags[1] != 0;
            }

            public boolean isOnline() {
                return flags[0] != 0;
            }

            public void setWhitelisted(boolean whitelisted) {
            }

            @Override
            public UUID getUniqueId() {
                return this.uuid;
            }

            public void setBanned(boolean banned) {
            }

            public long getLastLogin() {
                return 0L;
            }

            public Player getPlayer() {
                return null;
            }

            {
                // Instance initializer that fills the final fields from the enclosing method's
                // values when the stub is built.
                this.outer = tablist;
                this.name = entryName;
                this.uuid = UUID.randomUUID();
            }

            public long getLastLogout() {
                return 0L;
            }

            public Location getBedSpawnLocation() {
                return null;
            }

            public long getFirstPlayed() {
                return 0L;
            }

            public Map<String, Object> serialize() {
                return null;
            }

            public void setOp(boolean op) {
            }

            public boolean hasPlayedBefore() {
                return flags[1] != 0;
            }
        };
        Player player = playerTablist.getPlayer();
        PlayerVersion playerVersion = PlayerVersionManager.getPlayerVersion(player);
        // rawSlot is 1-based and must be 1 to 80, the size of ClientUtil.ENTRY; raw slot 1 gets
        // ENTRY index 0, and anything outside that range throws.
        GameProfile gameProfile = new GameProfile(offlinePlayer.getUniqueId(), ClientUtil.ENTRY.get(rawSlot - 1));
        EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
        // Clients detected as 1.7 get no textures property; every other version gets the default
        // skin.
        if (playerVersion != PlayerVersion.v1_7) {
            gameProfile.getProperties().put("textures", new Property("textures", SkinUtil.DEFAULT.getValue(), SkinUtil.DEFAULT.getSignature()));
        }
        // Starts at latency 1, the same value given to the TablistEntry below, so the stored
        // latency matches what the client was sent.
        entityPlayer.ping = 1;
        this.sendPacket(player, new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, entityPlayer));
        // Text starts empty and skin as DEFAULT, matching what was sent, so the first updateText
        // with real text and the first updateSkin with a different skin both take effect.
        return new TablistEntry(entryName, offlinePlayer, "", playerTablist, SkinUtil.DEFAULT, column, slot, rawSlot, 1);
    }

    @Override
    public void updateHeaderAndFooter(Player player, List<String> header, List<String> footer) {
        // Lines are colour-translated, joined with newlines, then Java-escaped so quotes,
        // backslashes, newlines and § become escapes that JSON also reads. For example, a header
        // of "&aHi" and "Bye" becomes a JSON text holding §aHi, a newline escape, then Bye.
        IChatBaseComponent headerComponent = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(TablistUtil.getStringFromList(ChatUtil.translate(header))) + "\"}");
        IChatBaseComponent footerComponent = IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + StringEscapeUtils.escapeJava(TablistUtil.getStringFromList(ChatUtil.translate(footer))) + "\"}");
        // This constructor sets only the header; the footer is written into the packet's field
        // named b by reflection.
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(headerComponent);
        try {
            Field field = packet.getClass().getDeclaredField("b");
            field.setAccessible(true);
            field.set(packet, footerComponent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        this.sendPacket(player, packet);
    }

    @Override
    public void updateText(PlayerTablist playerTablist, TablistEntry entry, String text) {
        // Unchanged text sends nothing and creates no team.
        if (entry.getText().equals(text)) {
            return;
        }
        Player player = playerTablist.getPlayer();
        String[] parts = PlayerTablist.splitText(text, entry.getRawSlot());
        // Teams are kept on the viewer's current scoreboard and created on first use under the
        // slot's name from ClientUtil.NAMES; raw slot 1 uses $tab00.
        Team team = player.getScoreboard().getTeam(ClientUtil.NAMES.get(entry.getRawSlot() - 1));
        if (team == null) {
            team = player.getScoreboard().registerNewTeam(ClientUtil.NAMES.get(entry.getRawSlot() - 1));
        }
        team.setPrefix(ChatUtil.translate(parts[0]));
        // Only parts[0] is required; when the split gives a single part the suffix is set empty.
        team.setSuffix(parts.length > 1 ? ChatUtil.translate(parts[1]) : "");
        entry.setText(text);
    }

    @Override
    public SkinUtil getSkin(Player player) {
        // A cached skin is returned without reading the profile.
        if (SkinUtil.skinCache.containsKey(player.getUniqueId())) {
            return SkinUtil.skinCache.get(player.getUniqueId());
        }
        try {
            // Takes the first textures property of the player's own profile, or null when there is
            // none.
            Property property = this.getEntity(player).getProfile().getProperties().get("textures").stream().findFirst().orElse(null);
            if (property != null) {
                SkinUtil skin = new SkinUtil(property.getValue(), property.getSignature());
                // Only found skins are cached; a miss or an error falls through to STEVE and is
                // looked up again on the next call.
                SkinUtil.skinCache.put(player.getUniqueId(), skin);
                return skin;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return SkinUtil.STEVE;
    }

    private void sendPacket(Player player, Packet<?> packet) {
        this.getEntity(player).playerConnection.sendPacket(packet);
    }
}
