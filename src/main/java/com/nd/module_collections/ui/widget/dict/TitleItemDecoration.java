/*
 * Reserves a strip above each list item that starts a new index letter and paints the letter on a
 * grey band there, only while the sort type is 101. A position starts a group when
 * IndexBar.getIndex of its favorite differs from that of the previous entry in mList. Because of
 * this, mList has to hold the same favorites, in the same order, as the adapter.
 */
package com.nd.module_collections.ui.widget.dict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * Group titles over the dictionary favorites sorted as new words (sort 101): a title row with the
 * index letter above the first favorite of each letter.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SORT_NEW_WORDS = 101;

    private final int mTitleHeight;
    private final Paint mBackground = new Paint();
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Favorite> mList = new ArrayList<>();
    private int mSortType;

    public TitleItemDecoration(Context context, int sortType) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24dp converted to pixels; used both as the reserved offset and as the band height.
        mTitleHeight = (int) (24 * density);
        mBackground.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        mText.setColor(Color.DKGRAY);
        mText.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mSortType = sortType;
    }

    public void setList(List<Favorite> list) {
        mList = list == null ? new ArrayList<Favorite>() : list;
    }

    public void setSortType(int sortType) {
        mSortType = sortType;
    }

    private boolean hasTitle(int position) {
        // Any other sort type, or a position outside mList such as -1, gets no title. If favorites
        // with the same letter are not next to each other, that letter gets a title at each place
        // it starts again.
        if (mSortType != SORT_NEW_WORDS || position < 0 || position >= mList.size()) {
            return false;
        }
        return position == 0 || !IndexBar.getIndex(mList.get(position)).equals(IndexBar.getIndex(mList.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The top offset pushes the child down, leaving the gap that onDraw paints into.
        outRect.set(0, hasTitle(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (hasTitle(position)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mBackground);
                // The letter is indented half a title height from the left padding and centred
                // vertically in the band.
                c.drawText(IndexBar.getIndex(mList.get(position)), parent.getPaddingLeft() + mTitleHeight / 2f,
                        bottom - mTitleHeight / 2f - (mText.ascent() + mText.descent()) / 2, mText);
            }
        }
    }
}
