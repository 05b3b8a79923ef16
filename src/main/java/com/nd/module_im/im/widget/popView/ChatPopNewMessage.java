package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 * The "new messages" tip over the chat list: shown while new messages arrive below the part of
 * the list being read; it counts them, and a click on it scrolls down to them.
 */
public class ChatPopNewMessage extends AppCompatTextView {
    private int mCount;

    public ChatPopNewMessage(Context context) {
        super(context);
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCount() {
        return mCount;
    }

    public void addCount() {
        mCount++;
        setText(getContext().getString(R.string.im_chat_messages_unread, mCount));
    }

    /** One more new message below: the tip shows the count. */
    public void showNewMessageTip() {
        addCount();
        setVisibility(View.VISIBLE);
    }

    /** A newer message than the one read arrived: the tip shows without counting. */
    public void showNewMessageHint() {
        if (mCount == 0) {
            setText(R.string.im_chat_new_message_hint);
        }
        setVisibility(View.VISIBLE);
    }

    /** Hiding the tip starts the count again. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            mCount = 0;
        }
    }
}
