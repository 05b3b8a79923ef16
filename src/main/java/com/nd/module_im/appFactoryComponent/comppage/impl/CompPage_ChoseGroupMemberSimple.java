/*
 * Opens a member picker for a single group, for result, using page uri parameters. goPageForResult
 * needs a non-zero gid; with no parameters or a gid that reads as 0, it logs an error and returns
 * without starting anything. The title, the select-all label and the comma-separated preselected
 * uids are optional and default to empty. All of them go to GroupMemberSelectActivity with the
 * listener's request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.group.activity.GroupMemberSelectActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * @Description 群成员选择页面
 */
public class CompPage_ChoseGroupMemberSimple extends CompPage_Base {
    private static final String PAGE_CHOSE_GROUPS = "select_group_member";

    public CompPage_ChoseGroupMemberSimple() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHOSE_GROUPS;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroupMember", "param is null");
            return;
        }
        long gid = 0L;
        if (params.containsKey("gid")) {
            gid = StringUtils.getLong(params.get("gid"));
        }
        // A missing gid key and a value that getLong turns into 0 are both rejected here.
        if (gid == 0L) {
            Logger.e("CompPage_ChoseGroupMember", "gid is null");
            return;
        }
        String title = "";
        if (params.containsKey("title")) {
            title = params.get("title");
        }
        //已选用户
        ArrayList<String> selects = new ArrayList<>();
        // Uids are taken as plain strings without parsing, so "7,8" preselects two entries.
        if (params.containsKey("selectedUids")) {
            selects.addAll(Arrays.asList(params.get("selectedUids").split(",")));
        }
        //全选显示
        String selectAllTitle = "";
        if (params.containsKey("selectAllTitle")) {
            selectAllTitle = params.get("selectAllTitle");
        }

        GroupMemberSelectActivity.startActivity(callBackListener.getActivityContext(), gid, title, selectAllTitle, selects,callBackListener.getRequestCode());
    }
}
