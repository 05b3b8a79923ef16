package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;

/**
 * A picture tile of the timeline's multi-picture grid.
 */
public class AttachImageForListView extends AttachImageBaseView {

    public AttachImageForListView(Context context) {
        super(context);
    }
}
