/*
 * Base for cycle choices whose text is their title string resource, read through the given
 * Context. They are never custom and allow app-only reminding.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.content.Context;

/**
 * A cycle choice shown by its title.
 */
public abstract class BaseCycleItem implements ICycleItem {

    @Override
    public String getContent(Context pContext) {
        return pContext.getString(getTitle());
    }

    @Override
    public boolean isCustom() {
        return false;
    }

    @Override
    public boolean allowAppOnly() {
        return true;
    }
}
