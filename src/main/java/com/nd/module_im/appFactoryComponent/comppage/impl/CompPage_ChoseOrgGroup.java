/*
 * Opens the contact picker for choosing users and groups, pre-filled from page parameters, and
 * returns the choice to the caller under its request code. goPageForResult turns the parameter map
 * into a VOrg flag, a title, a list of preselected users and groups, and separate user and group
 * limits. It then passes all of them to the CheckContactActivity builder in one chain. With a null
 * or empty map the picker opens with VOrg shown, no title, nothing preselected and both limits at
 * zero.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.module_im.search_v2.activity.GroupSelectOption;
import com.nd.module_im.search_v2.activity.OrgSelectOption;
import com.nd.module_im.search_v2.activity.SelectOption;
import com.nd.module_im.search_v2.activity.SplitLimitChecker;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
   * 应用工厂组织群选取组件
   * 输入参数：
   * 如果输入参数为null，默认showVOrg为true
   * 否则
     showVOrg: 0不显示VOrg 1显示VOrg
     title: 标题
     selGids: 选中的群，用逗号分隔
     seluids: 选中的uid，用逗号分隔
     selectUserSize：选中的用户最大数量
     selectGroupSize：选中的群最大数量
   */
public class CompPage_ChoseOrgGroup extends CompPage_Base {

    /**
     * Only VORG_GONE is ever compared, so any other value of showVOrg, including a missing one,
     * leaves VOrg shown.
     */
    public static final String VORG_GONE = "0";
    public static final String VORG_SHOW = "1";
    /**
     * 组件参数
     * showVorg：是否显示VOrg
     */
    public static final String PARAM_SHOW_VORG = "showVOrg";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SEL_GIDS = "selGids";
    private static final String PARAM_SEL_UIDS = "seluids";
    private static final String PARAM_SELECT_USER_SIZE = "selectUserSize";
    private static final String PARAM_SELECT_GROUP_SIZE = "selectGroupSize";
    /**
     * Page name this component answers to, returned by getPageName.
     */
    private static final String PAGE_CONTACTS_CHOOSE = "chose_org_groups";
    @Override
    public String getPageName() {
        return PAGE_CONTACTS_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();
        // Defaults that stay in force when the map is null or empty; the flag starts true, so an
        // absent parameter shows VOrg.
        boolean isShowVorg = true;
        String title = null;
        ArrayList<SearchResult> selects = new ArrayList<SearchResult>();
        // A zero limit is passed to SplitLimitChecker unchanged; what zero means is decided there.
        int selectUserSize=0;
        int selectGroupSize=0;
        if (params != null && !params.isEmpty()) {
            String showVOrg = params.get(PARAM_SHOW_VORG);
            // Example: "0" gives false, while "1", any other text or null all give true.
            isShowVorg = !VORG_GONE.equals(showVOrg);
            title = params.get(PARAM_TITLE);
            String seluids = params.get(PARAM_SEL_UIDS);
            String selGids = params.get(PARAM_SEL_GIDS);
            if (!TextUtils.isEmpty(seluids)) {
                // Example: "12,34" adds user items for uids 12 and 34. Each entry must parse as a
                // long, so "12,,34" or "12, 34" throws NumberFormatException out of the method and
                // the picker never opens. Users are added before groups, so they come first in the
                // selection.
                String[] ids = seluids.split(",");
                for (String id : ids) {
                    UserResultItem item = UserResultItem.fromUid(Long.parseLong(id));
                    selects.add(item);
                }
            }

            if (!TextUtils.isEmpty(selGids)) {
                final String[] ids = selGids.split(",");
                for (String id : ids) {
                    // Groups are looked up only in the local group list. A gid not found there is
                    // silently left out of the preselection instead of failing, but a non-numeric
                    // gid still throws.
                    final Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(id));
                    if(localGroup !=null){
                        // The gid string is passed unchanged; the conversation id and name come
                        // from the cached Group.
                        final GroupResultItem groupResultItem = GroupResultItem.newInstance(id, localGroup.getConvid(), localGroup.getGroupName(), MatchType.START);
                        selects.add(groupResultItem);
                    }
                }
            }

            // The key is checked first, so an absent key keeps the limit at zero; a present value
            // is converted by StringUtils.getInt.
            if(params.containsKey(PARAM_SELECT_USER_SIZE)){
                String sut = params.get(PARAM_SELECT_USER_SIZE);
                selectUserSize = StringUtils.getInt(sut);
            }

            if(params.containsKey(PARAM_SELECT_GROUP_SIZE)){
                String sgt = params.get(PARAM_SELECT_GROUP_SIZE);
                selectGroupSize = StringUtils.getInt(sgt);
            }

        }
        // The picker header offers a group entry followed by an organization entry.
        ArrayList<SelectOption> headerOptions = new ArrayList<>();
        headerOptions.add(new GroupSelectOption());
        headerOptions.add(new OrgSelectOption());
        // Context and request code both come from the callback listener, so the result is
        // delivered to that listener's activity.
        new CheckContactActivity.Builder2(callBackListener.getActivityContext())
                .setContactSection(new ContactSection(null))
                .setContactHeaders(headerOptions)
                .setSelectedContacts(selects)
                .setTitle(title)
                .setReachLimitOp(new SplitLimitChecker(selectUserSize,selectGroupSize))
                .setShowVorg(isShowVorg)
                .startForResult(callBackListener.getRequestCode());
    }
}
