/*
 * Base for parsers whose init fills a map from presenter id to Class, which PresenterManager later
 * queries by id; getClazz turns a class name into a Class, or null when the class is not found.
 */
package com.nd.pad.module.presenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * presenter 解析类
 */
public abstract class AbsPresenterParser {
    protected String TAG = "AbsPresenterParser";
    /**
     * key=presenterId value=presenter类
     */
    protected Map<String, Class> mPresenterIdClassMap = new HashMap<>();

    public abstract void init(Context context, String appKey);

    public Class getPresenterClass(String presenterId) {
        return mPresenterIdClassMap.get(presenterId);
    }

    public Class<?> getClazz(String strClassPath) {
        Class<?> classz = null;
        try {
            // forName also runs the class's static initializers; only ClassNotFoundException is
            // caught here.
            classz = Class.forName(strClassPath);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Cannot find class " + strClassPath + " for presenter ");
        }
        return classz;
    }
}
