// Stand-in for the item divider helpers of the maker's live component (com.nd.sdp.live.impl.base.recycleview),
// absent from the sources: a line (colour, width and insets in dp) on a side of a list's rows.
package com.nd.sdp.live.impl.base.recycleview;

/**
 * Builds the lines around a row: each side is set with whether it has a line, its colour, width
 * and end insets (dp).
 */
public class Y_DividerBuilder {

    private Y_Divider.Y_SideLine left;
    private Y_Divider.Y_SideLine top;
    private Y_Divider.Y_SideLine right;
    private Y_Divider.Y_SideLine bottom;

    public Y_DividerBuilder setLeftSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = has ? new Y_Divider.Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = has ? new Y_Divider.Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = has ? new Y_Divider.Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = has ? new Y_Divider.Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, top, right, bottom);
    }
}
