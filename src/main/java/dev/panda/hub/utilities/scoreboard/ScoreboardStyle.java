/*
 * Numbering schemes for sidebar scores: a direction and the score given to the first line.
 */
package dev.panda.hub.utilities.scoreboard;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum ScoreboardStyle {
    KOHI(true, 15);

    private final boolean descending;
    private final int startNumber;
}
