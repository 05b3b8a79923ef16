// Stand-in for the common-res library's NdLoading: a spinner that shows while something loads, with an
// optional progress text; finishing hides it and runs the caller's follow-up command.
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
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

    /** Run when the loading view has finished (after a successful load). */
    public interface AnimEndCommand {
        void execute();
    }

    /** Ends the load: hides the spinner, then runs the command (if any). */
    public void finishLoading(boolean success, AnimEndCommand command) {
        setVisibility(GONE);
        if (command != null) {
            command.execute();
        }
    }
}
