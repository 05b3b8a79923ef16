/*
 * Opens the contact and group search picker for result, pre-filled from page uri parameters.
 * goPageForResult turns the seluids and selGids lists into SearchResult items and reads the title,
 * the limit and the VOrg flag. It hands all of these to the CheckContactActivity builder together
 * with a single contact header option and a total limit checker. The builder starts the picker
 * with the listener's context and request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.search_v2.activity.CheckContactActivity;
import com.nd.module_im.search_v2.activity.ContactSelectOption;
import com.nd.module_im.search_v2.activity.SelectOption;
import com.nd.module_im.search_v2.activity.TotalLimitChecker;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

public class CompPage_ChoseContacts2 extends CompPage_Base {


    /**
     * 显示VOrg
     */
    public static final String VORG_SHOW = "1";
    /**
     * 不显示VOrg
     */
    public static final String VORG_GONE = "0";

    /**
     * 显示vorg的参数
     */
    public static final String PARAM_SHOW_VORG = "showVOrg";

    private static final String PAGE_CONTACTS_CHOOSE = "chose_person_groups";

    /**
     * 标题
     */
    private static final String PARAM_TITLE = "title";
    /**
     * 已选用户id,传递的是整型,如:123,456,789
     */
    private static final String PARAM_SEL_UIDS = "seluids";
    /**
     * 已选群id,传递的是整型,如:123,456,789
     */
    private static final String PARAM_SEL_GIDS = "selGids";
    /**
     * 最多可选数量,传递的是整型
     */
    private static final String PARAM_LIMIT_SIZE = "limitSize";

    public CompPage_ChoseContacts2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACTS_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();
        boolean vorgEnable = true;
        String title = null;
        int limitNum = 0;
        ArrayList<SearchResult> selectedList = new ArrayList<>();
        // With no parameters the defaults stand: VOrg shown, no title, a limit of 0 and an empty
        // preselection.
        if (params != null && !params.isEmpty()) {
            // Only "0" turns VOrg off; "1", any other value or a missing value leaves it on.
            vorgEnable = !VORG_GONE.equals(params.get(PARAM_SHOW_VORG));
            title = params.get(PARAM_TITLE);
            String selectUidStr = params.get(PARAM_SEL_UIDS);
            String selectGidStr = params.get(PARAM_SEL_GIDS);
            if (params.containsKey(PARAM_LIMIT_SIZE)) {
                // limitNum stays 0 when the key is absent, and that value goes straight to
                // TotalLimitChecker.
                limitNum = StringUtils.getInt(params.get(PARAM_LIMIT_SIZE));
            }
            if (!TextUtils.isEmpty(selectUidStr)) {
                String[] uids = selectUidStr.split(",");
                for (String uid : uids) {
                    // Blank or non-numeric entries, for example in "1,,2", are skipped.
                    long parsedUid;
                    try {
                        parsedUid = Long.parseLong(uid.trim());
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    // Each parsed uid becomes a user item, so "12, 34" gives two preselected users
                    // after trimming.
                    SearchResult item = UserResultItem.fromUid(parsedUid);
                    selectedList.add(item);
                }
            }
            if (!TextUtils.isEmpty(selectGidStr)) {
                String[] gids = selectGidStr.split(",");
                // A group is preselected only if it is found among the user's local groups. An
                // unknown gid, or one that fails to parse, is dropped. For example, "5,x" with
                // group 5 not local gives no group items.
                for (String gid : gids) {
                    long parsedGid;
                    try {
                        parsedGid = Long.parseLong(gid);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(parsedGid);
                    if (group != null) {
                        // The item keeps the gid text as given and takes its conversation id and
                        // name from the local group.
                        SearchResult item = GroupResultItem.newInstance(gid, group.getConvid(), group.getGroupName(), MatchType.START);
                        selectedList.add(item);
                    }
                }
            }
        }
        ArrayList<SelectOption> options = new ArrayList<>();
        options.add(new ContactSelectOption());
        new CheckContactActivity.Builder2(callBackListener.getActivityContext())
                .setSearchType(new ContactSection(null))
                .setContactHeaders(options)
                .setSelectedContacts(selectedList)
                .setTitle(title)
                .setReachLimitOp(new TotalLimitChecker(limitNum))
                .setShowVorg(vorgEnable)
                .setReturnOnSubSelectResult(true)
                .startForResult(callBackListener.getRequestCode());
    }
}
