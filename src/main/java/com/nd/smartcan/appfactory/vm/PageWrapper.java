/*
 * Describes how to open a page: the Activity class name, the optional PageUri it came from, and
 * string parameters that become Intent extras. Parameters start as a copy of the PageUri's own
 * map, and later setParam calls add to or overwrite them. getIntent(Context) either returns an
 * Intent set earlier or builds a fresh one from the class name and the current parameters.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * getPage 的结果：打开页面的 Activity 类名，及随 Intent 传递的参数
 */
public class PageWrapper {

    private final String mClassName;
    private final PageUri mPageUri;
    /**
     * getParam returns this live map, so edits made through it also reach the extras of Intents
     * built afterwards.
     */
    private final Map<String, String> mParam = new HashMap<String, String>();
    private Intent mIntent;

    public PageWrapper(String className) {
        this(className, null);
    }

    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        mPageUri = pageUri;
        if (pageUri != null) {
            mParam.putAll(pageUri.getParam());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public PageUri getPageUri() {
        return mPageUri;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public void setParamMap(Map<String, String> param) {
        setParam(param);
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * 设置过的 Intent，否则新建一个指向 getClassName() 并带上参数的 Intent
     */
    public Intent getIntent(Context context) {
        // An Intent given to setIntent is returned as it is, without the class name or parameters
        // being applied to it.
        if (mIntent != null) {
            return mIntent;
        }
        Intent intent = new Intent();
        intent.setClassName(context, mClassName);
        for (Map.Entry<String, String> entry : mParam.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent;
    }
}
