/*
 * Creates the bow teleport, rider and snowman gadgets, passing the plugin to each; this listener
 * registers no events of its own.
 */
package dev.panda.hub.listeners;

import dev.panda.hub.PandaHub;
import dev.panda.hub.listeners.gadget.BowTeleportGadget;
import dev.panda.hub.listeners.gadget.RiderGadget;
import dev.panda.hub.listeners.gadget.SnowmanGadget;

import org.bukkit.event.Listener;

public class GadgetListener implements Listener {

    public GadgetListener(PandaHub plugin) {
        new BowTeleportGadget(plugin);
        new RiderGadget(plugin);
        new SnowmanGadget(plugin);
    }

}
