// Stand-in for the search widget SDK's flow layout package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.flow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 由 TagAdapter 提供标签的 FlowLayout
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;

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
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
