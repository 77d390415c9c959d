// Stand-in for Minecraft's v1_7_R4 (NMS) IChatBaseComponent (stubs/): a chat text.
package net.minecraft.server.v1_7_R4;

public interface IChatBaseComponent {

    String getText();
}
