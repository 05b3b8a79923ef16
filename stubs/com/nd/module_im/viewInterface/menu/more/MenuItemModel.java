/*
 * Stands in for the IM module's title-menu item model (com.nd.module_im.viewInterface.menu.more),
 * absent from the sources: one entry of the "more" menu of the conversation list and contacts.
 */
package com.nd.module_im.viewInterface.menu.more;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public abstract class MenuItemModel {
    private final int mId;
    private final int mTitleRes;
    private final int mIconRes;

    protected MenuItemModel(int id, int titleRes, int iconRes) {
        mId = id;
        mTitleRes = titleRes;
        mIconRes = iconRes;
    }

    public int getId() {
        return mId;
    }

    public String getTitle(Context context) {
        return context.getString(mTitleRes);
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    public abstract void onClick(Activity activity);
}
