/*
 * Selection option that opens the organisation-tree node picker through the UC org adapter, with
 * the users already chosen preselected. It collects user ids from the selection and derives a user
 * limit, plus matching hint text, from the LimitChecker. It then starts one of three picker
 * variants, depending on whether a virtual org is available and supported and whether search spans
 * the whole virtual org.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class OrgSelectOption implements SelectOption {
    public OrgSelectOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.im_chat_select_from_org;
    }

    @Override
    public void onClick(LimitChecker checker, ArrayList<SearchResult> contacts, View view) {
        Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
        ArrayList<String> uids = new ArrayList<>();
        // Groups in the selection are skipped; only user ids are passed as preselected nodes.
        for (SearchResult item : contacts) {
            if (item instanceof UserResultItem) {
                uids.add(((UserResultItem) item).getUid());
            }
        }
        int limit = 0;
        // Unlike the group option, a total limit is passed whole, without subtracting groups
        // already chosen. A split limit supplies its user limit, and any other checker leaves 0.
        if (checker instanceof TotalLimitChecker) {
            limit = ((TotalLimitChecker) checker).getLimit();
        }
        if (checker instanceof SplitLimitChecker) {
            limit = ((SplitLimitChecker) checker).getUserLimit();
        }
        String limitTip;
        // The hint is built only for a positive limit. This matches the checkers, which treat a
        // limit of 0 or less as no limit.
        if (limit > 0) {
            limitTip = activity.getString(R.string.im_max_select_conact_limit, limit);
        } else {
            limitTip = null;
        }

        IOrgTreeAdapter ucOrgAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        // Both the adapter and the component page must allow the virtual org, otherwise the plain
        // org picker is used. All three variants share request code 4098.
        if (ucOrgAdapter.isVOrgAvailable() && CompPage_OrgTree.isSupportVOrg()) {
            if (CompPage_OrgTree.isSearchUserFromWholeVOrg()) {
                ucOrgAdapter.startSelNodesActivity_VOrgMerge(activity, 4098,
                        limit, null, uids, (limitTip));
            } else {
                ucOrgAdapter.startSelNodesActivity_VOrg(activity, 4098,
                        limit, null, uids, limitTip);
            }
        } else {
            ucOrgAdapter.startSelNodesActivity(activity, 4098,
                    limit, null, uids, limitTip);
        }

    }
}
