/*
 * Opens the multi-member picker for result. The string parameters from the page uri become the
 * lists, limit, title and confirm event that the picker needs. goPageForResult parses these and
 * starts SelectMemberActivity with a SelectUserAction. When the user confirms, that action does
 * one of two things: it fires the named app factory event with the chosen uids, or, with no event
 * set, it returns them as the activity result under "uids" and closes the picker.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompPage_ChoseContacts extends CompPage_Base {

    private static final String PAGE_CHOOSE_USERS = "contact_choose_multi";

    private static final String PARAM_SELECTS = "selUids";
    private static final String PARAM_CHECK = "checkUids";
    private static final String PARAM_LIMIT_SIZE = "limitSize";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_CONFIRM_EVENT = "confirmEvent";
    private static final String PARAM_CONTACT_SELECT_PROVIDER_FILTER = "contactSelectProvider";

    private static final String RESULT_UIDS = "uids";

    public CompPage_ChoseContacts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Decides what happens when the picker confirms a selection, using the limit and the optional
     * confirm event name given at launch.
     */
    public static class SelectUserAction implements SelectMemberActivity.Action {

        private int mLimit;
        private int mSelected;
        private String mConfirmEvent;

        public SelectUserAction(int limit, int selected, String confirmEvent) {
            this.mLimit = limit;
            this.mSelected = selected;
            this.mConfirmEvent = confirmEvent;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void select(Activity activity, ArrayList<String> users, int selectLimit) {
            do{
                // A limit of 0 means no cap. Example: with limit 5 and 6 users, the toast is shown
                // and the break leaves the loop, so nothing is returned and the picker stays open.
                if ( mLimit != 0 && users.size() > mLimit) {
                    // The toast shows mLimit, matching the plain limit used in the exceedLimit text.
                    ToastUtils.display(activity, String.format(activity.getString(R.string.im_chat_exceed_selected_user_limit), mLimit));
                    break;
                }
                // With a confirm event, the uids go out as an event and the picker is not finished
                // here. Otherwise they go back in the result intent and the picker closes, with
                // the soft keyboard hidden first.
                if (!TextUtils.isEmpty(mConfirmEvent)) {
                    MapScriptable<String, ArrayList<String>> params = new MapScriptable<>();
                    params.put(RESULT_UIDS, users);
                    AppFactory.instance().triggerEvent(activity, mConfirmEvent, params);
                } else {
                    Intent data = new Intent();
                    data.putExtra(RESULT_UIDS, users);
                    activity.setResult(Activity.RESULT_OK, data);
                    ActivityUtil.hideSoftInput(activity);
                    activity.finish();
                }
            }while(false);
        }

        @Override
        public boolean isExcuteOnSubActivityResult() {
            // True only when no confirm event is set, which is the case where select delivers the
            // uids through the activity result.
            return TextUtils.isEmpty(mConfirmEvent);
        }

    }

    @Override
    public String getPageName() {
        return PAGE_CHOOSE_USERS;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> params = pageUri.getParam();
        ArrayList<String> selects = null;
        ArrayList<String> check = null;
        int limitSize = 0;
        boolean showVOrg = true;
        String title = null;
        String confirmEvent = null;
        String contactsSelectProviderStr = null;
        if (params != null) {
            if (params.containsKey(PARAM_SELECTS)) {
                String selectStr = params.get(PARAM_SELECTS);
                if (!TextUtils.isEmpty(selectStr)) {
                    // Splitting on commas keeps inner empty entries, so "1,,2" becomes ["1", "",
                    // "2"]. An empty value leaves the list null until it is replaced below.
                    String[] ss = selectStr.split(",");
                    selects = new ArrayList<>(Arrays.asList(ss));
                }
            }

            if (params.containsKey(PARAM_CHECK)) {
                String checkStr = params.get(PARAM_CHECK);
                if (!TextUtils.isEmpty(checkStr)) {
                    String[] ss = checkStr.split(",");
                    check = new ArrayList<>(Arrays.asList(ss));
                }
            }

            if (params.containsKey(PARAM_LIMIT_SIZE)) {
                // limitSize stays 0 when the key is absent, which the action treats as unlimited.
                limitSize = CommonUtils.getInt(params.get(PARAM_LIMIT_SIZE));
            }

            // Only the exact value "0" hides VOrg; a missing key or any other value shows it.
            showVOrg = !"0".equals(params.get("showVOrg"));

            if (params.containsKey(PARAM_TITLE)) {
                title = params.get(PARAM_TITLE);
            }

            if (params.containsKey(PARAM_CONFIRM_EVENT)) {
                confirmEvent = params.get(PARAM_CONFIRM_EVENT);
            }

            if (params.containsKey(PARAM_CONTACT_SELECT_PROVIDER_FILTER)) {
                contactsSelectProviderStr = params.get(PARAM_CONTACT_SELECT_PROVIDER_FILTER);
            }
        }

        // The picker always receives non-null lists, which are empty when nothing was passed.
        if (selects == null) {
            selects = new ArrayList<>();
        }

        if (check == null) {
            check = new ArrayList<>();
        }

        // The limit text is formatted here with limitSize (a limit of 5 puts 5 into the string's
        // placeholder) and is passed alongside the limit itself.
        String exceedLimit = getString(R.string.im_chat_exceed_selected_user_limit);
        exceedLimit = String.format(exceedLimit, limitSize);
        SelectMemberActivity.startForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode(),
                selects, check, new SelectUserAction(limitSize, selects.size(), confirmEvent), showVOrg,
                title, limitSize, exceedLimit, contactsSelectProviderStr);
    }

}
