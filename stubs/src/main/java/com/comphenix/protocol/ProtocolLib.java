// Stand-in for the ProtocolLib plug-in (stubs/): present by name only; PandaHub's 1.8 tab list only checks that it is installed.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLib extends JavaPlugin {
}
