// Stand-in for the group-share plug-in's screens (com.nd.anroid.im.groupshare.ui.move.activity), absent from the
// sources: the folder picker of a move in the group's shared files.
package com.nd.anroid.im.groupshare.ui.move.activity;

import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst.StorageType;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.modelGenerator.DirGetterInfo;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.move.activity.BaseMoveActivity;
import com.nd.anroid.im.groupshare.sdk.GroupShareSDK;
import com.nd.anroid.im.groupshare.sdk.domainModel.modelGenerator.GSFileGetter;
import com.nd.anroid.im.groupshare.sdk.domainModel.tenant.GSTenant;
import com.nd.anroid.im.groupshare.ui.utils.JumpUtils;

/**
 * The group (extra GROUP_ID) whose entries move; its folders come from the server.
 */
public class GSMoveActivity extends BaseMoveActivity {

    private static final int DIR_PAGE_LIMIT = 200;

    @Override
    protected ITenant getTenant() {
        return GroupShareSDK.getInstance().getTenantByBizID(getIntent().getLongExtra(JumpUtils.GROUP_ID, 0));
    }

    @Override
    protected IFileGetter generateDirGetter(CSBaseDir pDir) {
        ITenant tenant = getTenant();
        DirGetterInfo info = new DirGetterInfo(pDir.getID(), DIR_PAGE_LIMIT, 0, pDir.getSortType(), pDir.getOrderType());
        return new GSFileGetter(this, tenant, ((GSTenant) tenant).getConvID(), pDir, info, StorageType.No);
    }
}
