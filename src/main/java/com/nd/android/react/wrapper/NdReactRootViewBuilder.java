/*
 * Collects the settings for one React root view through chained setters and passes them all to the
 * `NdReactRootView` constructor in `build()`. Bundle names, JS module name, main module name and
 * page parameters start with defaults, and their setters ignore empty input, so a rejected value
 * keeps the earlier one. Activity, back-button handler, info provider and context objects have no
 * defaults. `build()` only logs when any of those four is null and still constructs the view.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NdReactRootViewBuilder {
    /**
     * Default bundle list entry; `mBundleNames` starts as a one-element list holding this string.
     */
    protected static final String DEFAULT_BUNDLE_NAME = "assets://index.android.bundle";
    protected static final String DEFAULT_JS_MODULE_NAME = "index";
    protected static final String DEFAULT_MODULE_NAME = "NdReactProject";
    protected Activity mActivity;

    /**
     * Left at 0 unless `setFragmentInstanceId` is called.
     */
    private int mFragmentInstanceId;
    protected IInfoProvider mInfoProvider;
    protected DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    protected Map<String, Object> mContextObjects;

    /**
     * Starts as an empty map, so the view gets a non-null parameter map even when `setPageParam`
     * is never called or is given an empty map.
     */
    protected Map<String, Object> mPageParam = new HashMap<>();

    protected List<String> mBundleNames = getSimpleList(DEFAULT_BUNDLE_NAME);
    protected String mJsModuleName = DEFAULT_JS_MODULE_NAME;
    protected boolean mIsDebug = false;
    protected String mMainModuleName = DEFAULT_MODULE_NAME;
    /**
     * Stays null unless `setInitLifecycleState` is called, and is passed to the view as null in
     * that case.
     */
    protected LifecycleState mInitLifecycleState;
    protected NdReactInstance.BusinessBundleLoadListener mLoadListener;

    /**
     * An invalid builder is only logged, with `toString()` appended, and the view is still
     * constructed with the null fields.
     */
    public NdReactRootView build() {
        if (!isValid()) {
            Log.e("NdReactNative", "[NdReactRootViewBuilder] build err, builder is invalid!" + toString());
        }

        return new NdReactRootView(mActivity, mDefaultHardwareBackBtnHandler, mInfoProvider, mBundleNames,
                mJsModuleName, mIsDebug, mPageParam, mMainModuleName, mContextObjects, mFragmentInstanceId, mInitLifecycleState, mLoadListener);
    }

    public NdReactRootViewBuilder setLoadListener(NdReactInstance.BusinessBundleLoadListener loadListener) {
        mLoadListener = loadListener;
        return this;
    }

    //硬件返回键处理器
    public NdReactRootViewBuilder setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        mDefaultHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
        return this;
    }

    //Context上下文数据(如Activity,Fragment等)
    public NdReactRootViewBuilder setContextObjects(Map<String, Object> contextObjects) {
        mContextObjects = contextObjects;
        return this;
    }

    //参数提供者
    public NdReactRootViewBuilder setInfoProvider(IInfoProvider infoProvider) {
        mInfoProvider = infoProvider;
        return this;
    }

    //当前Activity
    public NdReactRootViewBuilder setCurrentActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    //设置需要加载的业务包文件名数组
    public NdReactRootViewBuilder setBundleNames(List<String> names) {
        // A list that fails `isValidList` is dropped silently and the previous list stays. The
        // accepted list is stored by reference, so later changes to it by the caller are seen by
        // `build()`.
        if (isValidList(names)) {
            mBundleNames = names;
        }
        return this;
    }

    /**
     * 设置页面入口js模块名
     * example:index
     *
     * @param jsModuleName
     * @return
     */
    public NdReactRootViewBuilder setJsModuleName(String jsModuleName) {
        // Null or "" leaves the current name (default "index") in place.
        if (!TextUtils.isEmpty(jsModuleName)) {
            mJsModuleName = jsModuleName;
        }

        return this;
    }

    /**
     * 设置是否为调试模式
     *
     * @param isDebug
     * @return
     */
    public NdReactRootViewBuilder enableDebug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /**
     * 设置业务包主模块名
     * 这个名字应该和原生代码中注册的名字一致,一般情况下即原生项目名字
     *
     * @param name
     * @return
     */
    public NdReactRootViewBuilder setMainModuleName(String name) {
        // Same rule as `setJsModuleName`, using `isValidString`: null or "" keeps "NdReactProject"
        // or the last accepted name.
        if (isValidString(name)) {
            mMainModuleName = name;
        }
        return this;
    }

    /**
     * 设置页面的初始化参数
     * <p>
     * 注：数据类型不要太复杂，只允许普通Map嵌套
     *
     * @param pageParam
     * @return
     */
    public NdReactRootViewBuilder setPageParam(Map<String, Object> pageParam) {
        // A null or empty map is ignored, so this setter cannot clear earlier parameters back to
        // empty.
        if (isValidMap(pageParam)) {
            mPageParam = pageParam;
        }
        return this;
    }

    /**
     * 设置Activity或者Fragment的实例ID（用来缓存）
     *
     * @param fragmentInstanceId
     * @return
     */
    public NdReactRootViewBuilder setFragmentInstanceId(int fragmentInstanceId) {
        mFragmentInstanceId = fragmentInstanceId;
        return this;
    }

    /**
     * 设置初始化生命周期
     *
     * @param initLifecycleState RESUMED(销毁(Activity模型)) BEFORE_RESUME(缓存(Fragment等模型))
     */
    public NdReactRootViewBuilder setInitLifecycleState(LifecycleState initLifecycleState) {
        mInitLifecycleState = initLifecycleState;
        return this;
    }

    /**
     * Checks only the four fields that have no default; bundle names, module names and page params
     * are always non-null through their initialisers and guarded setters.
     */
    protected boolean isValid() {
        return mActivity != null && mDefaultHardwareBackBtnHandler != null && mInfoProvider != null && mContextObjects != null;
    }

    /**
     * A null value yields an empty list rather than a list containing null.
     */
    protected ArrayList<String> getSimpleList(String value) {
        ArrayList<String> simpleList = new ArrayList<>();
        if (value != null) {
            simpleList.add(value);
        }
        return simpleList;
    }

    protected boolean isValidMap(Map<String, Object> map) {
        return map != null && !map.isEmpty();
    }

    protected boolean isValidList(List<String> strList) {
        // Example: `["a.bundle", ""]` or `["a.bundle", null]` is rejected, so `setBundleNames`
        // keeps the old list.
        return strList != null && !strList.isEmpty() && !strList.contains("") && !strList.contains(null);
    }

    protected boolean isValidString(String string) {
        return string != null && !"".equals(string);
    }

    /**
     * Package-private, so only code in `com.nd.android.react.wrapper` or a subclass can create a
     * builder.
     */
    NdReactRootViewBuilder() {

    }

    /**
     * Prints only the four fields that `isValid` checks, so the error log in `build()` shows which
     * one is null.
     */
    public String toString() {
        return "[Data list]" +
                "Context=" + mActivity
                + ",DefaultHardwareBackBtnHandler=" + mDefaultHardwareBackBtnHandler
                + ",IInfoProvider=" + mInfoProvider
                + ",ContextObjects=" + mContextObjects;
    }
}
