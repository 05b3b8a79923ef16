package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.permissionCheck.QuitUserPermissionChecker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A page that a user who has left the organisation may not open: goPage asks the quit-user check
 * first and opens the page (doOnAllowGoPage) only when it passes; otherwise the check's message is
 * shown.
 */
public abstract class CompPage_QuitUserPreCheck extends CompPage_Base {

    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        QuitUserPermissionChecker.getInstance().checkForMessagePermission()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allowed) {
                        if (Boolean.TRUE.equals(allowed)) {
                            doOnAllowGoPage(context, pageUri);
                        } else {
                            ToastUtils.display(context, QuitUserPermissionChecker.getInstance().getNotifyMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(context, QuitUserPermissionChecker.getInstance().getNotifyMessage());
                    }
                });
    }

    public abstract void doOnAllowGoPage(Context context, PageUri pageUri);
}
