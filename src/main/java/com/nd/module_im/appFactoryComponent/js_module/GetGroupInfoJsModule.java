/*
 * Gives web pages a JS method that looks up a group by id and answers with it as JSON.
 * getGroupInfo runs its work through RxUtils.startAction, reads gid from the params and fetches
 * the group through ContactSdkUtil. It then replies through the native context's success or fail
 * methods.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.group.Group;
import rx.functions.Action0;

/**
 * JS module "im.group.info" for web pages: {@code getGroupInfo({gid})} answers the group as the app
 * knows it locally ({gid, name, gno, convid, role}), or fails when the app does not know it.
 */
@Keep
public class GetGroupInfoJsModule implements IJsModule {

    @Override
    public String getEntryName() {
        return "im.group.info";
    }

    /**
     * Declared asynchronous, so the answer reaches the page later through context.success or
     * context.fail rather than through a return value.
     */
    @JsMethod(sync = false)
    public void getGroupInfo(final INativeContext context, final JSONObject params) {
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                try {
                    // A null params object or a missing gid gives 0, and 0 fails with "group not
                    // found" without any lookup.
                    long gid = params == null ? 0 : params.optLong("gid");
                    Group group = gid == 0 ? null : ContactSdkUtil.getGroupByGid(gid);
                    if (group == null) {
                        context.fail("group not found");
                        return;
                    }
                    JSONObject json = new JSONObject();
                    json.put("gid", group.getGid());
                    json.put("name", group.getGroupName());
                    json.put("gno", group.getGno());
                    json.put("convid", group.getConvid());
                    json.put("role", group.getRoleID());
                    context.success(json);
                } catch (Exception e) {
                    // Any exception, including a JSONException from put, is reported as a failure;
                    // String.valueOf turns a null message into the text "null".
                    context.fail(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
