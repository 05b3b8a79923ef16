/*
 * Wraps any component URL in a router component URI whose targetCmp parameter holds the whole
 * original URL, so that opening it goes through the router page. When the URL carries a non-empty
 * communityId, it first fires EVENTS_SEND_COMMUNITY_INFO with the community id and name.
 */
package com.nd.edu.router.sdk.utils;

import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

public class RouterCmpUtil {
    public static final String COMMUNITY_NAME = "communityName";
    public static final String COMMUNITY_ID = "communityId";

    public RouterCmpUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 载入路由组件来进行路由
     * @param url cmp连接地址
     *            例: <pre>{@code
     *                  master://web/filedownload?return=1&filepath=&type=undefined&datainfo={
     *                      "dirId":"",
     *                      "spaceId":"xxxxx",
     *                      "spaceType":"xxxxxxxxxx",
     *                      "fmsid":"xxxxxxxxxxxx",
     *                      "status":"0"
     *                  }&callback=jsonCallback
     *             }</pre>
     * 若地址带有communityId参数，会先发送社区信息事件
     * @return cmp拼接后的地址
     */
    public static String getRouteCmp(String url) {
        PageUri pageUri = new PageUri(url);
        String communityId = pageUri.getParamHaveURLDecoder(COMMUNITY_ID);
        String communityName = pageUri.getParamHaveURLDecoder(COMMUNITY_NAME);
        // Only communityId decides whether the event fires; communityName is sent even when null
        // or empty.
        if (!TextUtils.isEmpty(communityId)) {
            MapScriptable<String, String> params = new MapScriptable<String, String>();
            params.put(COMMUNITY_ID, communityId);
            params.put(COMMUNITY_NAME, communityName);

            AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtil.getContext(), "EVENTS_SEND_COMMUNITY_INFO", params);
        }
        // The whole original URL, encoded by UrlEncodeUtil, becomes the targetCmp value that
        // EleRouterComponent reads back with getParamHaveURLDecoder.
        return "cmp://com.nd.edu.component.el-router/router?targetCmp=" + UrlEncodeUtil.encode(url);
    }
}
