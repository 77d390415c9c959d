// Stand-in for CraftBukkit's v1_8_R3 CraftPlayer (stubs/): a player of the in-memory server, with its NMS handle; tabList() replays the tab-list packets it was sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PlayerConnection;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle;

    /**
     * Unlike CraftBukkit, where the server builds the EntityPlayer and passes it in, this
     * constructor makes its own handle in world 0, and the skin property it adds has no signature.
     */
    public CraftPlayer(StandInServer server, String name, UUID uuid) {
        super(server, name, uuid);
        MinecraftServer minecraftServer = MinecraftServer.getServer();
        GameProfile profile = new GameProfile(uuid, name);
        // No session server here: the profile's skin is named after the player instead of being fetched from Mojang.
        String textures = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + name + "\"}}}";
        profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8)), null));
        handle = new EntityPlayer(minecraftServer, minecraftServer.getWorldServer(0), profile, new PlayerInteractManager(minecraftServer.getWorldServer(0)));
        handle.playerConnection = new PlayerConnection();
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    protected void setPing(int ping) {
        handle.ping = ping;
    }

    /** What a 1.8 client shows: header, the listed players sorted by team name then name (20 rows a column), footer. */
    @Override
    public List<String> tabList() {
        // CraftBukkit's CraftPlayer has no such method. Packets are replayed in the order sent, so
        // a repeated ADD_PLAYER overwrites the entry, and a latency update for a player not listed
        // is dropped.
        Map<UUID, TabEntry> listed = new LinkedHashMap<>();
        String header = "";
        String footer = "";
        for (Packet<?> packet : handle.playerConnection.sentPackets()) {
            if (packet instanceof PacketPlayOutPlayerInfo) {
                PacketPlayOutPlayerInfo info = (PacketPlayOutPlayerInfo) packet;
                for (PacketPlayOutPlayerInfo.PlayerInfoData data : info.getPlayers()) {
                    UUID id = data.getProfile().getId();
                    switch (info.getAction()) {
                        case ADD_PLAYER:
                            listed.put(id, entry(data.getProfile(), data.getPing()));
                            break;
                        case UPDATE_LATENCY:
                            if (listed.containsKey(id)) {
                                listed.put(id, new TabEntry(listed.get(id).name(), data.getPing(), listed.get(id).skin()));
                            }
                            break;
                        case REMOVE_PLAYER:
                            listed.remove(id);
                            break;
                        default:
                            break;
                    }
                }
            } else if (packet instanceof PacketPlayOutPlayerListHeaderFooter) {
                PacketPlayOutPlayerListHeaderFooter tab = (PacketPlayOutPlayerListHeaderFooter) packet;
                header = tab.getHeader() == null ? "" : tab.getHeader().getText();
                footer = tab.getFooter() == null ? "" : tab.getFooter().getText();
            }
        }
        // With no packets sent, this gives no lines at all, not even the header or footer.
        if (handle.playerConnection.sentPackets().isEmpty()) {
            return new ArrayList<>();
        }
        return tabLines(header, footer, listed.values());
    }

    /** The entry the client lists for a profile, with the texture name of its skin. */
    private static TabEntry entry(GameProfile profile, int ping) {
        Property property = profile.getProperties().get("textures").stream().findFirst().orElse(null);
        return new TabEntry(profile.getName(), ping, property == null ? null : property.getValue());
    }
}
