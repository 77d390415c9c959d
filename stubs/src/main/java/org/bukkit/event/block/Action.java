// Stand-in for Bukkit 1.8.8 org.bukkit.event.block.Action (stubs/).
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, PHYSICAL }
