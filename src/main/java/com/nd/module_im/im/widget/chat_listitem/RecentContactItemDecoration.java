/*
 * Draws a divider under each visible row of a recent-contacts RecyclerView whose adapter position
 * is at least mFrom. The line is inset at its start by a font-scaled gap plus 20 dp. Rows whose
 * holder is a RecentContactItemView reporting isUp get a full-width line instead. The inset side
 * follows the layout direction read when the decoration is created, and even and odd positions
 * alternate between two drawables.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.widget.RecentContactItemView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 最近联系人 中置顶item的上下分隔线的样式
 */
@Keep
public class RecentContactItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read once at construction, so a later direction change in the org adapter does not reach
     * this instance.
     */
    private int layoutDirect= OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getLayoutDirection();
    private Drawable mDivider1;
    private Drawable mDivider2;
    private int mFrom;
    private int mPaddingStart;

    @Keep
    public RecentContactItemDecoration(Context context, int from) {
        mDivider1 = CommonSkinUtils.getDrawable(context, R.drawable.chat_list_line_short_bg);
        mDivider2 = CommonSkinUtils.getDrawable(context, R.drawable.chat_list_line_long_bg);
        mFrom = from;
        // Start inset: the FontPref size for level 8 of the current font style plus 20 dp
        // converted to pixels.
        mPaddingStart = FontPref.getSizeByLevel(context, FontPref.getFontStyle(), 8) + DisplayUtil.dip2px(context, 20.0F);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //处理置顶布局下方的分割线

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int index = manager.getPosition(child);
            // Positions before mFrom get no divider.
            if (index >= mFrom) {//Ignore things top
                int paddingStart = mPaddingStart;
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                if(holder instanceof RecentContactItemView){
                    if(((RecentContactItemView) holder).isUp()){
                        // Subtracting the whole inset leaves 0, so the line spans the full padded
                        // width.
                        paddingStart -= mPaddingStart;
                    }
                }

                int rightDraw=parent.getWidth() - parent.getPaddingRight();
                int leftDraw=parent.getPaddingLeft() + paddingStart;
                // In RTL the inset moves to the right end and the left edge is the plain padding.
                if(layoutDirect== View.LAYOUT_DIRECTION_RTL){//icon on the right
                    leftDraw=parent.getPaddingLeft();
                    rightDraw=parent.getWidth() - parent.getPaddingRight()-paddingStart;
                }
                onDrawEnd(leftDraw,
                        rightDraw,
                        child, index, c);
            }
        }
    }

    private void onDrawEnd(int left, int right, View child, int i, Canvas c) {
        // The cast requires children laid out with RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        Drawable divider;
        int dividerHeight;
        int top;
        // Even positions use the short drawable and odd ones the long drawable; both are centred
        // on the child's bottom plus bottom margin, so bottom 200, margin 0 and height 2 give
        // bounds 199 to 201.
        if (i % 2 == 0) {
            divider = mDivider1;

            dividerHeight = divider.getIntrinsicHeight();
            top = child.getBottom() + params.bottomMargin - dividerHeight / 2;

            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        } else {
            divider = mDivider2;

            dividerHeight = divider.getIntrinsicHeight();
            top = child.getBottom() + params.bottomMargin - dividerHeight / 2;

            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        }
    }
}
