// Stand-in for the PermissionsEx plug-in (stubs/): present by name only; its groups reach PandaHub through Vault's Chat.
package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsEx extends JavaPlugin {
}
