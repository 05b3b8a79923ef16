/*
 * On click, opens the collection component's send page through AppFactory for a result, with the
 * chat's Activity as the caller. A chosen item therefore comes back to that Activity's result
 * handling. Label, icon and the "collection" server code are fixed.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 功能：发送收藏。打开收藏组件的选择页，选中的收藏按请求码 27 回到聊天页发送。
 */
@Keep
public class BottomFunction_Collection extends BottomFunctionBase {
    /**
     * The component page address that is wrapped in a PageUri to open the send page.
     */
    public static final String URL_SELECT_COLLECTION = "cmp://com.nd.social.collection/collection_send_page";

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_collection);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_collection;
    }

    @Override
    public void onClick(Context context) {
        // Declared final so the anonymous callback below can return it; a context that does not
        // resolve to an Activity makes the click do nothing.
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity == null) {
            return;
        }
        EventAspect.triggerEvent("IM_talk_input", "发送收藏");
        // The ICallBackListener tells AppFactory which Activity starts the page and with which
        // request code; the result handler must expect that same code.
        AppFactory.instance().goPageForResult(new PageUri(URL_SELECT_COLLECTION), new ICallBackListener() {
            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public int getRequestCode() {
                return 27;
            }
        });
    }

    @Override
    public String getServerConfigCode() {
        // The code under which the server's configuration enables or disables this entry.
        return "collection";
    }
}
