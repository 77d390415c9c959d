// Stand-in for Minecraft's v1_7_R4 (NMS, Spigot protocol hack) PacketPlayOutPlayerInfo (stubs/): a tab-list add/ping/remove of one player, with a snapshot of its profile and ping.
package net.minecraft.server.v1_7_R4;

import net.minecraft.util.com.mojang.authlib.GameProfile;

public class PacketPlayOutPlayerInfo extends Packet {
    public static final int ADD_PLAYER = 0;
    public static final int UPDATE_LATENCY = 2;
    public static final int REMOVE_PLAYER = 4;
    private final int action;
    private final GameProfile profile;
    private final int ping;

    private PacketPlayOutPlayerInfo(int action, EntityPlayer entityPlayer) {
        this.action = action;
        this.profile = entityPlayer.getProfile();
        this.ping = entityPlayer.ping;
    }

    public static PacketPlayOutPlayerInfo addPlayer(EntityPlayer entityPlayer) {
        return new PacketPlayOutPlayerInfo(ADD_PLAYER, entityPlayer);
    }

    public static PacketPlayOutPlayerInfo updatePing(EntityPlayer entityPlayer) {
        return new PacketPlayOutPlayerInfo(UPDATE_LATENCY, entityPlayer);
    }

    public static PacketPlayOutPlayerInfo removePlayer(EntityPlayer entityPlayer) {
        return new PacketPlayOutPlayerInfo(REMOVE_PLAYER, entityPlayer);
    }

    /** Stand-in only: read by CraftPlayer.tabList(). */
    public int getAction() {
        return action;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public int getPing() {
        return ping;
    }
}
