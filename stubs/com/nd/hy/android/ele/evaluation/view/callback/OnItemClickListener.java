// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.view.callback;

import android.view.View;

/** Told which row of a list was tapped. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
