// Stand-in for the cache signature of the maker's Monet image library (com.velsavan.android.monet.glide.util): the
// query string of an image URL, so that versions of one image that differ only there are cached apart.
package com.velsavan.android.monet.glide.util;

public final class SignUtil {

    private SignUtil() {
    }

    /**
     * @return the query string, or null when the URL has none
     */
    public static String genUrlSign(String url) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        return q < 0 || q == url.length() - 1 ? null : url.substring(q + 1);
    }
}
