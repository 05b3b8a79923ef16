package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import java.net.URI;

/**
 * online://组件id/路径?参数：在线 H5 组件，地址为该组件（announce_json 表中）的 host 加上路径
 */
public class OnLineProtocol implements IWebViewProtocol {

    private static final String PROTOCOL_PREFIX = "online://";

    private final URI mUri;

    public OnLineProtocol(URI uri) {
        mUri = uri;
    }

    @Override
    public String getUri() {
        // getHost is null when the id cannot be parsed as a host name, so the authority is used
        // instead.
        String componentId = mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
        if (TextUtils.isEmpty(componentId)) {
            return null;
        }
        AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(
                WebViewUtils.getNameSpaceByComId(componentId), WebViewUtils.getNameByComId(componentId));
        if (bean == null || TextUtils.isEmpty(bean.getHost())) {
            return null;
        }
        String rest = mUri.toString().substring(PROTOCOL_PREFIX.length() + componentId.length());
        return bean.getHost() + rest;
    }

    public static boolean match(String strUri) {
        return !TextUtils.isEmpty(strUri) && strUri.startsWith(PROTOCOL_PREFIX);
    }
}
