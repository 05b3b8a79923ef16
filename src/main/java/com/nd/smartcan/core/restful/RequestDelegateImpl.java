/*
 * Adapts a ClientResource to the request-delegate contract: it fixes the HTTP method, encodes the
 * resource's URL once when constructed, and sends header writes into the resource. Encoding goes
 * through a static IRequestDelegateImpl that is shared by every instance, so it must be set before
 * instances are built for encoding to take effect. getHost and getURI split the encoded URL into
 * its authority and the text that follows it.
 */
package com.nd.smartcan.core.restful;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.coreimp.restful.IRequestDelegateImpl;

import java.net.URI;
import java.util.List;

import org.apache.http.Header;

/**
 * RequestDelegateImpl
 */
public class RequestDelegateImpl extends AbsExtendedRequestDelegate {

    private static final String TAG = "RequestDelegateImpl";

    /**
     * 编码后的请求URL
     */
    private String mUrl;
    /**
     * HTTP 请求ClientResource
     */
    private ClientResource mClientResource;
    /**
     * HTTP Method Get, Post, Put, Delete, Head
     */
    private int mMethod;

    // 是否清理Authorization头
    private boolean cleanAuth = false;

    /**
     * @param cr
     *            HTTP 请求类
     * @param method
     *            请求类型Get, Post, Put, Delete, Head
     * @param cleanAuth
     *            true表示不添加权限头，false则接受传递过来参数是否添加。
     */
    public RequestDelegateImpl(ClientResource cr, int method, boolean cleanAuth) {
        // With a null resource mUrl stays null; getHost and getURI then return "" because the URI
        // parse error is caught.
        this.mClientResource = cr;
        this.mMethod = method;
        this.cleanAuth = cleanAuth;

        if (mClientResource != null) {
            setUrlAndEncode(mClientResource.getURI());// 因为这边的URI是原始数据，需要进行过滤
        }
    }

    /**
     * @param cr
     *            HTTP 请求类
     * @param method
     *            请求类型Get, Post, Put, Delete, Head
     */
    public RequestDelegateImpl(ClientResource cr, int method) {
        // Two-argument form; the Authorization header is added normally.
        this(cr, method, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static, so the encoder set here applies to every instance created afterwards; instances
     * already built keep the URL they encoded.
     */
    private static IRequestDelegateImpl sRequestDelegateImpl;

    /**
     * 设置interface
     * 
     * @param requestDelegateImpl
     */
    public static void setRequestDelegateImpl(IRequestDelegateImpl requestDelegateImpl) {
        sRequestDelegateImpl = requestDelegateImpl;
    }

    /**
     * 使用IRequestDelegateImpl 对URL进行urlencode
     * 
     * @param url
     * @return
     */
    protected static String httpUrlEncode(String url) {
        // 对数据进行过滤
        if (sRequestDelegateImpl != null) {
            try {
                // If the encoder throws, the exception is logged and the unencoded URL is
                // returned.
                url = sRequestDelegateImpl.httpUrlEncode(url);
            } catch (Exception e) {
                LogHandler.e(TAG, "RequestDelegateImpl Exception " + e.getMessage());
            }
        }
        return url;
    }

    @Override
    public final int getMethod() {
        return mMethod;
    }

    /**
     * 重写设置Request Head
     * 
     * @param key
     *            头名称
     * @param value
     *            要写入的值
     * 
     */
    @Override
    public final void setRequestHead(String key, String value) {
        // A Cookie header becomes a cookie split at the first '=': "sid=a=b" gives name "sid" and
        // value "a=b", while "flag" gives name "flag" and a null value.
        if (key.compareToIgnoreCase("Cookie") == 0) {
            int pos = value.indexOf('=');
            if (pos == -1) {
                mClientResource.setCookie(value, null);
            } else {
                mClientResource.setCookie(value.substring(0, pos), value.substring(pos + 1));
            }
        } else {
            // With cleanAuth set, an Authorization header in any letter case is dropped; every
            // other header is added.
            if (cleanAuth && CRConstant.HEAD_KEY_AUTHORIZATION.equalsIgnoreCase(key)) {
                // 需要清理Authorization头时不添加
            } else {
                mClientResource.addHeader(key, value);
            }
        }
    }

    @Override
    public final String getHost() {
        return getHost(mUrl);
    }

    protected static String getHost(String url) {
        String result = "";
        try {
            URI uri = URI.create(url);
            result = uri.getAuthority();
        } catch (Exception e) {
            LogHandler.w(TAG, "String getHost() Exception " + e.getMessage());
        }
        return result;
    }

    @Override
    public final String getURI() {
        return getURI(mUrl);
    }

    @Override
    void setUrlAndEncode(String url) {
        // 因为这边的URI是原始数据，需要进行过滤
        mUrl = httpUrlEncode(url);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    protected static String getURI(String url) {
        String result = "";
        String autorotiy = getHost(url);
        if (!TextUtils.isEmpty(autorotiy)) {
            int pos = url.indexOf(autorotiy);
            if (pos >= 0) {
                result = url.substring(pos + autorotiy.length());
            }
        }
        return result;
    }

    @Override
    public List<Header> getHeaders() {
        // Null when the delegate was built without a ClientResource.
        return this.mClientResource != null ? mClientResource.getHeader() : null;
    }

}
