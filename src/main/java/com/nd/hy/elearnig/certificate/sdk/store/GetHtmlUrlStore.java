/*
 * Fetches the web addresses of the certificate pages through the client API of the base store.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

/**
 * The addresses of the certificate pages on the web.
 */
public class GetHtmlUrlStore extends BaseCertificateStore {

    /**
     * Each call makes a new store; no instance is shared.
     */
    public static GetHtmlUrlStore get() {
        return new GetHtmlUrlStore();
    }

    /**
     * Returns the client API's observable of the addresses unchanged.
     */
    public Observable<HtmlAddressVo> getHtmlUrlStore() {
        return getClientApi().getHtmlUrl();
    }
}
