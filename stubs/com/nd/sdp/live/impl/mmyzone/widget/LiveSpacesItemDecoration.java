// Stand-in for part of the maker's live module (com.nd.sdp.live.impl.mmyzone.widget), absent from the sources: space between the cards of "my live zone" lists (8dp around each card).
package com.nd.sdp.live.impl.mmyzone.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the cards of "my live zone" lists (8dp around each card).
 */
public class LiveSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public LiveSpacesItemDecoration(Context context) {
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, parent.getChildAdapterPosition(view) == 0 ? mSpace : 0, mSpace, mSpace);
    }
}
