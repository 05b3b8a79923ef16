/*
 * Exposes user lookup to web pages. registerJsBridge injects an OrgJsModule into the app's JS
 * bridge. The module's getUserInfo reads a uid from the JSON argument and asks the IOrgManager
 * from Org on a new thread. It then reports either the user as JSON or a failure message through
 * the INativeContext.
 */
package com.nd.social3.org.internal.js;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织模块的 JS 接口：网页通过 "sdp.org" 取用户信息
 */
public final class JsHelper {

    static final String ENTRY_NAME = "sdp.org";

    private JsHelper() {
    }

    public static void registerJsBridge(Context context) {
        // Each call injects a new module instance.
        AppFactory.instance().getIApfJs().injectJsModule(new OrgJsModule());
    }

    /**
     * JS 模块：getUserInfo({"uid": 123}) 异步回调用户信息的 JSON
     */
    public static final class OrgJsModule implements IJsModule {

        @Override
        public String getEntryName() {
            return ENTRY_NAME;
        }

        @JsMethod(sync = false)
        public void getUserInfo(final INativeContext context, final JSONObject param) {
            // The lookup runs on a separate thread named org-js, so getUserInfo returns at once.
            // The outcome reaches the page only through context.success or context.fail.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long uid = param.getLong("uid");
                        IOrgManager manager = Org.getIOrgManager();
                        // A missing manager is handled like an unknown user, so both cases end in
                        // fail("user not found").
                        UserInfo user = manager == null ? null : manager.getUserInfo(uid);
                        if (user == null) {
                            context.fail("user not found");
                        } else {
                            // The reply is built by parsing the text of user.toString() as a JSON
                            // object.
                            context.success(new JSONObject(user.toString()));
                        }
                    } catch (JSONException e) {
                        context.fail("param uid is required");
                    } catch (Exception e) {
                        // String.valueOf turns a null message into the text "null", so fail never
                        // receives null.
                        context.fail(String.valueOf(e.getMessage()));
                    }
                }
            }, "org-js").start();
        }
    }
}
