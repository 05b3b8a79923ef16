/*
 * Turns an orgnode_choose_multi page URI into a call to the org tree adapter's multi-node picker.
 * The preselected ids, the title and the size limit come from the URI, and the caller's activity
 * and request code let the result come back to the caller.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * 选择多个组织节点 (cmp://com.nd.social.im/orgnode_choose_multi?title=&selNodeIds=1,2&limitSize=): the org tree's
 * node picker; the chosen node ids go back to the caller (extra nodeIds).
 */
public class CompPage_OrgNodeChooseMulti extends CompPage_Base {
    private static final String PAGE_ORG_NODE_CHOOSE_MULTI = "orgnode_choose_multi";

    @Override
    public String getPageName() {
        return PAGE_ORG_NODE_CHOOSE_MULTI;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ArrayList<Long> selNodeIds = new ArrayList<>();
        String ids = pageUri.getParamHaveURLDecoder("selNodeIds");
        // An absent or empty selNodeIds leaves the preselection empty; otherwise "1,2" splits into
        // two parts, each parsed by StringUtils.getLong, giving [1, 2].
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                selNodeIds.add(StringUtils.getLong(id));
            }
        }
        // limitSize is parsed by StringUtils.getInt, and the fifth argument is always passed as
        // null.
        OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelOrgNodesActivity(
                callBackListener.getActivityContext(), callBackListener.getRequestCode(), selNodeIds,
                pageUri.getParamHaveURLDecoder("title"), null, StringUtils.getInt(pageUri.getParamHaveURLDecoder("limitSize")));
    }
}
