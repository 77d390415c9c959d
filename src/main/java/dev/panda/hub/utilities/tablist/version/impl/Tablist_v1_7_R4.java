/*
 * Builds and updates tab-list rows for viewers on a 1.7_R4 server by sending player-info packets
 * about fake players, and draws the header and footer with a separate tab-header packet. Each row
 * is a throwaway EntityPlayer whose GameProfile reuses the entry's random UUID and a slot name
 * from ClientUtil.ENTRY, so the add, ping and skin packets all refer to the same client-side row.
 * Row text is not sent in the profile name: it goes into the prefix and suffix of a scoreboard
 * team named after the slot. The server, world and interaction manager are created once at class
 * load and shared by every fake entity. TablistEntry keeps the last sent latency, skin and text,
 * and each update method compares against these values to skip packets that would change nothing.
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

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.v1_7_R4.ChatSerializer;
import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.Packet;
import net.minecraft.server.v1_7_R4.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.properties.Property;

import org.apache.commons.lang.StringEscapeUtils;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.spigotmc.ProtocolInjector;

/**
 * Every packet here goes only to the viewing player passed in, never to the whole server.
 */
public class Tablist_v1_7_R4 implements TablistVersion {

    /**
     * Backs the boolean answers of the placeholder OfflinePlayer in createEntry: isOnline reads
     * flags[0], which is 1, so it is true, while hasPlayedBefore, isWhitelisted, isBanned and isOp
     * all read flags[1].
     */
    private static int[] flags;

    private static void initFlags() {
        flags = new int[2];
        flags[0] = " ".length();
        flags[1] = (0xc2 ^ 0xa1) & ~(0x19 ^ 0x7a);
    }

    static {
        // Java runs static blocks in textual order, so flags is filled before the block below and
        // before any placeholder player can be created.
        initFlags();
    }

    /**
     * Shared by every fake EntityPlayer this class builds, so one PlayerInteractManager serves all
     * rows of all viewers.
     */
    private static final WorldServer world;
    private static final PlayerInteractManager manager;
    private static final MinecraftServer server;
    private static String[] strings;
    private static int[] ints;

    static {
        // initInts must come first: initStrings sizes and indexes its array through ints, and the
        // world lookup below also reads ints[1].
        initInts();
        initStrings();
        // Runs at class load, so the class has to be loaded only after the MinecraftServer
        // instance exists.
        server = MinecraftServer.getServer();
        world = server.getWorldServer(ints[1]);
        manager = new PlayerInteractManager(world);
    }

    private static boolean isNotNull(Object object) {
        return (!(object == null));
    }

    private static boolean isNonZero(int value) {
        return (!(value == 0));
    }

    private EntityPlayer getEntity(Player player) {
        // The cast requires a CraftBukkit player; any other Player implementation throws
        // ClassCastException.
        return ((CraftPlayer)player).getHandle();
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[1];
        while (isLess(i, length)) {
            char ch = chars[i];
            // The key repeats because its index is taken modulo keyChars.length; an empty key
            // throws ArithmeticException here.
            stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ("   ".length() == 0) return null;
        }
        return String.valueOf(stringBuilder);
    }

    @Override
    public void updateLatency(PlayerTablist playerTablist, TablistEntry entry, Integer latency) {
        // Passing the Integer into isEqual unboxes it, so a null latency throws
        // NullPointerException before anything is sent.
        if (isEqual(entry.getLatency(), latency)) {
            return;
        }
        // Same UUID and the same ENTRY name as in createEntry, so the client updates the existing
        // row; ints[0] is 1, so rawSlot 1 reads ENTRY.get(0).
        GameProfile gameProfile = new GameProfile(entry.getOfflinePlayer().getUniqueId(), String.valueOf(new StringBuilder().append(ClientUtil.ENTRY.get(entry.getRawSlot() - ints[0])).append(strings[ints[5]])));
        EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
        // The ping exists only on this temporary entity so that updatePing carries it; the entry
        // records the value only after the packet is sent.
        entityPlayer.ping = latency;
        this.sendPacket(playerTablist.getPlayer(), PacketPlayOutPlayerInfo.updatePing(entityPlayer));
        entry.setLatency(latency);
    }

