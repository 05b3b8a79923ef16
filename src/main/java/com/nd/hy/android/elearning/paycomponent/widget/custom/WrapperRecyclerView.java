/*
 * A RecyclerView subclass that adds no behaviour; each constructor passes its arguments straight
 * to RecyclerView, so a layout can inflate it with or without a style attribute.
 */
package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a pay page (an order's goods).
 */
public class WrapperRecyclerView extends RecyclerView {

    public WrapperRecyclerView(Context context) {
        super(context);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
