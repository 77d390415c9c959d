// Stand-in for Minecraft's v1_7_R4 (NMS) EntityPlayer (stubs/): a player's profile, ping and connection (none for the tab list's fake players).
package net.minecraft.server.v1_7_R4;

import net.minecraft.util.com.mojang.authlib.GameProfile;

public class EntityPlayer {
    public int ping;
    public PlayerConnection playerConnection;
    private final GameProfile profile;

    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
