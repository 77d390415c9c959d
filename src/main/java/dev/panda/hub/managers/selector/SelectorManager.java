/*
 * Builds the server, sub-server and lobby selector managers and has each load its entries from
 * configuration at once, so a new instance is already filled. load can be called again later to
 * reload all three in the same fixed order.
 */
package dev.panda.hub.managers.selector;

import dev.panda.hub.managers.selector.lobby.LobbySelectorManager;
import dev.panda.hub.managers.selector.server.ServerSelectorManager;
import dev.panda.hub.managers.selector.server.SubServerSelectorManager;

import lombok.Getter;

@Getter
public class SelectorManager {
    private final ServerSelectorManager serverSelectorManager;

    private final SubServerSelectorManager subServerSelectorManager;

    private final LobbySelectorManager lobbySelectorManager;

    public SelectorManager() {
        this.serverSelectorManager = new ServerSelectorManager();
        this.subServerSelectorManager = new SubServerSelectorManager();
        this.lobbySelectorManager = new LobbySelectorManager();
        // load must run after all three fields are assigned, because it reaches them through the
        // getters and would hit null otherwise.
        load();
    }

    public void load(){
        getServerSelectorManager().loadServers();
        getSubServerSelectorManager().loadSubServers();
        getLobbySelectorManager().loadLobbies();
    }
}
