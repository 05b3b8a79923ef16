/*
 * Bottom-menu button that opens the enterprise cloud disk's file list in single-choice mode so the
 * user can pick one file to send. onClick first checks the conversation: a P2P conversation
 * without a server conversation id gets an error toast instead of navigation. Otherwise it records
 * an analytics event and hands a PageUri plus a callback listener to AppFactory.goPageForResult.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * 功能：从企业云盘中选择一个文件
 */
@Keep
public class BottomFunction_NetDisk extends BottomFunctionBase {

    //从企业云盘中选择一个文件
    public static final String URL_CHOOSE_FILE_FROM_NETDISK = "cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice";

	private boolean isClickEnable = true;

    @NonNull
    private IConversation mConversation;

    public BottomFunction_NetDisk(@NonNull IConversation conversation) {
        mConversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_net_disk);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_cloud;
    }

    @Override
    public void onClick(Context context) {
        // Only P2P conversations are checked; group or other conversation types always go on to
        // the picker.
        if (mConversation instanceof IConversation_P2P
                && TextUtils.isEmpty(((IConversation_P2P)mConversation).getServerConversationId()) ) {
            ToastUtils.display(context, R.string.im_chat_conversation_init_id_fail);
        } else {
			if (isClickEnable) {
				isClickEnable = false;
			}
            EventAspect.triggerEvent("IM_talk_input", "发送云盘文件");
            // The Context may be a theme wrapper, so it is resolved to the underlying Activity
            // that launches the page.
            selectFileFromNetDisk(StyleUtils.contextThemeWrapperToActivity(context));
        }
    }

    @Override
    public String getServerConfigCode() {
        return "cloud";
    }

    private void selectFileFromNetDisk(final Activity activity) {
        //页面跳转参数
        PageUri bd = new PageUri(URL_CHOOSE_FILE_FROM_NETDISK);

        //回调参数
        ICallBackListener cb = new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return 26;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        };

        //跳转
        AppFactory.instance().goPageForResult(bd, cb);
    }
}
