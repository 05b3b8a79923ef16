/*
 * Immutable, ordered name-value table used for request parameters and options. Builder collects
 * pairs in insertion order, and build copies them into an unmodifiable map. newBuilder starts from
 * an existing table, so a changed copy can be made without touching the original.
 */
package com.nd.smartcan.frame.smtDao;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 不可变的名值表：用作请求参数（绑定到地址中的 ${名}）或请求选项
 */
public final class DaoHeader {

    private final Map<String, String> mValues;

    private DaoHeader(Map<String, String> values) {
        // Copied before wrapping, so later changes to the builder do not reach the built instance.
        mValues = Collections.unmodifiableMap(new LinkedHashMap<String, String>(values));
    }

    public String get(String name) {
        return mValues.get(name);
    }

    public Set<String> names() {
        return mValues.keySet();
    }

    public int size() {
        return mValues.size();
    }

    /**
     * Returns a new mutable copy with Object values; changing it does not affect this table.
     */
    public Map<String, Object> map() {
        return new LinkedHashMap<String, Object>(mValues);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.mValues.putAll(mValues);
        return builder;
    }

    public static final class Builder {
        private final Map<String, String> mValues = new LinkedHashMap<String, String>();

        public Builder add(String name, String value) {
            // Pairs with a null name or value are silently dropped. A repeated name replaces the
            // earlier value but keeps its first position in the order.
            if (name != null && value != null) {
                mValues.put(name, value);
            }
            return this;
        }

        public Builder set(String name, String value) {
            return add(name, value);
        }

        public String get(String name) {
            return mValues.get(name);
        }

        public DaoHeader build() {
            return new DaoHeader(mValues);
        }
    }
}
