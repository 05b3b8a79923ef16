/*
 * Opens the group members chooser for result, configured by page uri parameters. goPageForResult
 * requires a non-empty gid that parses to a non-zero value. It then builds up to three optional
 * helpers: a ban permission checker, a role level sorter and a role change handler, each created
 * only when its flag is the string "true". The two uri lists, the limit, the tip text, the title
 * and the check-all flag go to GroupMembersChooseActivity along with the listener's context and
 * request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.group.activity.GroupMembersChooseActivity;
import com.nd.module_im.group.activity.MemberCheckableChecker_RoleHasNoBannedPermission;
import com.nd.module_im.group.activity.MemberSorter_RoleLevelPinyin;
import com.nd.module_im.group.presenter.impl.IOnRoleChangeDealer_CloseWhenLoseBanPri;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

public class CompPage_ChoseGroupMembers extends CompPage_Base{
    private static final String PAGE_CHOOSE_GROUP_MEMBERS = "choose_group_members";

    private String PARAM_GID = "gid";
    private String PARAM_CHECK_URIS = "checkUris";
    private String PARAM_FORCE_CHECK_URIS = "forceCheckUris";
    private String PARAM_NEED_BAN_PER_CHECK = "banPerCheck";
    private String PARAM_NEED_DEAL_AFTER_LOSE_BAN_PER_QUIT = "loseBanPerQuit";
    private String PARAM_SORT_NEED_ROLE_LEVEL_FIRST = "sortNeedRoleLevelFirst";
    private String PARAM_NEED_SELF = "needSelf";
    private String TRUE = "true";
    private String FALSE = "false";
    private String PARAM_LIMIT = "limit";
    private String PARAM_REACH_LIMIT_TIP = "reachLimitTip";
    private String PARAM_TITLE = "title";
    private String PARAM_NEED_CHECKALL = "needCheckAll";

    public CompPage_ChoseGroupMembers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHOOSE_GROUP_MEMBERS;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();
        String gidStr = null;
        if(params != null && !params.isEmpty()){
           gidStr = params.get(PARAM_GID);
        }

        // A null or empty parameter map leaves gidStr null, so the method returns here and the
        // later params.get calls never see a null map.
        if(TextUtils.isEmpty(gidStr)){
            Log.e(PAGE_CHOOSE_GROUP_MEMBERS, "gid is null");
            return;
        }
        long gid = StringUtils.getLong(gidStr);
        // A gid of 0 after parsing also ends the call without opening the chooser.
        if(gid == 0L){
            Log.e(PAGE_CHOOSE_GROUP_MEMBERS, "gid is unvalid");
            return;
        }

        String checkUris = params.get(PARAM_CHECK_URIS);
        ArrayList<String> checkUrisList = null;
        // An empty or absent list stays null rather than becoming an empty list, while "a,b" gives
        // two entries; the forced list below follows the same rule.
        if(!TextUtils.isEmpty(checkUris)){
            checkUrisList = new ArrayList<>(Arrays.asList(checkUris.split(",")));
        }

        String forceCheckUris = params.get(PARAM_FORCE_CHECK_URIS);
        ArrayList<String> forceCheckUrisList = null;
        if(!TextUtils.isEmpty(forceCheckUris)){
            forceCheckUrisList = new ArrayList<>(Arrays.asList(forceCheckUris.split(",")));
        }

        IOnRoleChangeDealer_CloseWhenLoseBanPri loseBanPerQuitDealer = null;
        // Flag values are case sensitive: only "true" creates the helper, while "TRUE" or "1"
        // leaves it null.
        if(TRUE.equals(params.get(PARAM_NEED_DEAL_AFTER_LOSE_BAN_PER_QUIT))){
            loseBanPerQuitDealer = new IOnRoleChangeDealer_CloseWhenLoseBanPri();
        }

        MemberCheckableChecker_RoleHasNoBannedPermission banPerChecker = null;
        if(TRUE.equals(params.get(PARAM_NEED_BAN_PER_CHECK))){
            banPerChecker = new MemberCheckableChecker_RoleHasNoBannedPermission();
        }

        MemberSorter_RoleLevelPinyin roleLevelSorter = null;
        if(TRUE.equals(params.get(PARAM_SORT_NEED_ROLE_LEVEL_FIRST))){
            roleLevelSorter = new MemberSorter_RoleLevelPinyin();
        }

        boolean needSelf = TRUE.equals(params.get(PARAM_NEED_SELF));

        int limit = 0;
        // The limit stays 0 when the key is absent.
        if(params.containsKey(PARAM_LIMIT)){
            limit = StringUtils.getInt(params.get(PARAM_LIMIT));
        }

        String title = params.get(PARAM_TITLE);

        String reachLimitTip = params.get(PARAM_REACH_LIMIT_TIP);

        // Check-all defaults to on; only the exact string "false" turns it off.
        boolean needCheckAll = !FALSE.equals(params.get(PARAM_NEED_CHECKALL));

        GroupMembersChooseActivity.start(callBackListener.getActivityContext(), callBackListener.getRequestCode(), gid, checkUrisList, forceCheckUrisList, banPerChecker, roleLevelSorter, needSelf, limit, reachLimitTip, loseBanPerQuitDealer, title, needCheckAll);
    }
}
