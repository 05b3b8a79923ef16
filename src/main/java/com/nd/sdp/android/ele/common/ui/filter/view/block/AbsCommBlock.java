/*
 * Base for filter blocks stacked vertically. A subclass calls onBindData to keep the button id and
 * condition, then bindTilteLayout to add a 44 dp header row with a title, a subtitle and a fold
 * icon. Tapping the icon flips the opening flag on the condition held in mData, swaps the icon and
 * asks for a new layout. removeAllViewsInLayout drops the header references, so the next
 * bindTilteLayout inflates a fresh header.
 */
package com.nd.sdp.android.ele.common.ui.filter.view.block;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;

public abstract class AbsCommBlock extends LinearLayout implements IBlock {
    protected TextView mTextViewTitle;
    protected TextView mTextViewSubTitle;
    protected ImageView mImageViewFold;
    protected LinearLayout mTitleLayout;
    /**
     * Id passed to onBindData; kept for subclasses and not read in this class.
     */
    protected int mBtnId;
    protected AbsFilterCondition mData;

    public AbsCommBlock(Context context) {
        this(context, null);
    }

    public AbsCommBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCommBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void onBindData(int gnId, AbsFilterCondition data) {
        this.mBtnId = gnId;
        this.mData = data;
    }

    @Override
    public boolean onCheckLegal() {
        // Default accepts any input; RangeFilterBlock overrides it to check its two values against
        // limits.
        return true;
    }

    public void bindTilteLayout(AbsFilterCondition condition, boolean isShowOpenBtn) {
        // a title layout that was detached from this block is rebuilt
        if (mTitleLayout != null && mTitleLayout.getParent() == null) {
            mTitleLayout = null;
        }
        // Inflated with no parent, so the params given to addView below (full width, 44 dp high)
        // are the ones used; the header is added once and reused on later binds.
        if (mTitleLayout == null) {
            mTitleLayout = (LinearLayout)LayoutInflater.from(getContext())
                    .inflate(R.layout.ele_sort_filter_cmp_act_filter_title, null);
            mTextViewTitle = (TextView) mTitleLayout.findViewById(R.id.tvTitle);
            mTextViewSubTitle = (TextView) mTitleLayout.findViewById(R.id.tvSubTitle);
            mImageViewFold = (ImageView)mTitleLayout.findViewById(R.id.imageBtn);
            // Placeholder text, shown until a non-null condition supplies the real title.
            mTextViewTitle.setText("Title");
            mImageViewFold.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFoldBtn();
                }
            });
            this.addView(mTitleLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(getContext(), 44)));
        }
        if (condition != null) {
            mTextViewTitle.setText(condition.getTitle());
            mTextViewSubTitle.setText(condition.getSubTitle(getContext()));
            // INVISIBLE rather than GONE keeps the subtitle's space, so the header row does not
            // shift when the subtitle is hidden.
            mTextViewSubTitle.setVisibility(condition.isShowSubTitle() ? View.VISIBLE : View.INVISIBLE);
            if (condition.isOpening()) {
                mImageViewFold.setImageResource(condition.getDrawableFoldUp());
            } else {
                mImageViewFold.setImageResource(condition.getDrawableFoldDown());
            }
        }
        // Applied on every call, even with a null condition; RangeFilterBlock passes false to hide
        // the icon.
        mImageViewFold.setVisibility(isShowOpenBtn ? View.VISIBLE : View.INVISIBLE);
    }

    public void toggleFoldBtn() {
        // Does nothing until onBindData has set mData and bindTilteLayout has built the icon; the
        // flag flipped is on mData, not on the condition last passed to bindTilteLayout.
        if (mImageViewFold != null && mData != null) {
            mData.setOpening(!mData.isOpening());
            if (mData.isOpening()) {
                mImageViewFold.setImageResource(mData.getDrawableFoldUp());
            } else {
                mImageViewFold.setImageResource(mData.getDrawableFoldDown());
            }
            this.requestLayout();
        }
    }

    /**
     * Reads mData directly, so onBindData must have run first.
     */
    public boolean isShowingMore() {
        return mData.isOpening();
    }

    @Override
    public void removeAllViewsInLayout() {
        // Clearing these makes the next bindTilteLayout inflate and add a new header instead of
        // updating views that were already removed.
        mImageViewFold = null;
        mTitleLayout = null;
        mTextViewTitle = null;
        mTextViewSubTitle = null;
        super.removeAllViewsInLayout();
    }

    @Override
    public void onDestroy() {

    }
}
