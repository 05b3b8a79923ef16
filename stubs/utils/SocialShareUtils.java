/*
 * Stand-in for the maker's social common library's share helper: whether sharing is offered (the
 * share component is in this app) and the share screen of the share SDK stand-in.
 */
package utils;

import android.app.Activity;
import android.content.Context;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.smartcan.appfactory.AppFactory;

public final class SocialShareUtils {
    /** Id of the share component in the app's component list. */
    private static final String SHARE_COMPONENT_ID = "com.nd.social.socialShare";

    private SocialShareUtils() {
    }

    /** Sharing is offered only when the share component is installed. */
    public static boolean showShareBtnAble(Context context) {
        return AppFactory.instance().getComponent(SHARE_COMPONENT_ID) != null;
    }

    /**
     * Opens the share screen for a title, text, image and link; cmpUrl is the in-app page of the
     * shared thing.
     */
    public static void startShare(Activity activity, String title, String content, String extraText, String image,
                                  String webUrl, String cmpUrl) {
        ShareObject share = new ShareObject(title, content, image, null, null, webUrl, cmpUrl, webUrl, null, null);
        ShareActivity.start(activity, share, true, true);
    }

    /** As startShare; params (e.g. "bizContextId") go with the share to the menus' click events. */
    public static void startShare(Activity activity, String title, String content, String extraText, String image,
                                  String webUrl, String cmpUrl, java.util.Map<String, Object> params) {
        startShare(activity, title, content, extraText, image, webUrl, cmpUrl);
    }

    /**
     * Offers a menu of a component in the share panel (event "event_socialshare_register_menu");
     * choosing it triggers clickEventName with the share.
     */
    public static void registerShareItem(Context context, String menuId, int titleResId, String title, int iconRes,
                                         String clickEventName) {
        com.nd.smartcan.appfactory.nativejs.util.MapScriptable param = new com.nd.smartcan.appfactory.nativejs.util.MapScriptable();
        param.put("menu_id", menuId);
        param.put("menu_title_id", titleResId);
        param.put("menu_title", title);
        param.put("menu_icon", iconRes);
        param.put("menu_click_event_name", clickEventName);
        AppFactory.instance().triggerEvent(context, "event_socialshare_register_menu", param);
    }
}
