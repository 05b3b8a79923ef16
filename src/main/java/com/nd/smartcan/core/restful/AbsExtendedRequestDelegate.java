/*
 * Lets request delegates have their URL replaced and encoded; the hook is package-private, so only
 * classes in this package can implement it.
 */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.IExtendedRequestDelegate;

/**
 * 请求代理的基类：请求发出前可以重设并编码 URL
 */
public abstract class AbsExtendedRequestDelegate implements IExtendedRequestDelegate {

    abstract void setUrlAndEncode(String url);
}
