/*
 * Supplies the "select from organization" option for picking group members. getTitle returns a
 * localized label, and startSelect opens the org-tree node picker. The request code, selection
 * mode, preselected ids, excluded ids and key are passed on unchanged; only the choice of picker
 * activity varies with virtual-organization support.
 */
package com.nd.module_im.group.bean.orgtree;

import android.app.Activity;
import android.content.Context;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.group.bean.OrgSelectorCallback;

import java.util.ArrayList;

public class OrgTreeGroupSelector implements OrgSelectorCallback {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_select_from_org);
    }

    @Override
    public void startSelect(Activity activity, int requestCode, ArrayList<String> selIds, ArrayList<String> excludeIds, int selMode, String selectKey) {
        IOrgTreeAdapter treeAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();

        // The adapter and the component page must both allow virtual organizations; if either does
        // not, the plain picker in the else branch is started instead.
        if (treeAdapter.isVOrgAvailable() && CompPage_OrgTree.isSupportVOrg()) {
            //多组织结构；查找用户时去搜索所有的组织，而不是只查找大部组织下的用户
            if (CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                treeAdapter.startSelNodesActivity_VOrgMerge(activity, requestCode, selMode, selIds, excludeIds, selectKey);
            } else {
                treeAdapter.startSelNodesActivity_VOrg(activity, requestCode, selMode, selIds, excludeIds, selectKey);
            }
        } else {
            treeAdapter.startSelNodesActivity(activity, requestCode, selMode, selIds, excludeIds, selectKey);
        }
    }
}
