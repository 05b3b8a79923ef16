/*
 * Stand-in for the maker's social common library's AfWebViewUtils: opens a web address in the app's web
 * page through AppFactory's routing.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public final class AfWebViewUtils {

    private AfWebViewUtils() {
    }

    /** Opens the address with the web page's own title. */
    public static void startAfWebView(Context context, String url) {
        startAfWebView(context, url, null);
    }

    public static void startAfWebView(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        AppFactory.instance().goPage(context, url);
    }
}