    private static boolean isEqual(int first, int second) {
        return (first == second);
    }

    private static boolean isGreater(int first, int second) {
        return (first > second);
    }

    @Override
    public void updateSkin(PlayerTablist playerTablist, TablistEntry entry, SkinUtil skinUtil) {
        // Continues only when a skin is given and it is not equal to the entry's current skin, so
        // re-sending the same skin costs no packets.
        if (isNotNull(skinUtil) && !isNonZero(entry.getSkin().equals(skinUtil) ? 1 : 0)) {
            GameProfile gameProfile = new GameProfile(entry.getOfflinePlayer().getUniqueId(), String.valueOf(new StringBuilder().append(ClientUtil.ENTRY.get(entry.getRawSlot() - ints[0])).append(strings[ints[6]])));
            EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
            entityPlayer.ping = entry.getLatency();
            // The profile properties are a multimap keyed by property name, and put adds the
            // textures property with the skin's value and signature.
            gameProfile.getProperties().put(strings[ints[7]], new Property(strings[ints[8]], skinUtil.getValue(), skinUtil.getSignature()));
            "".length();
            // Removing and then re-adding the row makes the client take the whole profile again,
            // including the new textures property; the ping is copied first so the re-added row
            // keeps its latency.
            this.sendPacket(playerTablist.getPlayer(), PacketPlayOutPlayerInfo.removePlayer(entityPlayer));
            this.sendPacket(playerTablist.getPlayer(), PacketPlayOutPlayerInfo.addPlayer(entityPlayer));
            entry.setSkin(skinUtil);
            return;
        }
    }

    @Override
    public TablistEntry createEntry(PlayerTablist playerTablist, String name, TablistColumn column, Integer slot, Integer rawSlot) {
        // Placeholder identity for one row: a fresh random UUID per entry, the given name, no
        // online Player, zero timestamps, no-op setters and a null serialize result.
        OfflinePlayer offlinePlayer = new OfflinePlayer(){
            private final UUID uuid;
            {
                this.uuid = UUID.randomUUID();
            }

            @Override
            public boolean isOnline() {
                return flags[0] != 0;
            }

            @Override
            public boolean hasPlayedBefore() {
                return flags[1] != 0;
            }

            @Override
            public Player getPlayer() {
                return null;
            }

            @Override
            public long getFirstPlayed() {
                return 0L;
            }

            @Override
            public boolean isWhitelisted() {
                return flags[1] != 0;
            }

            @Override
            public long getLastPlayed() {
                return 0L;
            }

            @Override
            public void setBanned(boolean banned) {
            }

            @Override
            public void setWhitelisted(boolean whitelisted) {
            }

            @Override
            public boolean isBanned() {
                return flags[1] != 0;
            }

            @Override
            public void setOp(boolean op) {
            }

            @Override
            public Location getBedSpawnLocation() {
                return null;
            }

            @Override
            public Map<String, Object> serialize() {
                return null;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return uuid;
            }

            @Override
            public boolean isOp() {
                return flags[1] != 0;
            }
        };
        Player player = playerTablist.getPlayer();
        PlayerVersion playerVersion = PlayerVersionManager.getPlayerVersion(player);
        GameProfile gameProfile = new GameProfile(offlinePlayer.getUniqueId(), String.valueOf(new StringBuilder().append(ClientUtil.ENTRY.get(rawSlot - ints[0])).append(strings[ints[1]])));
        EntityPlayer entityPlayer = new EntityPlayer(server, world, gameProfile, manager);
        // Reference comparison is enough for the enum constant; viewers on v1_7 get the row
        // without any textures property, every other version gets the default skin.
        if (isNotSame(playerVersion, PlayerVersion.v1_7)) {
            gameProfile.getProperties().put(strings[ints[0]], new Property(strings[ints[2]], SkinUtil.DEFAULT.getValue(), SkinUtil.DEFAULT.getSignature()));
            "".length();
        }
        // The row starts with ping 1 (ints[0]), and the returned entry also starts at latency 1
        // with SkinUtil.DEFAULT, so later updates with those same values are skipped.
        entityPlayer.ping = ints[0];
        this.sendPacket(playerTablist.getPlayer(), PacketPlayOutPlayerInfo.addPlayer(entityPlayer));
        // The initial text stored here is what the first updateText call compares against.
        return new TablistEntry(name, offlinePlayer, strings[ints[3]], playerTablist, SkinUtil.DEFAULT, column, slot, rawSlot, ints[0]);
    }

