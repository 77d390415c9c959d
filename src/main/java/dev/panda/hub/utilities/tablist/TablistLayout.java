/*
 * Describes what one tab-list cell, addressed by column and 1-based row, should show: text, skin
 * and ping. These default to empty text, SkinUtil.DEFAULT and TablistService.PING. Setters return
 * this so an adapter can chain them, and PlayerTablist.update matches each layout to its cell by
 * column and row.
 */
package dev.panda.hub.utilities.tablist;

import dev.panda.hub.services.TablistService;
import dev.panda.hub.utilities.tablist.utilities.SkinUtil;
import lombok.Getter;

@Getter
public class TablistLayout {
    private final TablistColumn column;
    private final int row;
    private String text = "";
    private SkinUtil skin = SkinUtil.DEFAULT;
    /**
     * Read when each layout is built, so a later change to PING affects only layouts made after
     * it.
     */
    private int ping = TablistService.PING;

    public TablistLayout(TablistColumn column, int row) {
        this.column = column;
        this.row = row;
    }

    public TablistLayout(TablistColumn column, int row, String text) {
        this(column, row);
        this.text = text;
    }

    public TablistLayout setText(String text) {
        this.text = text;
        return this;
    }

    public TablistLayout setSkin(SkinUtil skin) {
        this.skin = skin;
        return this;
    }

    public TablistLayout setPing(int ping) {
        this.ping = ping;
        return this;
    }
}
