/*
 * Long-press menu action that forwards a message by opening contact selection in forward mode.
 * First, each IForwardChecker loaded through the service loader is asked in order; the first that
 * returns true ends the loop. In that case forwarding is left to this object's onSuccess, and
 * onFail shows the given reason. If no checker claims the message, forwarding starts at once.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.module_im.im.presenter.forwardChecker.IForwardChecker;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话消息列表转发按钮
 */
public class MenuItemForward extends MenuItemQuitUserCheck implements ICheckResult{
    /**
     * The static initializer fills this list once, and all instances share it. Checkers are kept
     * in the order the service loader returns them.
     */
    private static final List<IForwardChecker> mCheckers = new ArrayList<>();
    static{
        mCheckers.addAll(ServiceLoaderUtils.getFromServiceLoader(IForwardChecker.class));
    }

    public MenuItemForward() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_forward);
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        if (context == null || message == null) {
            return;
        }

        //校验转发结果{@link #onSuccess}
        for (IForwardChecker checker : mCheckers) {
            // Checkers after the first one returning true are never consulted.
            if (checker.check(context, message, this)) {
                return;
            }
        }

        // Reached when the list is empty or when every checker returned false.
        sendMessage(context, message);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_forward;
    }

    /**
     * Any two MenuItemForward instances are equal, whatever their label or icon.
     */
    @Override
    public boolean equals(Object o) {
        // 如果是MenuItemForward，不比较label和Icon
        return (o != null) && (o instanceof MenuItemForward) || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    /**
     * 发送消息
     * @param context
     * @param message
     */
    private void sendMessage(Context context, ISDPMessage message) {
        // Both the direct path and the onSuccess path record the forward event. Contact selection
        // is then started with the Activity unwrapped from the context.
        EventAspect.triggerEvent("IM_talk_news", "转发");
        SelectContactManager.startSelectContactActivityByForward(StyleUtils.contextThemeWrapperToActivity(context), message);
    }

    @Override
    public void onSuccess(Context context, ISDPMessage message) {
        sendMessage(context, message);
    }

    @Override
    public void onFail(Context context, String reason) {
        ToastUtils.display(context, reason);
    }
}