    @Override
    public void updateHeaderAndFooter(Player player, List<String> header, List<String> footer) {
        // The joined, colour-translated lines are Java-escaped so quotes and backslashes cannot
        // end the JSON string early, then wrapped as a text component; a line containing a"b
        // becomes a\"b inside the text value.
        IChatBaseComponent headerComponent = ChatSerializer.a(String.valueOf(new StringBuilder().append(strings[ints[9]]).append(StringEscapeUtils.escapeJava(TablistUtil.getStringFromList(ChatUtil.translate(header)))).append(strings[ints[10]])));
        IChatBaseComponent footerComponent = ChatSerializer.a(String.valueOf(new StringBuilder().append(strings[ints[11]]).append(StringEscapeUtils.escapeJava(TablistUtil.getStringFromList(ChatUtil.translate(footer)))).append(strings[ints[12]])));
        // Spigot's ProtocolInjector supplies the tab header packet type, which sendPacket accepts
        // like any other packet.
        ProtocolInjector.PacketTabHeader packetTabHeader = new ProtocolInjector.PacketTabHeader(headerComponent, footerComponent);
        this.sendPacket(player, packetTabHeader);
    }

    // Fills the decoded string table
    private static void initStrings() {
        // The array length comes from ints[14], so every index written below must stay under it;
        // the textures keys are the ones updateSkin, createEntry and getSkin read.
        strings = new String[ints[14]];
        Tablist_v1_7_R4.strings[ints[1]] = "";
        Tablist_v1_7_R4.strings[ints[0]] = "textures";
        Tablist_v1_7_R4.strings[ints[2]] = "textures";
        Tablist_v1_7_R4.strings[ints[3]] = "";
        Tablist_v1_7_R4.strings[ints[4]] = "";
        Tablist_v1_7_R4.strings[ints[5]] = "";
        Tablist_v1_7_R4.strings[ints[6]] = "";
        Tablist_v1_7_R4.strings[ints[7]] = "textures";
        Tablist_v1_7_R4.strings[ints[8]] = "textures";
        Tablist_v1_7_R4.strings[ints[9]] = "{\"text\":\"";
        Tablist_v1_7_R4.strings[ints[10]] = "\"}";
        Tablist_v1_7_R4.strings[ints[11]] = "{\"text\":\"";
        Tablist_v1_7_R4.strings[ints[12]] = "\"}";
        Tablist_v1_7_R4.strings[ints[13]] = "textures";
    }

    @Override
    public void updateText(PlayerTablist playerTablist, TablistEntry entry, String text) {
        // Same text means no team change; a null current text in the entry would throw here.
        if (isNonZero(entry.getText().equals(text) ? 1 : 0)) {
            return;
        }
        Player player = playerTablist.getPlayer();
        // splitText turns the text into a prefix part and, for longer text, a suffix part.
        String[] parts = PlayerTablist.splitText(text, entry.getRawSlot());
        // Team names come from ClientUtil.NAMES at rawSlot minus one and live on the viewer's own
        // scoreboard, created there on first use.
        Team team = player.getScoreboard().getTeam(ClientUtil.NAMES.get(entry.getRawSlot() - ints[0]));
        if (isNull(team)) {
            team = player.getScoreboard().registerNewTeam(ClientUtil.NAMES.get(entry.getRawSlot() - ints[0]));
        }
        team.setPrefix(ChatUtil.translate(parts[ints[1]]));
        // A second part exists only when parts.length is above 1 (ints[0]).
        if (isGreater(parts.length, ints[0])) {
            team.setSuffix(ChatUtil.translate(parts[ints[0]]));
            "".length();
            if ("   ".length() == 0) return;
        } else {
            // With one part the suffix is reset to strings[ints[4]], so a suffix left by an
            // earlier, longer text does not linger.
            team.setSuffix(strings[ints[4]]);
        }
        // Stored last, after the team is updated, so a repeat call with the same text returns
        // early.
        entry.setText(text);
    }

