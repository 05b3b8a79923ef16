/*
 * Caches each node's extra info map, keyed by the node id as a decimal string, and loads missing
 * entries from the org manager.
 */
package com.nd.android.im.orgtree_ui.cache.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.orgtree_ui.cache.IDataProvider;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;

import java.util.Map;

public class NodeExtraInfoCache extends BaseCache<Map<String, Object>> {
    public NodeExtraInfoCache() {
        super(new IDataProvider<Map<String, Object>>() {
            @NonNull
            @Override
            public Map<String, Object> get(String key) throws Exception {
                IOrgManager mgr = Org.getIOrgManager();
                // A non-numeric key throws NumberFormatException, which the reactive getters
                // deliver through onError.
                Map<String, Object> map = mgr.getNodeExtraInfo(Long.parseLong(key));
                // A null map becomes an exception that carries the key, so getValue throws instead
                // of returning null.
                if (map == null) {
                    throw new Exception("null map " + key);
                }
                return map;
            }
        });
    }
}
