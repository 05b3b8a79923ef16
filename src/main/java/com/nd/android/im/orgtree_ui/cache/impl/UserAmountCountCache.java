/*
 * Caches the user amount of each node, keyed by the node id as a decimal string, and loads missing
 * entries from the org manager.
 */
package com.nd.android.im.orgtree_ui.cache.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.orgtree_ui.cache.IDataProvider;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;

public class UserAmountCountCache extends BaseCache<Long> {
    public UserAmountCountCache() {
        super(new IDataProvider<Long>() {
            @NonNull
            @Override
            public Long get(String key) throws Exception {
                IOrgManager mgr = Org.getIOrgManager();
                // There is no null check here, so BaseCache's own null handling applies to what
                // the org manager returns.
                return mgr.getUserAmount(Long.parseLong(key));
            }
        });
    }
}
