// Stand-in for Bukkit 1.8.8 org.bukkit.configuration.serialization.ConfigurationSerializable (stubs/).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
