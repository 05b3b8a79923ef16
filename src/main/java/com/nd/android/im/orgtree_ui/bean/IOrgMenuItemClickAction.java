package com.nd.android.im.orgtree_ui.bean;

import android.content.Context;

/** What a custom item of the org tree's "more" menu does. */
public interface IOrgMenuItemClickAction {
    void onClick(Context context);
}
