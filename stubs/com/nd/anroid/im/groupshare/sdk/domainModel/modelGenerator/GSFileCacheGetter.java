// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: the list
// of a group's shared folder shown last in this session.
package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.List;

/**
 * Going back to a folder: the list it showed last, else what the database holds of it.
 */
public class GSFileCacheGetter implements IFileGetter {

    private final GSTenant mTenant;
    private final CSBaseDir mDir;
    private final int mLimit;

    public GSFileCacheGetter(Context pContext, ITenant pTenant, CSBaseDir pDir, String pConvID, int pLimit) {
        mTenant = (GSTenant) pTenant;
        mDir = pDir;
        mLimit = pLimit;
    }

    @Override
    public List<ICSEntity> getEntities() throws Exception {
        List<ICSEntity> cached = mTenant.getCachedEntities(mDir.getID());
        return cached != null ? cached : mTenant.getLocalEntities(mDir.getID(), mLimit);
    }
}
