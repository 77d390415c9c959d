/*
 * Reads the title and inventory size of three selector menus from three separate files, each using
 * the same MENU.TITLE and MENU.SIZE keys.
 */
package dev.panda.hub.services;

import dev.panda.hub.managers.file.FileManager;
import dev.panda.hub.utilities.file.FileConfig;

public final class SelectorService {

    public static String SERVER_SELECTOR_TITLE;
    public static int SERVER_SELECTOR_SIZE;
    public static String SUB_SERVER_SELECTOR_TITLE;
    public static int SUB_SERVER_SELECTOR_SIZE;
    public static String LOBBY_SELECTOR_TITLE;
    public static int LOBBY_SELECTOR_SIZE;

    private SelectorService() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    public static void init() {
        // All three files are fetched before any value is read, so each must be available from
        // FileManager when init runs.
        FileConfig serverConfig = FileManager.getFileConfig("server-selector");
        FileConfig subServerConfig = FileManager.getFileConfig("sub-server-selector");
        FileConfig lobbyConfig = FileManager.getFileConfig("lobby-selector");

        SERVER_SELECTOR_TITLE = serverConfig.getString("MENU.TITLE");
        // Stored as read; a missing key yields 0.
        SERVER_SELECTOR_SIZE = serverConfig.getInt("MENU.SIZE");
        SUB_SERVER_SELECTOR_TITLE = subServerConfig.getString("MENU.TITLE");
        SUB_SERVER_SELECTOR_SIZE = subServerConfig.getInt("MENU.SIZE");
        LOBBY_SELECTOR_TITLE = lobbyConfig.getString("MENU.TITLE");
        LOBBY_SELECTOR_SIZE = lobbyConfig.getInt("MENU.SIZE");
    }
}
