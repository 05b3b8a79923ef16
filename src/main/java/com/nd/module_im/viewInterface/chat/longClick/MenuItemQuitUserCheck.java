package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.permissionCheck.QuitUserPermissionChecker;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A long-click menu entry of a message that a user who has left the organisation may not use: a
 * click asks the quit-user check first and acts (doOnAllowClick) only when it passes; otherwise
 * the check's message is shown. Entries that get no check result or translation ignore them.
 */
public abstract class MenuItemQuitUserCheck implements IChatListLongClickMenu {

    @Override
    public void onClick(final Context context, final ISDPMessage message) {
        QuitUserPermissionChecker.getInstance().checkForMessagePermission()
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allowed) {
                        if (Boolean.TRUE.equals(allowed)) {
                            doOnAllowClick(context, message);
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

    public abstract void doOnAllowClick(Context context, ISDPMessage message);

    @Override
    public int getIConResId() {
        return 0;
    }

    public void onSuccess(Context context, ISDPMessage message) {
    }

    public void onFail(Context context, String reason) {
    }

    public void onTranslateSuccess(long itemId, String translatedText) {
    }

    public void onTranslateFailed(long itemId, int errorCode, String errorMessage) {
    }
}
