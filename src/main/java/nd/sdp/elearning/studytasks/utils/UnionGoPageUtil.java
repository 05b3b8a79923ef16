package nd.sdp.elearning.studytasks.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the page a sub-task links to: a component page (cmp://...) through AppFactory, a web address in the
 * browser.
 */
public class UnionGoPageUtil {

    private UnionGoPageUtil() {
    }

    public static void goPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, url);
        }
    }
}
