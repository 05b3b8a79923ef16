/*
 * Holds the class name of a fragment to show in a split pane, its arguments as a JSON string and
 * the height to open the pane at, with setters that return this for chaining. Arguments pass
 * between Bundle and JSON only as string values: setArguments(Bundle) keeps only String entries,
 * and getArgumentsBundle reads every JSON value back as a string.
 */
package com.nd.sdp.android.im.split_screen.pojo;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * 对应的实体类信息
 */
public class SplitFragmentInfo {

    /**
     * classname
     */
    private String mClassName;

    /**
     * arguments json 表示
     */
    private String mArguments;

    /**
     * 打开分屏展示类所需要的高度
     */
    private int mHeight;

    public String getClassName() {
        return mClassName;
    }

    public SplitFragmentInfo setClassName(String className) {
        mClassName = className;
        return this;
    }

    public String getArguments() {
        return mArguments;
    }

    public SplitFragmentInfo setArguments(String arguments) {
        mArguments = arguments;
        return this;
    }

    public int getHeight() {
        return mHeight;
    }

    public SplitFragmentInfo setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * 由 arguments json 表示得到 Bundle 对象
     *
     * @return bundle, 解析失败时为 null
     */
    public Bundle getArgumentsBundle() {
        // Stays null when mArguments is null or empty, so callers get null both when there are no
        // arguments and when the JSON cannot be parsed.
        Bundle bundle = null;
        if (!TextUtils.isEmpty(mArguments)) {
            try {
                JSONObject jsonObject = new JSONObject(mArguments);
                Iterator<String> keys = jsonObject.keys();
                bundle = new Bundle();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is stored as a string, so a number such as 5 in the JSON comes
                    // back as "5".
                    String value = jsonObject.optString(key, "");
                    bundle.putString(key, value);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // A parse failure drops the partly filled bundle, so the caller gets null rather
                // than only some of the keys.
                bundle = null;
            }
        }
        return bundle;
    }

    /**
     * 设置 arguments 参数，目前仅支持 String 参数
     *
     * @param bundle bundle
     * @return 结果
     */
    public SplitFragmentInfo setArguments(Bundle bundle) {
        // A null bundle leaves mArguments unchanged rather than clearing it.
        if (bundle != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Object obj = bundle.get(key);
                    // Entries that are not Strings are dropped without notice, and so are null
                    // values, because instanceof is false for null.
                    if (obj instanceof String) {
                        jsonObject.put(key, String.valueOf(obj));
                    }
                }
                // Replaces any earlier arguments completely, and an empty bundle gives "{}". If an
                // exception is thrown first, mArguments keeps its old value.
                mArguments = jsonObject.toString();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return this;
    }
}
