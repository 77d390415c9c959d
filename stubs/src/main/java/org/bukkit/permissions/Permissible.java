// Stand-in for Bukkit 1.8.8 org.bukkit.permissions.Permissible (stubs/): permission checks (op or granted nodes).
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
}
