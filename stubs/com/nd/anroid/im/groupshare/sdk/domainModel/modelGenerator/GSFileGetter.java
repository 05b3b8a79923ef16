// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: a page of
// a group's shared folder from the group-share server.
package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.List;

/**
 * The page the info names, from the server; StorageType.Override keeps it as the folder's list
 * in the database and memory (first pages), StorageType.No does not (later pages).
 */
public class GSFileGetter implements IFileGetter {

    private final GSTenant mTenant;
    private final DirGetterInfo mInfo;
    private final StorageType mStorageType;

    public GSFileGetter(Context pContext, ITenant pTenant, String pConvID, CSBaseDir pDir, DirGetterInfo pInfo,
                        StorageType pStorageType) {
        mTenant = (GSTenant) pTenant;
        mInfo = pInfo;
        mStorageType = pStorageType;
    }

    @Override
    public List<ICSEntity> getEntities() throws Exception {
        return mTenant.getEntities(mInfo, mStorageType == StorageType.Override);
    }
}
