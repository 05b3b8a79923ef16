/*
 * A base class that hands subclasses the shared ClientApi held by the
 * ElContentLibPlayerServiceManager singleton.
 */
package com.nd.hy.android.content.lib.player.request;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <PRE>
 *     用于获取通用 ClientApi
 * </PRE>
 * <p>
 */
public class BaseStore {

    public BaseStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call reads through the singleton, which re-injects itself if its field is still null.
     */
    protected ClientApi getMarketApiClientApi() {
        return ElContentLibPlayerServiceManager.INSTANCE.getClientApi();
    }
}
