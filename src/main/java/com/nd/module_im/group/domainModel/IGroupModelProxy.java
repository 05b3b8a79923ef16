package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 扩展模块对某类群的界面接管；返回 true / 非 null 表示已处理
 */
public interface IGroupModelProxy {

    boolean enterChatUI(Context context, Group group);

    boolean enterSettingUI(Context context, Group group);

    boolean enterSettingUIForResult(Activity activity, Group group);

    Class<?> getChatFragmentClass(Group group);

    boolean enterAtActivity(Activity activity, long gid, int requestCode);

    boolean enterHistoryActivity(Activity activity, String convId, String groupTitle, ISDPMessage message);
}
