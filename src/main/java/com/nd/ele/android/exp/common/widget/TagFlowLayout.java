/*
 * A flow layout whose children come from a TagAdapter: setting an adapter clears the layout and
 * adds one view per item, in order.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 由 {@link TagAdapter} 填充标签的流布局
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Old tags are removed first, so setting null just empties the layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Views are built once here, so later changes to the adapter's data show only after
        // setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }
}
