/*
 * Stand-in for the maker's common data helpers (com.nd.hy.android.commons.data): copies the @Restore
 * fields of an object from a Bundle (page arguments or saved state) and back.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class RestoreUtil {

    private static final String TAG = "RestoreUtil";

    private RestoreUtil() {
    }

    public static void loadState(Bundle bundle, Object host) {
        if (bundle == null || host == null) {
            return;
        }
        for (Field field : restoreFields(host)) {
            String key = key(field);
            if (!bundle.containsKey(key)) {
                continue;
            }
            try {
                field.set(host, bundle.get(key));
            } catch (Exception e) {
                Log.e(TAG, "cannot restore " + key, e);
            }
        }
    }

    public static void saveState(Bundle bundle, Object host) {
        if (bundle == null || host == null) {
            return;
        }
        for (Field field : restoreFields(host)) {
            String key = key(field);
            try {
                Object value = field.get(host);
                if (value == null) {
                    bundle.remove(key);
                } else if (value instanceof java.io.Serializable) {
                    bundle.putSerializable(key, (java.io.Serializable) value);
                } else if (value instanceof android.os.Parcelable) {
                    bundle.putParcelable(key, (android.os.Parcelable) value);
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot save " + key, e);
            }
        }
    }

    private static String key(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        return key.isEmpty() ? field.getName() : key;
    }

    private static List<Field> restoreFields(Object host) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = host.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
