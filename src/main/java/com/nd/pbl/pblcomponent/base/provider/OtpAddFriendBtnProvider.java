/*
 * A bottom button on another user's home page. It is shown when the page is not the current user's
 * and OtpRelationshipBtnProvider.isFriend is false. It is also hidden when
 * PROPERTY_OTHER_HOME_ADD_FRIENDS is off. A click triggers EVENT_IM_FRIEND_REQUEST with the page's
 * uid and the add operation. A bus receiver, registered once with the singleton, reloads the other
 * page when a success result is reported.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 他人主页的“加好友”：还不是好友时出现，点了以事件 im_event_operate_friend_request（operate 1）请 IM 加好友，
 * IM 答复（im_event_operate_friend_request_result，status 1 成功）后主页重新加载
 */
public class OtpAddFriendBtnProvider extends OtpBtnBaseProvider {

    private static OtpAddFriendBtnProvider sInstance;

    /**
     * The result receiver is registered only when the singleton is created, so each result event
     * is handled once. Every call still replaces the weak context reference.
     */
    public static synchronized OtpAddFriendBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OtpAddFriendBtnProvider();
            EventBus.registerReceiver(new EventReceiver<Map>() {
                @Override
                public void onEvent(String event, Map data) {
                    // Both sides go through String.valueOf, so the status matches whether it
                    // arrives as a number or as a string with the same digits. Null data, a
                    // missing status or any other status is ignored.
                    if (data != null && String.valueOf(LifeConstant.EVENT_IM_FRIEND_RESULT_SUCCESS).equals(
                            String.valueOf(data.get("status")))) {
                        // After the reload, getString runs visible() again, so the button
                        // disappears once isFriend reports the friendship.
                        sInstance.refreshOtherPage();
                    }
                }
            }, LifeConstant.EVENT_IM_FRIEND_RESPONSE_REDIRECT);
        }
        sInstance.setWeakReferenceContext(context);
        return sInstance;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT");
    }

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:friend";
    }

    @Override
    protected boolean visible() {
        // isFriend returns false when the IM check throws, so the button is shown in that case.
        return !isSelf() && !OtpRelationshipBtnProvider.isFriend(userId);
    }

    @Override
    protected String getButtonPropertyName() {
        return LifeConstant.PROPERTY_OTHER_HOME_ADD_FRIENDS;
    }

    @Override
    protected String getButtonText() {
        return getContext().getString(R.string.starapp_life_other_home_add_friend);
    }

    @Override
    protected String getButtonStyle() {
        return LifeConstant.OTHER_HOME_BUTTON_STYLE_WHITE;
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
        MapScriptable<String, Object> request = new MapScriptable<>();
        // userId is the uid recorded by the latest getString, that is, the page currently shown.
        request.put("uid", userId);
        request.put("operate", LifeConstant.EVENT_IM_FRIEND_OPERATE_ADD);
        AppFactory.instance().triggerEvent(getContext(), LifeConstant.EVENT_IM_FRIEND_REQUEST, request);
    }
}
