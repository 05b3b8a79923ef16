/*
 * Request parameters preset with the current user's id, plus static helpers that read that id and
 * open a page link through AppFactory.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 生活组件请求的参数：当前用户，及按链接打开页面
 */
public class URLParam extends StarParam {

    public static final String USER_ID = "uid";

    public URLParam() {
        // The id is stored as text under uid; for example, user 42 is stored as "42".
        put(USER_ID, String.valueOf(getUserId()));
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * 打开链接（cmp://、http(s):// 等由 AppFactory 按协议打开），链接中的 #uid# 换成当前用户
     */
    public static void goPage(Context context, String url) {
        // A null context or an empty link returns without opening anything.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Every #uid# in the link is replaced; with user 42, page?u=#uid# becomes page?u=42.
        AppFactory.instance().goPage(context, url.replace("#uid#", String.valueOf(getUserId())));
    }
}
