/*
 * Hosts a React Native page inside a support Fragment, built from the fragment arguments rather
 * than an Intent. onCreate builds the container and root view before onCreateView, which returns
 * that same container with a key listener that forwards to the root view. Each fragment draws a
 * random instance id; the id is passed to the root view builder and keys the fragment in a static
 * proxy cache while it is attached. Lifecycle, result and ISystemProxy calls are forwarded to the
 * root view much as in NdReactActivity, but pause and resume are forwarded without a
 * lifecycle-state check.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, ISystemProxy {
    /**
     * Maps the instance id of each attached fragment to that fragment; filled in onAttach, emptied
     * in onDetach, and shared by all NdReactFragment instances.
     */
    public static Map<Integer, ISystemProxy> sSystemProxyCache = new HashMap<>();

    private ActivityResultCallback mActivityResultCallback;

    protected NdReactRootView mNdReactRootView;
    /**
     * Drawn once per fragment object. The same value is passed to the root view and used as the
     * cache key, so the two stay paired.
     */
    protected int mFragmentInstanceId = NdReactContext.getRandomId();
    protected FrameLayout mContainerView;

    public NdReactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract IInfoProvider installInfoProvider();

    protected abstract Map<String, Object> getContextObjects();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getContext() is overridden below to return the host Activity, so the container is built
        // on the Activity context.
        mContainerView = new FrameLayout(getContext());

        // Requires non-null arguments that hold a non-empty bundle_name list.
        mNdReactRootView = createRootView(getArguments());
        mContainerView.addView(mNdReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Here layout() runs after the root view is already in the container, the reverse of the
        // order in NdReactActivity.createView().
        layout(mContainerView);
    }

    /**
     * Reads the same keys as the Activity version, but from the Bundle. It also passes
     * mFragmentInstanceId, which the root view hands to its DefJsBridge.
     */
    protected NdReactRootView createRootView(Bundle bundle) {
        boolean isDebug = bundle.getBoolean("is_debug", false);
        List<String> bundleNames = bundle.getStringArrayList("bundle_name");
        String jsModuleName = bundle.getString("js_module_name");
        String mainModuleName = bundle.getString("main_module_name");
        Map<String, Object> pageParam = getPageParam(bundle);

        NdReactRootView ndReactRootView = new NdReactRootViewBuilder()
                .setCurrentActivity(getActivity())
                .setDefaultHardwareBackBtnHandler(this)
                .setInfoProvider(installInfoProvider())
                .setContextObjects(getContextObjects())
                .setBundleNames(bundleNames)
                .setJsModuleName(jsModuleName)
                .setMainModuleName(mainModuleName)
                .setPageParam(pageParam)
                .enableDebug(isDebug)
                .setFragmentInstanceId(mFragmentInstanceId)
                .setInitLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        ndReactRootView.load();

        return ndReactRootView;
    }

    /**
     * 页面内容已显示
     */
    public void onShow() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is built in onCreate, so it normally exists here, and every call returns
        // the same view.
        if (mContainerView != null) {
            mContainerView.setOnKeyListener(new View.OnKeyListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns true only for the menu key in debug mode; for every other key it
                    // returns false, so normal key handling continues.
                    return mNdReactRootView.onKey(keyCode, event);
                }
            });
        }

        return mContainerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered on attach and removed on detach, so a lookup by id finds this fragment only
        // while it is attached.
        sSystemProxyCache.put(mFragmentInstanceId, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        sSystemProxyCache.remove(mFragmentInstanceId);
    }

    /**
     * Same teardown and rebuild as the activity, but with no null check, so calling it after
     * onDestroy fails; the new view takes the old one's place in mContainerView.
     */
    @UiThread
    public void reload(ArrayList<String> bundleNames, boolean recreateCacheInstance) {
        mNdReactRootView.onPause(getActivity());
        mNdReactRootView.onDestroy(getActivity());
        mNdReactRootView.mReactRootView.unmountReactApplication();
        Bundle bundle = getArguments();
        // Rewrites the arguments Bundle, so createRootView and any later getArguments() call see
        // the new bundle names.
        bundle.putStringArrayList("bundle_name", bundleNames);
        // Keeps the old view's position, so the rebuilt view returns to the same place and stays
        // below views added later through openFrame.
        int index = mContainerView.indexOfChild(mNdReactRootView);
        mContainerView.removeView(mNdReactRootView);
        mNdReactRootView = createRootView(bundle);
        mContainerView.addView(mNdReactRootView, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mNdReactRootView.onResume(getActivity());
    }

    @Override
    public void openFrame(View view, ViewGroup.LayoutParams params) {
        if (mContainerView != null) {
            mContainerView.addView(view, params);
        }
    }

    @Override
    public void openHardwareAccelerate() {
        // Sets the hardware-acceleration flag on the host Activity's window.
        mNdReactRootView.onOpenHardwareAccelerate(getActivity().getWindow());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One-shot, as in the Activity: the callback is cleared after one result, and a result
        // that arrives with no callback is dropped.
        if (null != this.mActivityResultCallback) {
            this.mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
            this.mActivityResultCallback = null;
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }

    @Override
    public void onPause() {
        // Forwards every fragment pause and resume directly, whereas the Activity gates them on
        // the instance's LifecycleState.
        mNdReactRootView.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mNdReactRootView.onResume(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the instance with the host Activity and drops the reference.
        if (mNdReactRootView != null) {
            mNdReactRootView.onDestroy(getActivity());
            mNdReactRootView = null;
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * 获取容器View
     * 若在业务bundle加载完成前调用，则返回null
     *
     * @return ViewGroup或null
     */
    protected View getContainerView() {
        if (mNdReactRootView.isBusinessLoaded()) {
            return mContainerView;
        } else {
            Logger.w(getClass(), "JsApplication have not started yet");
            return null;
        }
    }

    /**
     * 设置扩展参数，可覆盖此方法自定义参数
     *
     * @return 扩展参数MAP
     */
    public Map<String, Object> getExtendParam() {
        return null;
    }

    protected String getBundleFileKey() {
        // Key of the last entry in the root view's bundle list.
        return mNdReactRootView.getBundleFileKey();
    }

    /**
     * Merges getExtendParam() with the page_param entry of the given Bundle, and page_param wins
     * on duplicate keys: extend {a=1} and page_param {a=2, c=3} give {a=2, c=3}.
     */
    Map<String, Object> getPageParam(Bundle bundle) {
        Map<String, Object> param = new HashMap<>();

        @SuppressWarnings("unchecked")
        Map<String, Object> pageParam = (HashMap<String, Object>) bundle
                .getSerializable("page_param");
        Map<String, Object> extraParam = getExtendParam();

        if (extraParam != null) {
            param.putAll(extraParam);
        }
        if (pageParam != null) {
            param.putAll(pageParam);
        }

        return param;
    }

    /**
     * 由子类实现，设置ContainerView布局样式
     * 必须调用父容器的addView()方法，将ContainerView加入布局中
     *
     * @param contentView ContainerView，布局里必含该View
     */
    public abstract void layout(View contentView);
}
