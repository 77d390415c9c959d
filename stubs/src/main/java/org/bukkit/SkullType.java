// Stand-in for Bukkit 1.8.8 org.bukkit.SkullType (stubs/).
package org.bukkit;

public enum SkullType { SKELETON, WITHER, PLAYER, CREEPER }
