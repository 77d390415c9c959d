// Stand-in for Bukkit 1.8.8 org.bukkit.entity.EntityType (stubs/): the kinds the stand-in spawns.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(Item.class), ARROW(Arrow.class), SNOWBALL(Snowball.class), ENDER_PEARL(EnderPearl.class), FIREWORK(Firework.class),
    PLAYER(Player.class), UNKNOWN(null);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }
}
