// Stand-in for Bukkit 1.8.8 org.bukkit.inventory.meta.FireworkMeta (stubs/).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    List<FireworkEffect> getEffects();
    boolean hasEffects();
    int getPower();
    void setPower(int power);
    @Override
    FireworkMeta clone();
}
