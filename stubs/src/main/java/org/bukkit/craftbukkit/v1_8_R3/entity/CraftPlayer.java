// Stand-in for CraftBukkit's v1_8_R3 CraftPlayer (stubs/): a player of the in-memory server, with its NMS handle; tabList() replays the tab-list packets it was sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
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
import org.bukkit.scoreboard.Team;

public class CraftPlayer extends StandInPlayer {
    private final EntityPlayer handle;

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

    /** What a 1.8 client shows: header, the listed players sorted by team name then name (20 rows a column), footer. */
    @Override
    public List<String> tabList() {
        Map<UUID, Listed> listed = new LinkedHashMap<>();
        String header = "";
        String footer = "";
        for (Packet<?> packet : handle.playerConnection.sentPackets()) {
            if (packet instanceof PacketPlayOutPlayerInfo) {
                PacketPlayOutPlayerInfo info = (PacketPlayOutPlayerInfo) packet;
                for (PacketPlayOutPlayerInfo.PlayerInfoData data : info.getPlayers()) {
                    UUID id = data.getProfile().getId();
                    switch (info.getAction()) {
                        case ADD_PLAYER:
                            listed.put(id, new Listed(data.getProfile(), data.getPing()));
                            break;
                        case UPDATE_LATENCY:
                            if (listed.containsKey(id)) {
                                listed.put(id, new Listed(listed.get(id).profile(), data.getPing()));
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
        if (handle.playerConnection.sentPackets().isEmpty()) {
            return new ArrayList<>();
        }
        List<Listed> entries = new ArrayList<>(listed.values());
        entries.sort(Comparator.comparing((Listed entry) -> teamName(entry.profile().getName())).thenComparing(entry -> entry.profile().getName()));
        List<String> lines = new ArrayList<>();
        for (String line : header.split("\n", -1)) {
            lines.add("tab header: " + line.replace('\u00a7', '&'));
        }
        int rows = entries.size();
        for (int columns = 1; rows > 20; rows = (entries.size() + columns - 1) / columns) {
            columns++;
        }
        lines.add("tab entries: " + entries.size());
        for (int i = 0; i < entries.size(); i++) {
            Listed entry = entries.get(i);
            String text = shownName(entry.profile().getName());
            if (!text.isEmpty()) {
                lines.add("tab column " + (i / rows + 1) + " row " + (i % rows + 1) + ": " + text.replace('\u00a7', '&')
                        + " (ping " + entry.ping() + ", skin " + skin(entry.profile()) + ")");
            }
        }
        for (String line : footer.split("\n", -1)) {
            lines.add("tab footer: " + line.replace('\u00a7', '&'));
        }
        return lines;
    }

    private String teamName(String name) {
        Team team = getScoreboard().getEntryTeam(name);
        return team == null ? "" : team.getName();
    }

    private String shownName(String name) {
        Team team = getScoreboard().getEntryTeam(name);
        String shown = name.replaceAll("\u00a7.", "").isEmpty() ? "" : name;
        return team == null ? shown : team.getPrefix() + shown + team.getSuffix();
    }

    /** The texture name of the profile's skin (its URL's last part), or "default" when it has none. */
    static String skin(GameProfile profile) {
        Property property = profile.getProperties().get("textures").stream().findFirst().orElse(null);
        if (property == null) {
            return "default";
        }
        String json = new String(Base64.getDecoder().decode(property.getValue()), StandardCharsets.UTF_8);
        int url = json.indexOf("texture/");
        return url < 0 ? "default" : json.substring(url + 8, json.indexOf('"', url));
    }

    private record Listed(GameProfile profile, int ping) {
    }
}
