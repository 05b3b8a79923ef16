// Stand-in for the IM module's separator decoration (package absent from the first commit), written from its
// caller (the contact picker's header list): a thin line below the rows at the given adapter positions only.
package com.nd.module_im.common.widget;

import android.content.res.Resources;

public class BetweenLastItemDecoration extends DividerDecoration {
    private final int[] mPositions;

    /** @param positionsWithDivider adapter positions that get a line below them */
    public BetweenLastItemDecoration(Resources resources, int... positionsWithDivider) {
        super(resources);
        mPositions = positionsWithDivider == null ? new int[0] : positionsWithDivider;
    }

    @Override
    protected boolean hasDivider(int position) {
        for (int p : mPositions) {
            if (p == position) {
                return true;
            }
        }
        return false;
    }
}
