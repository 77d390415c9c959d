/*
 * The two client protocol families whose tab lists are laid out differently.
 */
package dev.panda.hub.utilities.tablist.player.module;

public enum PlayerVersion {
    v1_7,
    v1_8
}
