// Stand-in for Spigot 1.7.10 protocol hack's org.spigotmc.ProtocolInjector (stubs/): only its tab header/footer packet.
package org.spigotmc;

import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.Packet;

public class ProtocolInjector {

    public static class PacketTabHeader extends Packet {
        private final IChatBaseComponent header;
        private final IChatBaseComponent footer;

        public PacketTabHeader(IChatBaseComponent header, IChatBaseComponent footer) {
            this.header = header;
            this.footer = footer;
        }

        /** Stand-in only: read by CraftPlayer.tabList(). */
        public IChatBaseComponent getHeader() {
            return header;
        }

        public IChatBaseComponent getFooter() {
            return footer;
        }
    }
}
