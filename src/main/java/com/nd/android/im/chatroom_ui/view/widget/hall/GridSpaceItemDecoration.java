package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spaces around the cells of a two-column room grid: a full-width cell gets the space on both
 * sides, a half-width cell the space outside and half of it towards its neighbour.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final int space;

    public GridSpaceItemDecoration(GridLayoutManager.SpanSizeLookup spanSizeLookup, int space) {
        this.spanSizeLookup = spanSizeLookup;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 ? space : 0;
        outRect.bottom = space;
        if (spanSizeLookup.getSpanSize(position) >= 2) {
            outRect.left = space;
            outRect.right = space;
            return;
        }
        // the column of a half-width cell: count the half cells since the last full-width one
        int column = 0;
        for (int i = position - 1; i >= 0 && spanSizeLookup.getSpanSize(i) < 2; i--) {
            column = 1 - column;
        }
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == 0 ? space / 2 : space;
    }
}
