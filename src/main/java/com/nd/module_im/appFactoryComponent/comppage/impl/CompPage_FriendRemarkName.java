/*
 * Opens the remark-name editor for the friend given by the uid page parameter, either plainly or
 * for a result. Both entry points apply the same checks in the same order: parameters present, uid
 * not empty, friend found locally. Each stops at the first failure with a log line or, for an
 * unknown friend, a toast.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.im.friend.ui.activity.FriendRemarkNameActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

public class CompPage_FriendRemarkName extends CompPage_Base {
    private static final String PAGE_FRIEND_REMARK_NAME = "friend_remark_name";
    private static final String KEY_UID = "uid";

    @Override
    public String getPageName() {
        return PAGE_FRIEND_REMARK_NAME;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }

        // The uid stays a string and is not parsed, so any non-empty value passes this check.
        final String Uid = params.get(KEY_UID);
        if (TextUtils.isEmpty(Uid)) {
            Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }

        // Only the local friend list is consulted; a uid missing from it gets the toast and the
        // editor is not opened.
        if (_IMManager.instance.getMyFriends().getFriendLocal(Uid) == null) {
            ToastUtils
                    .display(context, getString(R.string.im_chat_you_maybe_hasno_add_the_friend));
            return;
        }

        FriendRemarkNameActivity.start(context, Uid);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }

        final String Uid = params.get(KEY_UID);
        if (TextUtils.isEmpty(Uid)) {
            Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }

        if (_IMManager.instance.getMyFriends().getFriendLocal(Uid) == null) {
            ToastUtils.display(listener.getActivityContext(),
                    getString(R.string.im_chat_you_maybe_hasno_add_the_friend));
            return;
        }

        FriendRemarkNameActivity
                .startForResult(listener.getActivityContext(), Uid, listener.getRequestCode());
    }
}
