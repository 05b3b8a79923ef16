/*
 * Holds a page address string and a mutable parameter map. Protocol, component id, page name and
 * sequence are parsed by ProtocolUtils on each call rather than stored. Setting the address merges
 * its query parameters into the map, and parameters added later through setParam or getParam stay
 * in the object. equal compares two addresses as pages rather than as strings, resolving component
 * ids through ComponentEntry.
 */
package com.nd.smartcan.appfactory.vm;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面地址 [protocol]://[组件id]/[页面名]/[seq]?[参数]，如 cmp://com.nd.sdp.uc_component/login
 */
public class PageUri implements Serializable {

    private String mPageUrl;
    /**
     * Never null; query parameters from every address set on this object accumulate here.
     */
    private final Map<String, String> mParam = new HashMap<String, String>();

    public PageUri(String pageUrl) {
        setPageUrl(pageUrl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /**
     * 设置地址，地址中 ? 之后的参数并入参数表
     */
    public void setPageUrl(String pageUrl) {
        // The address is trimmed first. A new address keeps the parameters of the old one unless
        // its own query overwrites them.
        mPageUrl = pageUrl == null ? null : pageUrl.trim();
        setParam(ProtocolUtils.parseParam(mPageUrl));
    }

    public URI getURI() throws URISyntaxException {
        return new URI(mPageUrl);
    }

    /** 去掉协议后的地址，如 com.nd.sdp.uc_component/login */
    public String getUrlWithoutProtocal() {
        return ProtocolUtils.parseUrlWithoutProtocal(mPageUrl);
    }

    /** 协议，小写，如 cmp */
    public String getProtocol() {
        return ProtocolUtils.parseProtocol(mPageUrl);
    }

    /** 组件id，如 com.nd.sdp.uc_component */
    public String getPlugin() {
        return ProtocolUtils.parsePlugin(mPageUrl);
    }

    public String getPageName() {
        return ProtocolUtils.parsePageName(mPageUrl);
    }

    public String getPageSeq() {
        return ProtocolUtils.parsePageSeq(mPageUrl);
    }

    /** 参数表，可直接修改 */
    public Map<String, String> getParam() {
        return mParam;
    }

    /** 合并参数，已有的同名参数被覆盖 */
    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public String getParamHaveURLDecoder(String key) {
        String value = mParam.get(key);
        // Uri.decode turns percent-escapes back into text, e.g. "a%20b" becomes "a b".
        return value == null ? null : Uri.decode(value);
    }

    /** 协议、组件id 与页面名都不为空时有效（http 等网页地址只需协议） */
    public boolean isValid() {
        String protocol = getProtocol();
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        // Any protocol starting with "http", such as https, and the file protocol are accepted on
        // protocol alone.
        if (protocol.startsWith("http") || "file".equals(protocol)) {
            return true;
        }
        return !TextUtils.isEmpty(ProtocolUtils.parsePlugin(mPageUrl)) && !TextUtils.isEmpty(getPageName());
    }

    /**
     * 与 other 是同一页面：协议、组件（按真实组件 id）、页面名相同，且本地址的每个参数在 other 中取值相同
     */
    public boolean equal(PageUri other) {
        if (other == null || !TextUtils.equals(getProtocol(), other.getProtocol())
                || !TextUtils.equals(ComponentEntry.getRealComponentId(getPlugin()), ComponentEntry.getRealComponentId(other.getPlugin()))
                || !TextUtils.equals(getPageName(), other.getPageName())) {
            return false;
        }
        for (Map.Entry<String, String> entry : mParam.entrySet()) {
            if (!TextUtils.equals(entry.getValue(), other.getParam().get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
