/*
 * Holds one shared static map from a player's UUID to another UUID.
 */
package dev.panda.hub.handlers;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

public class CommunicationHandler {

    public static Map<UUID, UUID> MESSAGE = Maps.newHashMap();

}
