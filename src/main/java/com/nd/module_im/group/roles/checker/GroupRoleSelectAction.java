/*
 * Member-selection action that starts group creation with role templates. It checks that members
 * were chosen and that a network is available. It then shows a progress dialog the user cannot
 * cancel, loads all role templates on the network scheduler and handles the result on the main
 * thread. If templates exist it opens the template chooser; if not, it goes straight to a
 * join-settings screen. Both paths use the caller's request code.
 */
package com.nd.module_im.group.roles.checker;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.roles.activity.GroupRoleTemplateActivity;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GroupRoleSelectAction implements SelectMemberActivity.Action {

    public GroupRoleSelectAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void select(Activity activity, ArrayList<String> members, int requestCode) {
        // A null or empty selection returns before any dialog or request.
        if (members == null || members.size() == 0) {
            return ;
        }
        // When offline, shows a toast and stops before the request is made.
        if (!NetWorkUtils.isNetworkAvaiable(activity)) {
            ToastUtils.display(activity, R.string.im_chat_network_error);
            return ;
        }

        // The dialog cannot be cancelled, so it stays up until onNext, onCompleted or onError
        // dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0).cancelable(false)
                .progressIndeterminateStyle(false).content(R.string.im_chat_group_role_loading).build();
        dialog.show();

        // The request runs on the network scheduler, and the callbacks run on the main thread
        // because they touch the dialog and start activities.
        GroupRoleManager.INSTANCE.getAllTemplateObservable(activity).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RoleTemplate>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Dismissed here as well as in onTemplatesLoaded, so the dialog closes whichever
                // callback arrives.
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                // A failed load shows a toast and opens no screen.
                ToastUtils.display(activity, R.string.im_chat_group_role_loading_failed);
            }

            @Override
            public void onNext(List<RoleTemplate> templates) {
                onTemplatesLoaded(templates);
            }

            public void onTemplatesLoaded(List<RoleTemplate> templates) {
                dialog.dismiss();
                // A non-empty list opens the chooser. An empty list skips the template step and
                // starts the join screen without a template id.
                if (templates.size() > 0) {
                    GroupRoleTemplateActivity.start(activity, members, templates, requestCode);
                } else {
                    // 没有角色模板时直接进入建群页面
                    if(CompPage_GroupDetail.isUseAdvancedGroupVerification()){
                        CreateGroupJoinActivity.start(activity, members, requestCode);
                    }else{
                        CreateOldGroupJoinActivity.start(activity, members, requestCode);
                    }
                }
            }
        });
    }

    @Override
    public boolean isExcuteOnSubActivityResult() {
        return false;
    }
}
