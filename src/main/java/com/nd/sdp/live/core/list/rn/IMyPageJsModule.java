/*
 * Exposes three native functions to JavaScript under one entry name: the current organization id,
 * an appointment-change call that only acknowledges, and permission checks. Permission checks
 * answer through the INativeContext with a JSON object whose "hadAuthority" value is the string
 * "true" or "false". Two codes are decided from local reward and product-type settings, and any
 * other non-empty code goes to an RBAC check.
 */
package com.nd.sdp.live.core.list.rn;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class IMyPageJsModule implements IJsModule {

    /**
     * Tag for the verbose log line written on each call.
     */
    private String TAG = "IMyPageJsModule";

    @Override
    public String getEntryName() {
        return "sdp.videolive";
    }

    @JsMethod(sync = false)
    public void getOrgId(INativeContext context, JSONObject param) {
        Log.v(TAG, "getOrgId:" + param);
        JSONObject json = new JSONObject();
        try {
            // A non-positive org id is reported as "-1", and any other value as its decimal
            // string: 0 gives "-1", 42 gives "42".
            String orgId = (SmartLiveSDPManager.instance.getOrgID() <= 0) ? "-1"
                    : String.valueOf(SmartLiveSDPManager.instance.getOrgID());
            json.put("orgId", orgId);
            context.success(json);
        } catch (JSONException e) {
            // fail receives the json object in whatever state it had reached, possibly without the
            // orgId key.
            context.fail(json);
            e.printStackTrace();
        }
    }

    @JsMethod(sync = false)
    public void notifyAppointChanged(INativeContext context, JSONObject param) {
        Log.v(TAG, "notifyAppointChanged:" + param);
        // Only logs the parameters and acknowledges with an empty object; nothing else changes.
        context.success(new JSONObject());
    }

    @JsMethod(sync = false)
    public void hadAuthority(final INativeContext context, JSONObject param) {
        Log.v(TAG, "hadAuthority:" + param);
        try {
            // A missing or null "code" is treated as no code.
            String code = param.isNull("code") ? null : param.getString("code");
            // An absent, null or empty code is granted without any check.
            if (TextUtils.isEmpty(code)) {
                context.success(getAuthorityResult("true"));
            } else if ("close_reward_record".equals(code)) {
                // close_reward_record is granted only when reward is enabled and PRODUCT_TYPE is
                // not 2, while close_my_account needs PRODUCT_TYPE equal to 2. With reward
                // enabled, exactly one of the two codes is granted.
                if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2L) {
                    context.success(getAuthorityResult("true"));
                } else {
                    context.success(getAuthorityResult("false"));
                }
            } else if ("close_my_account".equals(code)) {
                if (SmartLiveComConfig.isSmartLiveReward() && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2L) {
                    context.success(getAuthorityResult("true"));
                } else {
                    context.success(getAuthorityResult("false"));
                }
            } else {
                // Any other code is checked through RBAC and answered when the check emits. A null
                // emission counts as "false" through Boolean.TRUE.equals, and an error is also
                // answered with success and "false" rather than fail.
                RbacFactory.Instance.check(code).subscribe(new Action1<Boolean>() {
                                                                    @Override
                                                                    public void call(Boolean aBoolean) {
                                                                        context.success(getAuthorityResult(Boolean.TRUE.equals(aBoolean) ? "true" : "false"));
                                                                    }
                                                                }, new Action1<Throwable>() {
                                                                    @Override
                                                                    public void call(Throwable throwable) {
                                                                        context.success(getAuthorityResult("false"));
                                                                    }
                                                                }
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the answer as {"hadAuthority": result}, with the value sent as a string rather than a
     * JSON boolean.
     */
    private JSONObject getAuthorityResult(@NonNull String result) {
        JSONObject json = new JSONObject();
        try {
            json.put("hadAuthority", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }
}
