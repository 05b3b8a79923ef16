package com.nd.module_im.group.domainModel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;

import org.json.JSONObject;

import rx.Observable;

/**
 * 群的领域模型：按群类型（普通群、院系群、推荐群、客服群...）打开聊天、设置界面
 */
public interface IGroupModel {

    void enterChatUI(Context context);

    void enterSettingUI(Context context);

    void enterSettingUIForResult(Activity activity);

    Class<?> getChatFragmentClass();

    /**
     * 群系统消息的显示内容；null 表示该类型的群不处理
     */
    Observable<Pair<Boolean, CharSequence>> getSysMsgContentSupplier(Context context, String msgType, JSONObject data);
}
