// Stand-in for the common-res library's NdLoading: a spinner that shows while something loads, with an
// optional progress text; finishing hides it and may show a message.
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NdLoading extends LinearLayout {

    private final TextView message;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(message);
    }

    /** Shows the spinner. */
    public void startLoading() {
        message.setText(null);
        setVisibility(VISIBLE);
    }

    /** Shows how far the load is. */
    public void updateProgress(long current, long total) {
        if (total > 0) {
            message.setText((current * 100 / total) + "%");
        }
    }

    /** Ends the load: hides the spinner, or on failure leaves the message (if any) in its place. */
    public void finishLoading(boolean failed, String text) {
        if (failed && !TextUtils.isEmpty(text)) {
            message.setText(text);
        } else {
            setVisibility(GONE);
        }
    }
}
