// Stand-in for the common UI SDK's bottom sheet menu package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.bottomsheet.menu;

import android.view.MenuItem;

/**
 * 底部菜单项，可标为高亮
 */
public abstract class BSMenuItemImpl implements MenuItem {

    private boolean mNeedHighLight;

    public boolean isNeedHighLight() {
        return mNeedHighLight;
    }

    public void setNeedHighLight(boolean needHighLight) {
        mNeedHighLight = needHighLight;
    }
}
