package com.nd.hy.android.sdp.qa.view.callback;

import android.view.View;

/**
 * A click on a row of a Q&A list: the row's view and its position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
