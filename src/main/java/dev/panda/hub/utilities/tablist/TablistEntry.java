/*
 * Mutable holder for one tablist cell: its id, text, offline player, skin, column, slot, raw slot,
 * latency, and the PlayerTablist it belongs to. Every field has both a getter and a setter, so a
 * cell can be updated in place rather than rebuilt.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.utilities.tablist.player.PlayerTablist;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;

import java.beans.ConstructorProperties;

import org.bukkit.OfflinePlayer;

public class TablistEntry {
    private String id;
    private OfflinePlayer offlinePlayer;
    private TablistColumn column;
    private PlayerTablist tablist;
    private SkinUtil skin;
    /**
     * slot and rawSlot are stored and set independently; nothing in this class derives one from
     * the other.
     */
    private int slot;
    private int rawSlot;
    private int latency;
    private String text;

    /**
     * These java.beans names must follow the constructor's parameter order, not the field order.
     * Here text is third and column is sixth.
     */
    @ConstructorProperties(value={"id", "offlinePlayer", "text", "tablist", "skin", "column", "slot", "rawSlot", "latency"})
    public TablistEntry(String id, OfflinePlayer offlinePlayer, String text, PlayerTablist tablist, SkinUtil skin, TablistColumn column, int slot, int rawSlot, int latency) {
        // Arguments are stored as given, with no null or range checks, so callers must pass valid
        // slots and references.
        this.id = id;
        this.offlinePlayer = offlinePlayer;
        this.text = text;
        this.tablist = tablist;
        this.skin = skin;
        this.column = column;
        this.slot = slot;
        this.rawSlot = rawSlot;
        this.latency = latency;
    }

    public String getId() {
        return this.id;
    }

    public OfflinePlayer getOfflinePlayer() {
        return this.offlinePlayer;
    }

    public String getText() {
        return this.text;
    }

    public TablistColumn getColumn() {
        return this.column;
    }

    public void setColumn(TablistColumn column) {
        this.column = column;
    }

    public int getSlot() {
        return this.slot;
    }

    public int getRawSlot() {
        return this.rawSlot;
    }

    public int getLatency() {
        return this.latency;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setTablist(PlayerTablist tablist) {
        this.tablist = tablist;
    }

    public void setRawSlot(int rawSlot) {
        this.rawSlot = rawSlot;
    }

    public PlayerTablist getTablist() {
        return this.tablist;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setOfflinePlayer(OfflinePlayer offlinePlayer) {
        this.offlinePlayer = offlinePlayer;
    }

    public void setText(String text) {
        this.text = text;
    }

    public SkinUtil getSkin() {
        return this.skin;
    }

    public void setSkin(SkinUtil skin) {
        this.skin = skin;
    }
}
