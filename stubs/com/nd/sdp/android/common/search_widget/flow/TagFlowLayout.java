// Stand-in for the search widget SDK's flow layout package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 由 TagAdapter 提供标签的 FlowLayout
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    /** A tap on a tag; true when handled. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 用新的数据替换全部标签
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
                @Override
                public void onChanged() {
                    mSelectedPositions.clear();
                    changeAdapter();
                }
            });
        }
        mSelectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        mSelectedPositions.addAll(mTagAdapter.getPreCheckedList());
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View view = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            view.setSelected(mSelectedPositions.contains(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mSelectedPositions.remove(position)) {
                        mSelectedPositions.add(position);
                    }
                    v.setSelected(mSelectedPositions.contains(position));
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /** The positions of the selected tags (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedPositions);
    }
}
