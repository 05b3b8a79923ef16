package com.nd.sdp.android.ndvote.module.voteoption.view;

import android.content.Context;
import android.widget.GridLayout;

/**
 * The grid that holds a vote's picture options, a fixed number of them on a row.
 */
public class VoteOptionGridView extends GridLayout {

    public VoteOptionGridView(Context context, int columns) {
        super(context);
        setColumnCount(columns);
    }
}
