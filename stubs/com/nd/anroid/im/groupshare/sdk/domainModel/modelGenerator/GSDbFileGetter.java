// Stand-in for the group-share plug-in's SDK (com.nd.anroid.im.groupshare.sdk), absent from the sources: a group's
// shared folder as the user's database holds it.
package com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator;

import android.content.Context;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;

import java.util.List;

/**
 * The folder's first entries kept from the server's last first page (shown before it answers).
 */
public class GSDbFileGetter implements IFileGetter {

    private final GSTenant mTenant;
    private final CSBaseDir mDir;
    private final DirGetterInfo mInfo;

    public GSDbFileGetter(Context pContext, ITenant pTenant, CSBaseDir pDir, String pConvID, DirGetterInfo pInfo) {
        mTenant = (GSTenant) pTenant;
        mDir = pDir;
        mInfo = pInfo;
    }

    @Override
    public List<ICSEntity> getEntities() throws Exception {
        return mTenant.getLocalEntities(mDir.getID(), mInfo.getLimit());
    }
}
