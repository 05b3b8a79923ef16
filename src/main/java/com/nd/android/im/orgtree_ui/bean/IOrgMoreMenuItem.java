package com.nd.android.im.orgtree_ui.bean;

import android.content.Context;

/** An item of the org tree's "more" menu. */
public interface IOrgMoreMenuItem {
    String getLabel();

    int getICon();

    int getId();

    void onClick(Context context);
}
