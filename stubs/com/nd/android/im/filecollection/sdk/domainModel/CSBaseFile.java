// Stand-in for the file-collection SDK of the maker (com.nd.android.im.filecollection.sdk), absent from the sources:
// a file of a collection (e.g. a group's shared files) as the content service holds it.
package com.nd.android.im.filecollection.sdk.domainModel;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.IEntityBean;

/**
 * A file of a collection, holding the entry (IEntityBean) the server or the database gave for it.
 */
public class CSBaseFile implements ICSEntity {

    private final IEntityBean mBeanData;
    private String mLocalPath;

    public CSBaseFile(IEntityBean pBeanData) {
        mBeanData = pBeanData;
    }

    @Override
    public IEntityBean getBeanData() {
        return mBeanData;
    }

    @Override
    public long getID() {
        return mBeanData.getEntityID();
    }

    /** The id of the file on the content service. */
    public String getDentryID() {
        return mBeanData.getDentryID();
    }

    @Override
    public String getName() {
        return mBeanData.getName();
    }

    public String getMd5() {
        return mBeanData.getMd5();
    }

    public long getSize() {
        return mBeanData.getFileSize();
    }

    /** Where the file was downloaded to; null before. */
    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String pLocalPath) {
        mLocalPath = pLocalPath;
    }

    /** A secret file may not be forwarded. */
    public boolean isSecret() {
        return mBeanData.getSecretFlag() != 0;
    }

    @Override
    public boolean isTop() {
        return mBeanData.getTopFlag() != 0;
    }
}
