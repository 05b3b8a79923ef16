/*
 * Lets the user pick reminder recipients from the members of one group. The group's id is fixed in
 * the constructor and put into a member-selection page URI, along with a title and any uids chosen
 * before. The page is opened for a result; the chosen uids come back through
 * onSelectReminderResult, which replaces the stored selection, and getReminders returns a copy of
 * it. The URI keys are public constants, so other code can build or read the same query.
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
 * 从群中获取提醒用户
 */
public class SelectRemindFromGroup implements OnSelectReminderListener, OnSelectReminderResult {
    public static final String KEY_SELECTED = "selectedUids=";
    public static final String KEY_TITLE = "title=";
    public static final String KEY_SELECT_ALL_TITLE = "selectAllTitle";
    /**
     * Base URI ending in "gid=", so the group id must be the first value appended.
     */
    private static final String mSelectContactUri = "cmp://com.nd.social.im/select_group_member?gid=";
    private final List<String> mSelectUser = new ArrayList<>();
    private String mGid;

    /**
     * gid must not be null: onSelectReminder passes it to String.concat, which throws
     * NullPointerException on null.
     */
    public SelectRemindFromGroup(String gid) {
        this.mGid = gid;
    }

    @Override
    public void onSelectReminder(final Context pContext) {
        // The group id comes first, then the title, then the earlier selection. For gid "g1", the
        // URI starts "…?gid=g1&title=" followed by the localized string.
        String url = mSelectContactUri.concat(mGid).concat("&").concat(KEY_TITLE)
                .concat(pContext.getString(R.string.im_remind_select_member));
        // Joins the stored uids with commas and strips the trailing one. For ["u1","u2"] this
        // appends "&selectedUids=u1,u2". An empty selection adds nothing.
        if (!mSelectUser.isEmpty()) {
            url = url.concat("&").concat(KEY_SELECTED);
            for (String mid : mSelectUser) {
                url = url.concat(mid).concat(",");
            }
            url = url.substring(0, url.length() - 1);
        }

        AppFactory.instance().getIApfPage().goPageForResult(new PageUri(url), new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return 2001;
            }

            @Override
            public Activity getActivityContext() {
                // pContext must be an Activity, because the page result is delivered to the host
                // returned here.
                return (Activity) pContext;
            }
        });
    }

    @Override
    public void onSelectReminderResult(List<String> pResult) {
        // A null result leaves the current selection as it is. Any list, even an empty one,
        // replaces it.
        if (pResult != null) {
            mSelectUser.clear();
            mSelectUser.addAll(pResult);
        }
    }

    @Override
    public List<String> getReminders() {
        return new ArrayList<>(mSelectUser);
    }
}
