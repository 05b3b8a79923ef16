// Stand-in for the startup module's popup helper (com.nd.pbl.startup.pop, not in the repository): a popup (title,
// content, optional link opened by its button) shown over the activity in front.
package com.nd.pbl.startup.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.sdp.star.starmodule.util.ActivityStack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class EventPopHelper {

    private static final EventPopHelper sInstance = new EventPopHelper();

    private AlertDialog mShowing;

    private EventPopHelper() {
    }

    public static EventPopHelper getInstance() {
        return sInstance;
    }

    /** A popup from event_startup_common_popup: content is JSON {title, content, link}. */
    public void doEventPopDispatch(String content) {
        try {
            JSONObject pop = new JSONObject(content);
            showPop(pop.optString("title", null), pop.optString("content", null), pop.optString("link", null));
        } catch (JSONException e) {
            Logger.w("EventPopHelper", "popup not JSON: " + content);
        }
    }

    /** The page cmp://.../showpop?title=&content=&link=. */
    public void showPopWithPageUri(PageUri pageUri) {
        Map<String, String> param = pageUri.getParam();
        if (param != null) {
            showPop(param.get("title"), param.get("content"), param.get("link"));
        }
    }

    public void showPop(String title, String content, final String link) {
        final Activity activity = ActivityStack.getLast(Activity.class);
        if (activity == null || activity.isFinishing() || (TextUtils.isEmpty(title) && TextUtils.isEmpty(content))) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(link)) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppFactory.instance().goPage(activity, link);
                }
            });
        }
        dismiss();
        mShowing = builder.show();
    }

    public void dismiss() {
        if (mShowing != null && mShowing.isShowing()) {
            mShowing.dismiss();
        }
        mShowing = null;
    }
}