    private void sendPacket(Player player, Packet packet) {
        // Sends straight through the server player's connection rather than through Bukkit.
        this.getEntity(player).playerConnection.sendPacket(packet);
    }

    // Index constants used throughout the class
    private static void initInts() {
        ints = new int[15];
        // ints[0], ints[2] and ints[3] are 1, 2 and 3 from string lengths; the entries act as
        // indices into strings and as small constants for the methods above.
        ints[0] = " ".length();
        ints[1] = (122 + 115 - 97 + 6 ^ 174 + 118 - 174 + 74) & (0x9f ^ 0xbc ^ (0x3f ^ 0x4e) ^ -" ".length());
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0x35 ^ 0x62 ^ (0x65 ^ 0x36);
        ints[5] = 0x34 ^ 0x31;
        ints[6] = 0x67 ^ 0x61;
        ints[7] = 29 + 98 - 74 + 115 ^ 161 + 95 - 238 + 157;
        ints[8] = 0x57 ^ 0x27 ^ (0x27 ^ 0x5f);
        ints[9] = 0x49 ^ 0x40;
        ints[10] = 79 + 109 - 181 + 175 ^ 46 + 127 - 40 + 55;
        ints[11] = 0xa6 ^ 0xad;
        ints[12] = 0x18 ^ 0x26 ^ (0xa2 ^ 0x90);
        ints[13] = 0xBD ^ 0xB0;
        ints[14] = 0x65 ^ 0x6b;
    }

    // Decrypts a Base64 string with DES, keyed by a digest of the given key
    private static String desDecrypt(String encoded, String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to ints[8] bytes to form the DES
            // key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure prints the stack trace and yields null, so callers get no exception.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return (object == null);
    }

    private static boolean isLess(int first, int second) {
        return (first < second);
    }

    /**
     * Identity comparison, suitable for enum constants such as PlayerVersion.
     */
    private static boolean isNotSame(Object first, Object second) {
        return (!(first == second));
    }

    @Override
    public SkinUtil getSkin(Player player) {
        // The cache keyed by player UUID is checked first, so each player's profile is read at
        // most once after a skin is found.
        if (isNonZero(SkinUtil.skinCache.containsKey(player.getUniqueId()) ? 1 : 0)) {
            return SkinUtil.skinCache.get(player.getUniqueId());
        }
        try {
            CraftPlayer craftPlayer = (CraftPlayer)player;
            EntityPlayer entityPlayer = craftPlayer.getHandle();
            // Taking the first element picks one textures property even if the profile holds
            // several, and yields null when it holds none.
            Property property = entityPlayer.getProfile().getProperties().get(strings[ints[13]]).stream().findFirst().orElse(null);
            if (isNotNull(property)) {
                SkinUtil skin = new SkinUtil(property.getValue(), property.getSignature());
                SkinUtil.skinCache.put(player.getUniqueId(), skin);
                return skin;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // A failed read falls back to STEVE without caching it, so the next call tries the
            // profile again.
            return SkinUtil.STEVE;
        }
        "".length();
        if (" ".length() >= "  ".length()) return null;
        // A profile without a textures property also ends with STEVE, uncached.
        return SkinUtil.STEVE;
    }

    // Decrypts a Base64 string with a cipher keyed by a digest of the given key
    private static String desDecryptNoKey(String encoded, String key) {
        try {
            // The full digest is used as key bytes here, unlike desDecrypt, which cuts it to a
            // fixed length; decryption mode and the null-on-failure result are the same.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
