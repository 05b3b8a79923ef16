/*
 * A JS bridge module that turns a share request from script into an AppFactory event that presents
 * the share menu. setConstructParam stores a preset title and content. doSharedOpt resets its
 * fields to those presets, fills them from the request, and registers an activity result callback
 * that forwards any result as an authorize-callback event. It then posts the menu event to the UI
 * thread. The request data waits in instance fields until the posted Runnable reads them, so a
 * second call made before that runs replaces what the first would send.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHandlerModule implements IJsModule, IJsNewInstance {

    /**
     * Event raised to present the share menu, carrying the map built in doSharedOpt.
     */
    public static final String EVENT_SOCIALSHARE_PRESENT_MENU = "event_socialshare_present_menu";
    /**
     * Event that forwards activity results after a share request.
     */
    public static final String EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    private String shareTitle;
    private String shareContent;
    private String shareImgDentryId;
    private String shareImgURL;
    private String shareJumpWebURL;
    private String shareJumpCmpURL;
    private String bizContextId;
    /**
     * Both presets stay null until setConstructParam reads them. If "shareContent" is missing
     * there, the title is set and the content stays null.
     */
    private String presetTitle;
    private String presetContent;

    public ShareHandlerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod
    public void doSharedOpt(final INativeContext context, final JSONObject param) {


        // Each call starts from the preset title and content and empty other fields, so a missing
        // required key stops the parsing there and leaves the later fields preset or empty. The
        // optional image fields are only set when present.
        shareTitle = presetTitle;
        shareContent = presetContent;
        shareImgDentryId = null;
        shareImgURL = null;
        shareJumpWebURL = null;
        shareJumpCmpURL = null;
        bizContextId = null;
        try {
            shareTitle = param.getString("shareTitle");
            shareContent = param.getString("shareContent");
            // isNull is true for a missing key and for a JSON null alike, so either case leaves
            // the image field null without stopping the parse.
            if (!param.isNull("shareImgDentryId")) {
                shareImgDentryId = param.getString("shareImgDentryId");
            }
            if (!param.isNull("shareImgURL")) {
                shareImgURL = param.getString("shareImgURL");
            }
            shareJumpWebURL = param.getString("shareJumpWebURL");
            shareJumpCmpURL = param.getString("shareJumpCmpURL");
            bizContextId = param.getString("bizContextId");

        } catch (Exception e) {
            // A parse failure is only logged; the menu event below still fires with whatever was
            // read before the failure.
            Logger.e(ShareHandlerModule.class, e.getMessage());
        }

        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                Log.d("ShareHandlerModule", "onActivityResult回调成功");
                // The raw request code, result code and Intent are forwarded unchanged under
                // share_* keys; the Intent may be null when an activity returns no data.
                MapScriptable<String, Object> map = new MapScriptable<>();
                map.put("share_request_code", requestCode);
                map.put("share_result_code", resultCode);
                map.put("share_data", data);
                AppFactory.instance().triggerEvent(context.getActivity().getContext(), EVENT_AUTHORIZE_CALLBACK, map);
            }
        });

        // The cast requires the context's activity object to be an Activity. runOnUiThread runs
        // the Runnable at once when called on the UI thread and posts it otherwise.
        Activity act = (Activity) context.getActivity();

        act.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                MapScriptable<String, Object> map = new MapScriptable<>();
                map.put("shareTitle", shareTitle);
                map.put("shareContent", shareContent);
                // The image fields and bizContextId are left out when null or empty, while the
                // title, content and both jump URLs are always put, even when null.
                if (!TextUtils.isEmpty(shareImgDentryId)) {
                    map.put("shareImgDentryId", shareImgDentryId);
                }
                if (!TextUtils.isEmpty(shareImgURL)) {
                    map.put("shareImgURL", shareImgURL);
                }
                map.put("shareJumpWebURL", shareJumpWebURL);
                map.put("shareJumpCmpURL", shareJumpCmpURL);
                if (!TextUtils.isEmpty(bizContextId)) {
                    // bizContextId is nested as a one-entry map, e.g. "shareAddition" →
                    // {"bizContextId": "ctx1"}.
                    Map<String, Object> addition = new HashMap<>(1);
                    addition.put("bizContextId", bizContextId);
                    map.put("shareAddition", addition);
                }
                AppFactory.instance().triggerEvent(act, EVENT_SOCIALSHARE_PRESENT_MENU, map);
            }
        });
    }

    @Override
    public String getEntryName() {
        return "rnNewsShareHandler";
    }

    @Override
    public void setConstructParam(JSONObject jsonObject) {
        try {
            // If "shareTitle" is missing, the exception skips both reads and both presets stay
            // null.
            presetTitle = jsonObject.getString("shareTitle");
            presetContent = jsonObject.getString("shareContent");

        } catch (JSONException e) {
            Logger.e(ShareHandlerModule.class, e.getMessage());
        }
    }


    /**
     * 获取当前账号组织名称
     *
     * @return 当前账号的组织名称
     */
    private String getOrgName() {
        // Prefers "org_name" from the current user's org extension info. When that is absent or
        // blank, it falls back to the "org" property of the "com.nd.sdp.uc_component" component,
        // and returns null if both are unavailable.
        String org = null;

        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            try {
                User user = currentUser.getUserInfo();
                if (user != null && user.getOrgExInfo() != null
                        && user.getOrgExInfo().get("org_name") != null) {
                    org = user.getOrgExInfo().get("org_name").toString();
                }
            } catch (Exception e) {
                Logger.e(ShareHandlerModule.class, e.getMessage());
            }
        }

        if (org == null || org.trim().length() <= 0) {
            ComponentBase ucBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            if (ucBase != null) {
                org = ucBase.getProperty("org");
            }
            if (org == null || org.trim().length() <= 0) {
            }
        }

        return org;
    }
}
