/*
 * Lets a tap on a link open it while a long press on the text calls the row's long-click listener
 * instead. ACTION_DOWN records the time and resets the flag. A MOVE or UP event at least the
 * long-press timeout after DOWN fires the listener and consumes the event. Any other event goes to
 * LinkMovementMethod, which opens links on a tap.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Links in a chat text open on a tap; a long press on the text (on a link too) goes to the item's
 * long-click listener instead of opening the link.
 */
public class LongClickableLinkMovementMethod extends LinkMovementMethod {
    private final View.OnLongClickListener mLongClickListener;
    private long mDownTime;
    private boolean mLongPressed;

    public LongClickableLinkMovementMethod(View.OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Resets per gesture, so one long press cannot carry its flag into the next touch.
            mDownTime = event.getEventTime();
            mLongPressed = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mLongPressed
                && event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout()) {
            mLongPressed = true;
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick(widget);
            }
            return true;
        } else if (action == MotionEvent.ACTION_UP && mLongPressed) {
            // Consumes the release after a long press, so the link under the finger is not opened
            // as well.
            return true;
        } else if (action == MotionEvent.ACTION_UP
                && event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout()) {
            if (mLongClickListener != null) {
                mLongClickListener.onLongClick(widget);
            }
            return true;
        }
        // Shorter gestures keep normal link handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
