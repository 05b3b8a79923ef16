/*
 * Null checks that return the checked value, so they can wrap an expression inline; they throw
 * IllegalStateException with a default or given message.
 */
package com.nd.smartcan.appfactory.utils;

/**
 * 参数断言
 */
public final class Assertions {

    private Assertions() {
    }

    /**
     * @throws IllegalStateException value 为 null
     */
    public static <T> T assertNotNull(T value) {
        return assertNotNull(value, "Expected object to not be null!");
    }

    public static <T> T assertNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
        return value;
    }
}
