// Stand-in for the fixed-URL model of the maker's Glide extension library: a picture URL whose cache key
// stays the same when the content server adds changing query parameters (everything after '?' is left out
// of the key). An empty URL stays a plain string, which Glide shows as its placeholder.
package com.nd.sdp.android.gcl.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class FixedEbpUrl extends GlideUrl {

    private final String mCacheKey;

    private FixedEbpUrl(String url) {
        super(url);
        int query = url.indexOf('?');
        mCacheKey = query < 0 ? url : url.substring(0, query);
    }

    public static Object from(String url) {
        if (url == null || url.trim().isEmpty()) {
            return url;
        }
        return new FixedEbpUrl(url);
    }

    @Override
    public String getCacheKey() {
        return mCacheKey;
    }
}
