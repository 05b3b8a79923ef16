package com.nd.hy.android.share;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.share.model.ShareInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Shares a course: hands the share on to the social share component's menu, which offers the platforms of the app.
 */
public class ShareManager {

    private static final String EVENT_SOCIAL_SHARE_PRESENT_MENU = "event_socialshare_present_menu";

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager instance() {
        return INSTANCE;
    }

    /**
     * The menu's title is the share title, or the share content when the title is empty.
     */
    public void share(Context context, ShareInfo shareInfo) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        String title = TextUtils.isEmpty(shareInfo.getShareTitle()) ? shareInfo.getShareContent() : shareInfo.getShareTitle();
        param.put("shareTitle", title);
        param.put("shareContent", shareInfo.getShareContent());
        param.put("shareImgURL", shareInfo.getImgUrl());
        param.put("shareImgLocalPath", shareInfo.getImgLocalPath());
        param.put("shareJumpWebURL", shareInfo.getShareWeblink());
        param.put("shareJumpCmpURL", shareInfo.getComponent_url());
        AppFactory.instance().triggerEvent(context, EVENT_SOCIAL_SHARE_PRESENT_MENU, param);
    }
}
