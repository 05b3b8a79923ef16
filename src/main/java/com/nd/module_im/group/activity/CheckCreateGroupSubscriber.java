/*
 * Reacts to one Boolean permission-check result from an RxJava stream: true opens the member
 * picker to build a new group, false shows the permission checker's toast, and an error prints the
 * trace and shows a failure toast. The Activity is held only weakly, so each UI path re-reads it
 * first and quietly does nothing if it has already been collected.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.roles.checker.GroupRoleSelectAction;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import nd.sdp.android.im.permissionCheck.UserPermissionChecker;

import rx.Subscriber;

public class CheckCreateGroupSubscriber extends Subscriber<Boolean> {

    private WeakReference<Activity> mActivityWeakReference;

    public CheckCreateGroupSubscriber(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        Activity activity = mActivityWeakReference.get();
        if (activity != null) {
            ToastUtils.display(activity, R.string.im_chat_failed);
        }
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            doCreateGroup();
        } else {
            UserPermissionChecker.getInstance().showToastInUIThread();
        }
    }

    private void doCreateGroup() {
        Activity activity = mActivityWeakReference.get();
        if (activity != null) {
            EventAspect.triggerEvent("IM_group_home", "发起群聊");
            ArrayList<String> exclusionUserList = new ArrayList<>();
            exclusionUserList.add(IMGlobalVariable.getCurrentUri());
            // The limit 500 is used both as the title's format argument and as the selection cap,
            // so the two must change together; the current user's URI is excluded so they cannot
            // pick themselves.
            String title = activity.getString(R.string.im_chat_select_user_reach_limit, "500");
            SelectMemberActivity.start(activity, exclusionUserList, new GroupRoleSelectAction(), 500, title);
        }
    }
}
