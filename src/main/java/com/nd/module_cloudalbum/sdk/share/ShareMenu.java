/*
 * Packs share parameters into a MapScriptable and raises the app-factory event that asks the
 * social share component to show its menu. Availability is checked separately through the
 * inherited component check, using the share component id.
 */
package com.nd.module_cloudalbum.sdk.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.util.ComponentChecker;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 分享菜单
 */
public final class ShareMenu extends ComponentChecker {

    /**
     * Component id checked by isShareAvailable, and the event name the share component listens
     * for.
     */
    private static final String SHARE_COMPONENT_ID = "com.nd.social.socialShare";
    private static final String EVENT_SOCIALSHARE_PRESENT_COMPONENT_MENU = "event_socialshare_present_component_menu";

    /**
     * Keys of the payload map read by the share component.
     */
    private static final String SHARE_TITLE = "shareTitle";
    private static final String SHARE_CONTENT = "shareContent";
    private static final String SHARE_IMG_DENTRY_ID = "shareImgDentryId";
    private static final String SHARE_JUMP_WEB_URL = "shareJumpWebURL";
    private static final String SHARE_JUMP_CMP_URL = "shareJumpCmpURL";
    private static final String SHARE_EXTEND = "shareExtend";
    private static final String SHARE_BIZ_TYPE = "shareBizType";

    private static final String SHARE_VALUE_BIZ_TYPE = "com.nd.social.im";

    public static void presentShareMenu(@NonNull Context context,
                                        String picUrl,
                                        @NonNull String shareTitle,
                                        String shareContent,
                                        String shareJumpWebUrl,
                                        String shareJumpCmpUrl,
                                        Map<String, Object> shareExtends) {

        // The title is always sent. Content, image, web URL and cmp URL are added only when
        // non-empty, so callers can pass null or "" to omit them.
        MapScriptable data = new MapScriptable();
        data.put(SHARE_TITLE, shareTitle);
        if (!TextUtils.isEmpty(shareContent)) {
            data.put(SHARE_CONTENT, shareContent);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            data.put(SHARE_IMG_DENTRY_ID, picUrl);
        }
        if (!TextUtils.isEmpty(shareJumpWebUrl)) {
            data.put(SHARE_JUMP_WEB_URL, shareJumpWebUrl);
        }
        if (!TextUtils.isEmpty(shareJumpCmpUrl)) {
            data.put(SHARE_JUMP_CMP_URL, shareJumpCmpUrl);
        }
        // The business type is set unconditionally, and extensions are attached only when a map is
        // given.
        data.put(SHARE_BIZ_TYPE, SHARE_VALUE_BIZ_TYPE);
        if (shareExtends != null) {
            data.put(SHARE_EXTEND, shareExtends);
        }

        // Shows nothing directly; the menu appears only if a component handles this event.
        AppFactory.instance().triggerEvent(context, EVENT_SOCIALSHARE_PRESENT_COMPONENT_MENU, data);
    }

    /**
     * Delegates to the inherited ComponentChecker lookup with the share component id.
     */
    public static boolean isShareAvailable() {
        return isComponentAvailable(SHARE_COMPONENT_ID);
    }
}
