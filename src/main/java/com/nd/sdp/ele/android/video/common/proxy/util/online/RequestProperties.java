package com.nd.sdp.ele.android.video.common.proxy.util.online;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Header map guarded by this object's lock; getSnapshot hands out a cached read-only copy.
 */
final class RequestProperties {

    private final Map<String, String> requestProperties;

    /**
     * Cached read-only copy. Every mutator sets it to null so the next getSnapshot rebuilds it
     * from the current map.
     */
    private Map<String, String> requestPropertiesSnapshot;

    public RequestProperties() {
        requestProperties = new HashMap<>();
    }

    /**
     * Sets the key and value of a request property, which will be added to HTTP requests made by the
     * source. If the property is currently set then it will be overwritten.
     *
     * @param name The name of the property.
     * @param value The value of the property.
     */
    public synchronized void set(String name, String value) {
        requestPropertiesSnapshot = null;
        requestProperties.put(name, value);
    }

    /**
     * Sets the {@code defaultRequestProperties}.
     *
     * @param defaultRequestProperties The default properties. The map is copied.
     */
    public synchronized void set(Map<String, String> defaultRequestProperties) {
        requestPropertiesSnapshot = null;
        requestProperties.putAll(defaultRequestProperties);
    }

    /**
     * Clears the previous values a set the {@code requestProperties}.
     *
     * @param requestProperties The request properties. The map is copied.
     */
    public synchronized void clearAndSet(Map<String, String> requestProperties) {
        requestPropertiesSnapshot = null;
        this.requestProperties.clear();
        this.requestProperties.putAll(requestProperties);
    }

    /**
     * Removes a request property if it is set.
     *
     * @param name The name of the property to be removed.
     */
    public synchronized void remove(String name) {
        requestPropertiesSnapshot = null;
        requestProperties.remove(name);
    }

    /**
     * Clears all request properties.
     */
    public synchronized void clear() {
        requestPropertiesSnapshot = null;
        requestProperties.clear();
    }

    /**
     * Gets a snapshot of the request properties.
     *
     * @return A snapshot of the request properties.
     */
    public synchronized Map<String, String> getSnapshot() {
        if (requestPropertiesSnapshot == null) {
            requestPropertiesSnapshot =
                    Collections.unmodifiableMap(new HashMap<>(requestProperties));
        }
        return requestPropertiesSnapshot;
    }

}
