package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;
import android.support.annotation.NonNull;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Chat顶部Menu
 */
@Deprecated
public interface IChatTopMenu {

    /**
     * 获取本条目文字
     */
    @NonNull
    String getName(@NonNull Context context);

    /**
     * 获取本条目图标
     */
    int getICon();

    /**
     * 获取本条目排序名
     *
     * @return 本条目排序名
     */
    @NonNull
    String getSortName();

    /**
     * 点击事件
     */
    void onClick(@NonNull Context context, @NonNull IConversation conversation);

}
