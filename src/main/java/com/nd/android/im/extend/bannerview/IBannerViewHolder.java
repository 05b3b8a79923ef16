package com.nd.android.im.extend.bannerview;

import android.content.Context;
import android.view.View;

/**
 * One banner shown below the toolbar: its view, and the release of what it holds when it is taken away.
 */
public interface IBannerViewHolder {
    View getView(Context context);

    void onDestroy();
}
