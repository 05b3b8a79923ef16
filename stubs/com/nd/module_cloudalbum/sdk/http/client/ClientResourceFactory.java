// Stand-in for the cloud album SDK's client factory (com.nd.module_cloudalbum.sdk.http.client): builds the
// smartcan ClientResource for a url that CloudalbumHttpApi has put together.
package com.nd.module_cloudalbum.sdk.http.client;

import com.nd.smartcan.core.restful.ClientResource;

public final class ClientResourceFactory {

    private ClientResourceFactory() {
    }

    public static ClientResource create(CharSequence url) {
        return new ClientResource(url.toString());
    }
}
