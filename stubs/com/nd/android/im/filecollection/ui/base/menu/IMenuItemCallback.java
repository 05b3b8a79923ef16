// Stand-in for com.nd.android.im.filecollection.ui.base.menu.IMenuItemCallback of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

/**
 * Told by the menu's actions when an entry changed (renamed, pinned) or is gone, so the list
 * shows it.
 */
public interface IMenuItemCallback {
    void onEntityChanged(ICSEntity pEntity);

    void onEntityDeleted(ICSEntity pEntity);
}
