// Stand-in for the user agent helper of the maker's common library (com.nd.hy.android.commons.util.device): the
// app's User-Agent, the system's HTTP agent followed by the products the app put (e.g. E101's), without doubles.
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserAgentUtils {

    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<String, Product>();

    private UserAgentUtils() {
    }

    /**
     * A product with the same name replaces the one put before.
     */
    public static synchronized void putProduct(Product product) {
        PRODUCTS.put(product.name, product);
    }

    public static synchronized String get(Context context) {
        String agent = System.getProperty("http.agent");
        StringBuilder ua = new StringBuilder(TextUtils.isEmpty(agent) ? "Android/" + Build.VERSION.RELEASE : agent);
        for (Product product : PRODUCTS.values()) {
            ua.append(' ').append(product);
        }
        return ua.toString();
    }

    /**
     * One product of a User-Agent: {@code name[/version][ comment]}.
     */
    public static class Product {
        private final String name;
        private final String version;
        private final String comment;

        public Product(String name) {
            this(name, null, null);
        }

        public Product(String name, String version, String comment) {
            this.name = name;
            this.version = version;
            this.comment = comment;
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name);
            if (!TextUtils.isEmpty(version)) {
                text.append('/').append(version);
            }
            if (!TextUtils.isEmpty(comment)) {
                text.append(' ').append(comment);
            }
            return text.toString();
        }
    }
}
