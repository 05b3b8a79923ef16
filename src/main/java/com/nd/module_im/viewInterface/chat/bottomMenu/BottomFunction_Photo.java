/*
 * Bottom-menu button for sending pictures. A click records an analytics event and, given a
 * non-null context, resolves it to an Activity and lets PermissionUtils check photo permissions
 * and start picking.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.PermissionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 类功能：图片消息
 */
@Keep
public class BottomFunction_Photo extends BottomFunctionBase {

    public BottomFunction_Photo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_picture);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_picture;
    }

    @Override
    public void onClick(Context context) {
        // The event is recorded even when context is null and nothing is opened.
        EventAspect.triggerEvent("IM_talk_input", "发送照片");
        if (context != null ) {
            PermissionUtils.ensurePhotoAndStart(StyleUtils.contextThemeWrapperToActivity(context));
        }
    }

    @Override
    public String getServerConfigCode() {
        return "photo";
    }

    @Override
    public boolean equals(Object obj) {
        // Any two BottomFunction_Photo objects are equal, and hashCode uses the class name, so a
        // set treats all photo buttons as one entry.
        return (obj != null && obj instanceof BottomFunction_Photo) ? true : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
