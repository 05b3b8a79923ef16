/*
 * Long-press menu action that saves a chat message to the collection. Video and rich messages go
 * straight to CollectionMessageHelper, and a failure there is shown as a toast. Every other
 * message first passes through FileMessageChecker, and this class acts as its result callback. If
 * the checker does not intervene, the save happens at once; otherwise saving is left to onSuccess,
 * and onFail shows the checker's reason. Equality depends only on the class, so all instances
 * count as the same menu item.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.forward.CollectionMessageHelper;
import com.nd.module_im.im.forward.MessageCollectionManager;
import com.nd.module_im.im.presenter.forwardChecker.FileMessageChecker;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 会话消息列表收藏
 *
 */
public class MenuItemCollection extends MenuItemQuitUserCheck implements ICheckResult{
    public MenuItemCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        // A null context or a null message makes the click do nothing.
        if (context == null || message == null) {
            return;
        }

        if (message instanceof VideoMessageImpl || message instanceof IRichMessage) {
            try {
                // The trailing true flag is passed through unchanged. Any exception is printed and
                // reported to the user with the collect-failed toast instead of propagating.
                CollectionMessageHelper.INSTANCE.saveToCollection(context, message, true);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                ToastUtils.display(context, R.string.im_chat_msg_collect_failed);
            }
        } else {
            FileMessageChecker checker = new FileMessageChecker();
            // When check returns false the save runs right away; when it returns true, this method
            // does nothing more and saving depends on the onSuccess callback.
            if (!checker.check(context, message, this)) {
                MessageCollectionManager.INSTANCE.saveToCollection(context, message, true);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_collect;
    }

    /**
     * Because && binds tighter than ||, this reads as (o != null && o instanceof
     * MenuItemCollection) || super.equals(o). So any two MenuItemCollection instances are equal,
     * whatever their label or icon.
     */
    @Override
    public boolean equals(Object o) {
        // 如果是MenuItemCollection，不比较label和Icon
        return (o != null) && (o instanceof MenuItemCollection) || super.equals(o);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onSuccess(Context context, ISDPMessage message) {
        // The checker approved the message, so the save that doOnAllowClick skipped is performed
        // here, with the same flag.
        MessageCollectionManager.INSTANCE.saveToCollection(context, message, true);
    }

    @Override
    public void onFail(Context context, String reason) {
        // The reason string supplied by the checker is shown to the user as-is.
        ToastUtils.display(context, reason);
    }
}
