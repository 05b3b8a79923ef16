/*
 * Expands placeholders in a page address and then opens the page. goPage and goPageWithCheck hand
 * parseUri to StarCommandHelper.doCommand and, on success, pass the expanded address to the app
 * factory's page service; the second uses the with-return variant. Failures are only printed.
 * parseUri runs three stages in order: #name# tokens via replace, then the MAC auth value when the
 * text contains "auth", then UrlMacroparameterUtils with the current user id.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * URL 相关解析
 */

public class URLPaseHelper {

    public static void goPage(final Context context, final String uri) {
        // Null or blank addresses are dropped without any callback.
        if(uri != null && !uri.trim().isEmpty()) {
            StarCommandHelper.doCommand(new StarRequest<String>() {
                @Override
                public String execute() throws Exception {
                    return parseUri(uri);
                }
            }, new StarCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    AppFactory.instance().getIApfPage().goPage(context, url);
                }

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 该函数中在处理好参数之后 使用带有返回值的页面跳转
     */
    public static void goPageWithCheck(final Context context, final String uri) {
        if(uri != null && !uri.trim().isEmpty()) {
            StarCommandHelper.doCommand(new StarRequest<String>() {
                @Override
                public String execute() throws Exception {
                    return parseUri(uri);
                }
            }, new StarCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    AppFactory.instance().getIApfPage().goPageWithReturn(context, url);
                }

                @Override
                public void onFail(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static String parseUri(String uri) throws IOException {
        if(TextUtils.isEmpty(uri)){
            return "";
        }
        // Unknown names, and token names whose MAC token is unavailable, fall through to the last
        // return, which keeps the whole "#name#" text with its delimiters. This is how "#auth#"
        // survives to the next stage.
        uri = replace(uri, "#", "#", new ReplaceHolder() {
            @Override
            public String getValue(String key, String sourceValue, int start, int end) {
                // Lower-casing makes "#UserId#" and "#userid#" hit the same case.
                switch (key.toLowerCase()) {
                    case "uid":
                    case "user_id":
                    case "userid": {
                        return String.valueOf(getUserId());
                    }

                    case "access_token":
                    case "accesstoken": {
                        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                        if (currentUser != null && currentUser.getMacToken() != null) {
                            return currentUser.getMacToken().getAccessToken();
                        }
                        break;
                    }
                    case "mac_key":
                    case "mackey": {
                        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                        if (currentUser != null && currentUser.getMacToken() != null) {
                            return currentUser.getMacToken().getMacKey();
                        }
                        break;
                    }
                }
                return sourceValue.substring(start, end);
            }
        });
        if (uri.contains("auth")) {
            String host = uri.replaceFirst("\\w+://([^/#\\?]+).*", "$1");
            String authString = UCManager.getInstance().getMACContent(new WebRequestDelegate(0, host), false);
            Map auth = JsonUtils.json2map(authString);
            // The JSON fields access_token, nonce and mac fill a MAC header value, which is
            // URL-encoded before it goes into the address.
            String authValue = String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"", auth.get("access_token"), auth.get("nonce"), auth.get("mac"));
            authValue = Uri.encode(authValue);
            // Both the "#auth#" and "${auth}" spellings get the same encoded value.
            uri = uri.replace("#auth#", authValue).replace("${auth}", authValue);
        }

        UrlMacroparameterUtils.UrlParamValue param = new UrlMacroparameterUtils.UrlParamValue();
        param.toUid = getUserId();

        uri = UrlMacroparameterUtils.replaceUrlParam(uri, param);
        uri = UrlMacroparameterUtils.replaceUcKey(uri);
        return uri;
    }

    /**
     * Minimal request description handed to getMACContent: the given method number and host,
     * File.separator as the path, and header writes ignored.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        private int mMethod;
        private String mHost;

        public WebRequestDelegate(int method, String host) {
            mHost = host;
            mMethod = method;
        }

        public int getMethod() {
            return mMethod;
        }

        public String getHost() {
            return mHost;
        }

        public String getURI() {
            return File.separator;
        }

        public void setRequestHead(String key, String value) {

        }
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * Scans for text between argumentStart and argumentEnd and appends whatever replaceHolder
     * returns for each key; text between tokens is copied unchanged. getValue receives the source
     * and the token's span from the opening marker through the closing one. Trace "a#uid#b" with
     * "#": index 1, endIndex 5, key "uid", span 1 to 6, then the remaining "b" is appended. With
     * no complete token, the source is returned as is.
     */
    public static String replace(String source, String argumentStart, String argumentEnd, ReplaceHolder replaceHolder) {
        int index = source.indexOf(argumentStart, 0);
        if (index != -1) {
            int endIndex = source.indexOf(argumentEnd, index + argumentStart.length());
            if (endIndex != -1) {
                StringBuilder strBuffer = new StringBuilder();
                int start = 0;
                do {
                    strBuffer.append(source, start, index);
                    String key = source.substring(index + argumentStart.length(), endIndex);
                    String value = replaceHolder.getValue(key, source, index, endIndex + argumentEnd.length());
                    strBuffer.append(value);
                    // The scan resumes at endIndex + 1, just past a one-character closing marker
                    // such as "#".
                    start = endIndex + 1;
                    index = source.indexOf(argumentStart, start);
                    if (index == -1) {
                        break;
                    }
                    // An opening marker with no closing one ends the loop. The tail from start,
                    // including that marker, is then copied verbatim by the check below.
                    endIndex = source.indexOf(argumentEnd, index + argumentStart.length());
                }
                while (endIndex != -1);

                if (start < source.length()) {
                    strBuffer.append(source, start, source.length());
                }
                return strBuffer.toString();
            }
        }
        return source;
    }

    public interface ReplaceHolder {
        String getValue(String key, String sourceValue, int start, int end);
    }
}
