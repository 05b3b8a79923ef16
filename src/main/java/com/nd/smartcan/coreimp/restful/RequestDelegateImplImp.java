/*
 * Percent-encodes a URL with Uri.encode, leaving the ALLOWED characters, '%' included, as they
 * are, so "a b" becomes "a%20b" and existing escapes survive; null returns null.
 */
package com.nd.smartcan.coreimp.restful;

import android.net.Uri;

/**
 * 对 URL 中不合法的字符（空格、中文等）做百分号编码，保留 URL 的分隔符与已有的转义
 */
public class RequestDelegateImplImp implements IRequestDelegateImpl {

    private static final String ALLOWED = ":/?#[]@!$&'()*+,;=%-._~";

    @Override
    public String httpUrlEncode(String url) {
        return url == null ? null : Uri.encode(url, ALLOWED);
    }
}
