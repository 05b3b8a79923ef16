/*
 * A send-message button on other users' home pages, controlled by PROPERTY_OTHER_HOME_SEND_MSG; a
 * click opens the IM chat with that uid. The first time the button would be shown, the guidance
 * activity is launched once. A flag in a SharedPreferences store keeps that launch to once.
 */
package com.nd.pbl.pblcomponent.base.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.home.PblFriendsGuidanceActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.Collections;
import java.util.List;

/**
 * 他人主页的“发消息”：打开与该用户的聊天（cmp://com.nd.social.im/chat?uid=）；自己的主页上没有；
 * 第一次出现时先打开发消息的新手引导
 */
public class OtpSendMsgBtnProvider extends OtpBtnBaseProvider {

    /**
     * Store and key of the shown-once flag; any stored value counts as already shown.
     */
    private static final String GUIDANCE_STORE = "pbl_friends_guidance";
    private static final String GUIDANCE_KEY = "send_msg_guidance_shown";

    private static OtpSendMsgBtnProvider sInstance;

    public static synchronized OtpSendMsgBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OtpSendMsgBtnProvider();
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
        return "com.nd.pbl.pblcomponent:msg";
    }

    @Override
    protected boolean visible() {
        if (isSelf()) {
            return false;
        }
        // Called from the base getString only after the property check passes, so the guidance
        // opens only when the button is really shown.
        showGuidanceOnce();
        return true;
    }

    /**
     * 第一次出现“发消息”时打开发消息的新手引导（PblFriendsGuidanceActivity），每个安装一次
     */
    private void showGuidanceOnce() {
        final Context context = getContext();
        SharedPreferencesUtil store = new SharedPreferencesUtil(context, GUIDANCE_STORE);
        // Any non-null value stops the launch; clearing the store makes the guidance appear again.
        if (store.getString(GUIDANCE_KEY) != null) {
            return;
        }
        // The flag is written before the launch is posted, so repeated queries cannot post it
        // twice, even if the launch fails.
        store.putString(GUIDANCE_KEY, "true");
        // Posted to the main looper, so the activity is started on the main thread whichever
        // thread ran getString.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, PblFriendsGuidanceActivity.class);
                // A non-Activity context, such as the LifeComponent fallback, needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected String getButtonPropertyName() {
        return LifeConstant.PROPERTY_OTHER_HOME_SEND_MSG;
    }

    @Override
    protected String getButtonText() {
        return getContext().getString(R.string.starapp_life_other_home_send_msg);
    }

    @Override
    protected String getButtonStyle() {
        return LifeConstant.OTHER_HOME_BUTTON_STYLE_NOMAL_BLUE;
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
        // userId is the uid recorded by the latest getString.
        AppFactory.instance().goPage(getContext(), "cmp://com.nd.social.im/chat?uid=" + userId);
    }
}
