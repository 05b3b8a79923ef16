/*
 * A RecyclerView with no behaviour of its own. Its three constructors pass straight to
 * RecyclerView's, so the list can be built in code or inflated from layout XML.
 */
package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a live chat's messages.
 */
public class MessageRecycleViewCompat extends RecyclerView {

    public MessageRecycleViewCompat(Context context) {
        super(context);
    }

    public MessageRecycleViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRecycleViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
