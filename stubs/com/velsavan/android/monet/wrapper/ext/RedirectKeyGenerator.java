// Stand-in for the Monet image library's cache keys of redirected hosts (com.velsavan.android.monet.wrapper.ext):
// images of any of the hosts registered under a name are cached under that name, so one image fetched through
// another of the hosts is found in the cache.
package com.velsavan.android.monet.wrapper.ext;

import android.net.Uri;

import com.velsavan.android.monet.core.key.IKeyGenerator;

import java.util.HashMap;
import java.util.Map;

public class RedirectKeyGenerator implements IKeyGenerator {
    /** host -> name */
    private final Map<String, String> mHosts = new HashMap<>();

    public static RedirectKeyGenerator create() {
        return new RedirectKeyGenerator();
    }

    public RedirectKeyGenerator register(String name, String... hosts) {
        for (String host : hosts) {
            String clean = Uri.parse(host.contains("://") ? host.trim() : "http://" + host.trim()).getHost();
            if (clean != null) {
                mHosts.put(clean, name);
            }
        }
        return this;
    }

    @Override
    public String gen(String model) {
        String key = IKeyGenerator.DEFAULT.gen(model);
        Uri uri = Uri.parse(key);
        String name = uri.getHost() == null ? null : mHosts.get(uri.getHost());
        return name == null ? key : name + uri.getEncodedPath();
    }
}
