// Stand-in for com.nd.android.im.filecollection.ui.base.menu.MenuItemPresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import java.util.List;

public abstract class MenuItemPresenter {
    public abstract void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId);

    public abstract void forward(ICSEntity entity);

    public abstract void forwardNetDisk(ICSEntity entity);

}
