/*
 * Builds a horizontal, centred footer from a spinner and a text view in code, with no layout file.
 * setLoadState is the only place that shows or hides them, and the constructor calls it so the
 * footer starts empty.
 */
package com.nd.android.im.chatroom_ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * The footer of a room list: a spinner while the next page loads, "no more rooms" at the end,
 * nothing otherwise.
 */
public class LoadMoreView extends LinearLayout {

    /**
     * NORMAL hides both views, LOADING shows the spinner with the loading text, and NO_MORE shows
     * only the no-more text.
     */
    public enum LoadState {
        NORMAL,
        LOADING,
        NO_MORE
    }

    private ProgressBar progressBar;
    private TextView textView;
    private LoadState loadState = LoadState.NORMAL;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same list-item spacing is used as padding on all four sides.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Needed so the views start hidden; without it both would show after construction.
        setLoadState(LoadState.NORMAL);
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public void setLoadState(LoadState state) {
        // A null state is treated as NORMAL.
        loadState = state == null ? LoadState.NORMAL : state;
        progressBar.setVisibility(loadState == LoadState.LOADING ? View.VISIBLE : View.GONE);
        textView.setVisibility(loadState == LoadState.NORMAL ? View.GONE : View.VISIBLE);
        // The text is set even for NORMAL, where the view is hidden; for example, NO_MORE hides
        // the spinner and shows chatroom_list_no_more.
        textView.setText(loadState == LoadState.LOADING ? R.string.chatroom_list_loading : R.string.chatroom_list_no_more);
    }
}
