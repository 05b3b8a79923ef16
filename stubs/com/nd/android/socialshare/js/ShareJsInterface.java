/*
 * Stand-in for the maker's social share SDK's JS module ("sdp.socialshare"): "share" opens the share
 * panel of the page's Activity with the share given (title, content, url, imageUrl).
 */
package com.nd.android.socialshare.js;

import android.app.Activity;

import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class ShareJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "sdp.socialshare";
    }

    @JsMethod(sync = false)
    public void share(INativeContext context, JSONObject param) {
        if (!(context.getContext() instanceof Activity)) {
            context.fail("no page to share from");
            return;
        }
        ShareObject share = new ShareObject(param.optString("title"), param.optString("content"), param.optString("url"),
                param.optString("imageUrl"), null, null, null, null);
        ShareActivity.start((Activity) context.getContext(), share, true, true);
        context.success("");
    }
}
