/*
 * Lets the user pick reminder recipients from the contact list by opening a multi-select contact
 * page, then keeps what the page returns. onSelectReminder builds the page URI from the current
 * selection, so a second opening shows the earlier picks as checked. onSelectReminderResult
 * replaces the stored selection, and getReminders hands out a copy of it.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

/**
 * 从通讯录中获取提醒用户
 */
public class SelectRemindFromContact implements OnSelectReminderListener, OnSelectReminderResult{
    /**
     * Base page URI; its query already caps the selection at 20 contacts, so every later parameter
     * is appended with "&".
     */
    private static final String mSelectContactUri = "cmp://com.nd.social.im/contact_choose_multi?limitSize=20";
    /**
     * Uids chosen last time; filled only by onSelectReminderResult and read when building the URI
     * and in getReminders.
     */
    final List<String> mSelectUser = new ArrayList<>();

    @Override
    public void onSelectReminder(final Context pContext) {
        String url = mSelectContactUri;
        url = url.concat("&title=").concat(pContext.getString(R.string.im_remind_select_member));
        // Pre-checks earlier picks. For a selection of ["a","b"], the loop gives "&checkUids=a,b,"
        // and the substring drops the trailing comma to give "&checkUids=a,b". When nothing is
        // selected, the parameter is left out.
        if(!mSelectUser.isEmpty()){
            url = url.concat("&checkUids=");
            for(String mid : mSelectUser){
                url = url.concat(mid).concat(",");
            }
            url = url.substring(0,url.length()-1);
        }
        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return 2001;
            }

            @Override
            public Activity getActivityContext() {
                // The cast requires pContext to be an Activity; any other Context throws
                // ClassCastException when the page asks for its host.
                return (Activity)pContext;
            }
        });
    }

    @Override
    public void onSelectReminderResult(List<String> pResult) {
        // A null result is ignored, so the earlier selection stays. A non-null list, even an empty
        // one, replaces it entirely.
        if(pResult != null){
            mSelectUser.clear();
            mSelectUser.addAll(pResult);
        }
    }

    @Override
    public List<String> getReminders() {
        // Returns a copy, so callers can change it without touching the stored selection.
        return new ArrayList<>(mSelectUser);
    }
}
