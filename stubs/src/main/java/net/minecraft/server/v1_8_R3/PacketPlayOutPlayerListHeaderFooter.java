// Stand-in for Minecraft's v1_8_R3 (NMS) PacketPlayOutPlayerListHeaderFooter (stubs/): the tab list's header (a) and footer (b).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet<Object> {
    private IChatBaseComponent a;
    private IChatBaseComponent b;

    public PacketPlayOutPlayerListHeaderFooter() {
    }

    public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
        this.a = header;
    }

    /** Stand-in only: read by CraftPlayer.tabList(). */
    public IChatBaseComponent getHeader() {
        return a;
    }

    public IChatBaseComponent getFooter() {
        return b;
    }
}
