/*
 * Long-press menu action that saves a message's file to the network disk by firing the app event
 * event_save_to_netdisk with the file's md5 and file name. FileMessageChecker decides first. If it
 * does not intervene, only picture messages produce a file, namely the original picture. If it
 * intervenes, onSuccess uses the file of an IFileMessage. Both routes end in doForward, which
 * builds the event data.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.forwardChecker.FileMessageChecker;
import com.nd.module_im.im.presenter.forwardChecker.ICheckResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转存网盘
 * <p>
 */
public class MenuItemForwardNetDisk extends MenuItemQuitUserCheck implements ICheckResult {
    public MenuItemForwardNetDisk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public String getLabel(@NonNull Context context) {
        return context.getString(R.string.im_chat_save_netdisk);
    }

    @Override
    public void doOnAllowClick(Context context, ISDPMessage message) {
        saveToNetDisk(context, message);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_clouddisk;
    }

    private void saveToNetDisk(Context context, ISDPMessage message) {
        // The analytics event is recorded before the checker runs, so it fires even when nothing
        // is saved in the end.
        EventAspect.triggerEvent("IM_talk_news", "转存云盘");
        FileMessageChecker checker = new FileMessageChecker();
        if (!checker.check(context, message, this)) {
            ISDPFile file = null;
            // Only picture messages yield a file here. Any other type leaves file null, and
            // doForward then returns without feedback.
            if (ContentType.getTypeByString(message.getContentType()) == ContentType.PICTURE) {
                file = ((IPictureMessage) message).getOriPicture();
            }
            doForward(context, file);
        }
    }

    private void doForward(Context context, ISDPFile file) {
        if (file == null) {
            return;
        }

        String md5 = file.getMd5();
        // Without an md5 the event is not fired, and the user sees the literal text "md5 is null".
        if (TextUtils.isEmpty(md5)) {
            ToastUtils.display(context, "md5 is null");
        } else {
            MapScriptable data = new MapScriptable<>();
            data.put("md5", md5);
            String fileName = file.getName();
            if (TextUtils.isEmpty(fileName)) {
                // Fallback name: the md5, a dot, then whatever getMimeType returns, joined as-is.
                fileName = md5 + "." + file.getMimeType();
            }

            data.put("filename", fileName);
            AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", data);
        }
    }

    @Override
    public void onSuccess(Context context, ISDPMessage message) {
        // Messages approved by the checker that are not file messages are ignored.
        if (message instanceof IFileMessage) {
            IFileMessage fileMsg = (IFileMessage) message;
            doForward(context, fileMsg.getFile());
        }
    }

    @Override
    public void onFail(Context context, String reason) {
        ToastUtils.display(context, reason);
    }
}
