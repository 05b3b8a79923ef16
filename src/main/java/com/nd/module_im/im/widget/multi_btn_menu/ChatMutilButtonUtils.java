/*
 * Builds the ordered list of buttons for a chat's multi-select bar: forward first, then
 * send-to-email, then delete. The email button is added only when the email plugin component
 * reports itself available. Each button shares the same context and presenter. When either
 * argument is null the method returns null rather than an empty list, so callers must check for
 * null.
 */
package com.nd.module_im.im.widget.multi_btn_menu;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButtonBase;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButton_Delete;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButton_Forward;
import com.nd.module_im.im.widget.multi_btn_menu.impl.ChatMutilButton_ToEmail;

import java.util.ArrayList;
import java.util.List;

public class ChatMutilButtonUtils {

    public static List<ChatMutilButtonBase> getMutilButtonList(Context context, IChatFragmentPresenter
            presenter) {

        List<ChatMutilButtonBase> btnList = null;

        if (context != null && presenter != null) {
            btnList = new ArrayList<>();

            ChatMutilButtonBase btnForward = new ChatMutilButton_Forward(context, presenter);
            btnList.add(btnForward);

            // The email button is optional, so the list holds two buttons without the plugin and
            // three with it, and delete is always last.
            if (IMComConfig.isComponentAvailable("com.nd.sdp.component.im-emailplugin")) {
                ChatMutilButtonBase btnEmailSend = new ChatMutilButton_ToEmail(context, presenter);
                btnList.add(btnEmailSend);
            }
            ChatMutilButtonBase btnDelete = new ChatMutilButton_Delete(context, presenter);
            btnList.add(btnDelete);
        }

        return btnList;
    }
}
