/*
 * Stand-in for the maker's lazy loader of the common library (com.nd.sdp.android.common.lazyloader):
 * the set of implementations that the app's manifest declares under a name.
 */
package com.nd.sdp.android.common.lazyloader.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Loads the implementations of a type that the application's manifest lists as meta-data whose
 * name is the class and whose value is the set's name, e.g.
 * {@code <meta-data android:name="com.example.MyLifeCycle" android:value="im_lifecycle_chat_p2p" />}.
 * Each class is created with its no-argument constructor; classes that are missing, of another
 * type or cannot be created are skipped.
 */
public class ManifestSetLoader<T> {
    private static final String TAG = "ManifestSetLoader";

    private final Context context;
    private final String setName;
    private final Class<T> type;

    private ManifestSetLoader(Context context, String setName, Class<T> type) {
        this.context = context;
        this.setName = setName;
        this.type = type;
    }

    public static <T> ManifestSetLoader<T> create(Context context, String setName, Class<T> type) {
        return new ManifestSetLoader<>(context, setName, type);
    }

    public Set<T> load() {
        Set<T> result = new LinkedHashSet<>();
        if (context == null) {
            return result;
        }
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        if (metaData == null) {
            return result;
        }
        for (String className : metaData.keySet()) {
            if (!setName.equals(String.valueOf(metaData.get(className)))) {
                continue;
            }
            try {
                Class<?> clazz = Class.forName(className);
                if (type.isAssignableFrom(clazz)) {
                    result.add(type.cast(clazz.newInstance()));
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot load " + className + " of " + setName, e);
            }
        }
        return result;
    }
}
