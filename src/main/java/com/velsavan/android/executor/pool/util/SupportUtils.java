/*
 * Runtime probes and reflection helpers. hasClass tests whether an optional class can be loaded,
 * getFiled reads a possibly private field by name, getFiledDeep chains such reads along a path,
 * and getFieldInfo reports the class of the value found. Lookups that fail give false or null
 * instead of throwing.
 */
package com.velsavan.android.executor.pool.util;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class SupportUtils {

    public static final String UI_ACTIVITY = "com.velsavan.android.executor.pool.ui.ThreadActivity";
    /**
     * Process-wide flag, true by default; in this class only its getter and setter touch it.
     */
    private static boolean sHoopEnabled = true;

    public SupportUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isHoopEnabled() {
        return sHoopEnabled;
    }

    public static void setHoopEnabled(boolean hoopEnabled) {
        sHoopEnabled = hoopEnabled;
    }

    public static boolean hasClass(String className) {
        try {
            // Class.forName also initializes the class, and only ClassNotFoundException is caught,
            // so errors from an initializer or from linkage still propagate.
            Class cls = Class.forName(className);
            return cls != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Class getUiClass() {
        try {
            Class cls = Class.forName(UI_ACTIVITY);
            return cls;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean hasUsePoolUi() {
        return hasClass(UI_ACTIVITY);
    }

    public static boolean hasUseRxJava() {
        return hasClass("rx.plugins.RxJavaPlugins");
    }


    public static boolean hasSdpReporter() {
        return hasClass("com.nd.android.exception.BusinessException") && hasClass("com.nd.android.exception.ExceptionReporter");
    }

    public static <T> T getFiled(Object object, String name) {
        T result = null;
        if (null != object && null != name) {
            try {
                // getDeclaredField searches only the runtime class itself, so a field declared in
                // a superclass is not found and null comes back.
                Field filed = object.getClass().getDeclaredField(name);
                filed.setAccessible(true);
                // The cast to T is unchecked, so a wrong type shows up as a ClassCastException at
                // the caller's assignment.
                result = (T) filed.get(object);
            } catch (NoSuchFieldException|IllegalAccessException e) {
                result = null;
            }
        }
        return result;
    }

    public static <T> T getFiledDeep(Object object, String... name) {
        T result = null;
        if (null != object && null != name) {
            result = (T) object;
            // Each name is read from the previous value: names "a", "b" return object.a.b. A null
            // link stops the walk and gives null, and an empty name list returns the object
            // itself.
            for (String key : name) {
                if (null == result) {
                    break;
                }
                result = getFiled(result, key);
            }
            if (null == result) {
                return null;
            }
        }
        return result;
    }

    public static String getFieldInfo(Object object, String name) {
        Object filed = getFiled(object, name);
        // Gives the string "null" when the field is absent or null, or otherwise the value's class
        // text, such as "class java.lang.String".
        return filed == null ? "null" : filed.getClass().toString();
    }


}
