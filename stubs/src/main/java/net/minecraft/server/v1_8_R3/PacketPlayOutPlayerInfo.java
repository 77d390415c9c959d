// Stand-in for Minecraft's v1_8_R3 (NMS) PacketPlayOutPlayerInfo (stubs/): a tab-list add/update/remove of players, with a snapshot of each profile and ping.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

public class PacketPlayOutPlayerInfo implements Packet<Object> {
    private final EnumPlayerInfoAction a;
    private final List<PlayerInfoData> b = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.a = action;
        for (EntityPlayer player : players) {
            // Only the profile and ping are captured, whereas Minecraft's packet also records each
            // player's game mode and display name.
            b.add(new PlayerInfoData(player.getProfile(), player.ping));
        }
    }

    /** Stand-in only: read by CraftPlayer.tabList(). */
    public EnumPlayerInfoAction getAction() {
        return a;
    }

    public List<PlayerInfoData> getPlayers() {
        return b;
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }

    public static class PlayerInfoData {
        private final GameProfile profile;
        private final int ping;

        PlayerInfoData(GameProfile profile, int ping) {
            this.profile = profile;
            this.ping = ping;
        }

        public GameProfile getProfile() {
            return profile;
        }

        public int getPing() {
            return ping;
        }
    }
}
