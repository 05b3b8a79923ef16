/*
 * Answers web-layer calls to "im.groups.count" with the number of the user's groups, optionally
 * only those in which the user holds given permissions. The group list comes from
 * GroupCacheManager inside an action run by RxUtils.startAction. The reply is always a JSON object
 * with a single "count" field.
 */
package com.nd.module_im.appFactoryComponent.js_module;

import android.support.annotation.Keep;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action0;

/**
 * Desc :给app 网络层提供的获取群组统计的jsModule
 * <p/>
 */
@Keep
public class GetGroupWithPrivilegeCountModule implements IJsModule {

    @Override
    public String getEntryName() {
        return "im.groups.count";
    }

    @JsMethod(sync = false)
    public void getGroupsCount(final INativeContext context, final JSONObject params) {

        // Unlike the conversation module, null params are not rejected up front; they are handled
        // inside the action as a request for the unfiltered count.
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                try {
                    final JSONObject json = new JSONObject();
                    List<Group> all = GroupCacheManager
                            .getInstance().getMyAllGroup();
                    // There are three fallbacks to the total group count: null params, no
                    // "perm_id" array, or an empty array. Only a non-empty permission list
                    // filters.
                    if (params == null) {
                        json.put("count", all.size());
                        context.success(json);
                        return;
                    } else {
                        JSONArray jsonArray = params.optJSONArray("perm_id");
                        if (jsonArray == null) {
                            json.put("count", all.size());
                            context.success(json);
                            return;
                        } else {
                            List<String> permissionList = new ArrayList<>();
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                // A failing read of any element aborts the whole request into the
                                // catch, so no partial count is returned.
                                String permissionName = jsonArray.getString(i);
                                permissionList.add(permissionName);
                            }
                            if (permissionList.isEmpty()) {
                                json.put("count", all.size());
                                context.success(json);
                                return;
                            } else {
                                int groupCount = 0;
                                // Each group counts once when GroupUtil.hasPermssionInGroup
                                // accepts the full permission list for it. For example, with 5
                                // groups of which 2 pass the check, count is 2.
                                for (Group item : all) {
                                    if (GroupUtil.hasPermssionInGroup(permissionList, item)) {
                                        ++groupCount;
                                    }
                                }
                                json.put("count", groupCount);
                                context.success(json);
                                return;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed cache read or JSON write is reported only with this fixed message;
                    // the exception itself is just printed.
                    context.fail("getGroupCount Fail");
                }

            }
        });
    }
}
