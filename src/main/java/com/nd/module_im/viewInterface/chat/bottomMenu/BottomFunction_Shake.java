/*
 * Bottom-menu button for the window-shake feature. The shake itself is the Action0 supplied by the
 * caller, and the button only gates it on network availability.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.functions.Action0;

/**
 * 功能：窗口抖动
 */
@Keep
public class BottomFunction_Shake extends BottomFunctionBase {

    @NonNull
    private Action0 mAction0;

    public BottomFunction_Shake(@NonNull Action0 action0) {
        mAction0 = action0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_shake);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shake;
    }

    @Override
    public void onClick(Context context) {
        // Without a network the action is not run and an error toast is shown instead, so the
        // callback never fires offline.
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_shake_network_error);
        } else {
            mAction0.call();
        }
    }

    @Override
    public String getServerConfigCode() {
        return "shakewindow";
    }

    @Override
    public boolean equals(Object obj) {
        // All shake buttons compare equal and share the class-name hash, so a set holds at most
        // one.
        return (obj != null && obj instanceof BottomFunction_Shake) ? true : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
