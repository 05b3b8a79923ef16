/* Stands in for the file-collection library's folder model CSBaseDir (absent): a folder holding its entry. */
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;

/**
 * A folder of a file collection, holding the entry (IEntityBean) the server or the database gave
 * for it: its name, parent and owner.
 */
public class CSBaseDir implements ICSEntity {
    private final IEntityBean mBeanData;

    public CSBaseDir(IEntityBean pBeanData) {
        mBeanData = pBeanData;
    }

    public IEntityBean getBeanData() {
        return mBeanData;
    }

    /** A folder is pinned to the top when its entry's top flag is set. */
    @Override
    public boolean isTop() {
        return mBeanData.getTopFlag() != 0;
    }
}
