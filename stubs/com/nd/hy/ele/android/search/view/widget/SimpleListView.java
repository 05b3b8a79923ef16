// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list that shows all of its adapter's rows one below the other (no scrolling of its own), for
 * lists inside a row of another list; a tap on a row is handed to the item click listener.
 */
public class SimpleListView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;

    public SimpleListView(Context context) {
        this(context, null);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(SimpleListViewAdapterFactory adapterFactory) {
        removeAllViews();
        int count = adapterFactory.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View row = adapterFactory.getView(position, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(SimpleListView.this, position);
                    }
                }
            });
            addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** Told which row of the list was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View parent, int position);
    }
}
