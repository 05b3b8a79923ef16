// Stand-in for com.nd.android.im.filecollection.ui.base.menu.IMenuItemPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

/**
 * What the long-press menu's entries do with an entry of a collection.
 */
public interface IMenuItemPresenter {
    void rename(ICSEntity entity);

    void move(ICSEntity entity);

    void top(ICSEntity entity);

    void untop(ICSEntity entity);

    void delete(ICSEntity entity);

    void forward(ICSEntity entity);

    void forwardNetDisk(ICSEntity entity);
}
