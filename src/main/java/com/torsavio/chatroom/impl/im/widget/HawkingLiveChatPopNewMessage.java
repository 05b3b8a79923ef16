package com.torsavio.chatroom.impl.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The "new messages" tip over the chat list: counts the messages that came while the list was not
 * at its end, and shows while there are some.
 */
public class HawkingLiveChatPopNewMessage extends TextView {

    private int mCount;

    public HawkingLiveChatPopNewMessage(Context context) {
        super(context);
    }

    public HawkingLiveChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HawkingLiveChatPopNewMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return mCount;
    }

    public void addCount() {
        mCount++;
        showCount();
    }

    public void clearCount() {
        mCount = 0;
        showCount();
    }

    /** Shown while there are new messages, hidden otherwise. */
    public void checkVisibility() {
        setVisibility(mCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void showCount() {
        setText(getResources().getString(R.string.smart_chat_room_new_message_count, mCount));
        checkVisibility();
    }
}
