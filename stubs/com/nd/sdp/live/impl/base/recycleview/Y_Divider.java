// Stand-in for the item divider helpers of the maker's live component (com.nd.sdp.live.impl.base.recycleview),
// absent from the sources: a line (colour, width and insets in dp) on a side of a list's rows.
package com.nd.sdp.live.impl.base.recycleview;

/**
 * The lines around one row of a list: one for each side that has one (null for none).
 */
public class Y_Divider {

    final Y_SideLine left;
    final Y_SideLine top;
    final Y_SideLine right;
    final Y_SideLine bottom;

    Y_Divider(Y_SideLine left, Y_SideLine top, Y_SideLine right, Y_SideLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** A line of a side: its colour, width and the insets at its ends (all in dp). */
    static class Y_SideLine {
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        Y_SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
