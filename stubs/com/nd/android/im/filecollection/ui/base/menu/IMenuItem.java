// Stand-in for com.nd.android.im.filecollection.ui.base.menu.IMenuItem of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

/**
 * An entry of the long-press menu of a collection's entry: its title and what it does.
 */
public interface IMenuItem {
    int getTitleID();

    void onClick(ICSEntity pEntity);
}
