/*
 * Hosts a React Native page inside an Activity: onCreate builds a FrameLayout container, lets the
 * subclass place it through layout(), then builds and loads an NdReactRootView from Intent extras
 * and fills the container with it. Activity lifecycle, key, back and result callbacks are
 * forwarded to that root view, with pause and resume gated on the instance's current
 * LifecycleState. Through ISystemProxy the page can stack extra views over the container, request
 * hardware acceleration and register an activity result callback. reload() tears the root view
 * down and builds a fresh one from the same Intent with new bundle names.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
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

/**
 * ReactNative容器弹性化Activity，提供可扩展的容器控件，方便子类Activity定制特殊需求
 * 由继承者实现布局
 */
public abstract class NdReactActivity extends Activity implements DefaultHardwareBackBtnHandler, ISystemProxy {
	/**
	 * Set by setActivityResultCallback and consumed by the next onActivityResult.
	 */
	private ActivityResultCallback mActivityResultCallback;

    /**
     * Null before onCreate and after onDestroy; the forwarding methods below check for null before
     * using it.
     */
    protected NdReactRootView mNdReactRootView;
	/**
	 * Outer container that the subclass puts in its layout; it holds the root view and any views
	 * added through openFrame.
	 */
	protected FrameLayout mContainerView;

	public NdReactActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Called each time a root view is built from the Intent; the root view takes its injected JS
	 * modules, JS classes, React packages and view manager creator from the returned provider.
	 */
	protected abstract IInfoProvider installInfoProvider();

	/**
	 * Objects handed to the DefJsBridge of each root view built from the Intent.
	 */
	protected abstract Map<String, Object> getContextObjects();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Builds the container and root view at creation, so the root view exists before the first
        // onResume tries to resume it.
        createView();
	}

    /**
     * 创建RootView
     */
    protected NdReactRootView createView() {
        mContainerView = new FrameLayout(this);

        // layout() is called before the root view is added, so the subclass must attach the empty
        // container itself; the root view is then added to fill it.
        layout(mContainerView);

        mNdReactRootView = createRootView(getIntent());
        mContainerView.addView(mNdReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return mNdReactRootView;
    }

    /**
     * Reads is_debug, bundle_name, js_module_name and main_module_name from the Intent, merges the
     * page parameters, and builds a root view that starts in BEFORE_CREATE and begins loading at
     * once. bundle_name must be a non-empty list, because the root view keys itself on its last
     * entry.
     */
    protected NdReactRootView createRootView(Intent intent) {
        boolean isDebug = intent.getBooleanExtra("is_debug", false);
        List<String> bundleNames = intent.getStringArrayListExtra("bundle_name");
        String jsModuleName = intent.getStringExtra("js_module_name");
        String mainModuleName = intent.getStringExtra("main_module_name");
        Map<String, Object> pageParam = getPageParam();

        NdReactRootView ndReactRootView = new NdReactRootViewBuilder()
                .setCurrentActivity(this)
                .setDefaultHardwareBackBtnHandler(this)
                .setInfoProvider(installInfoProvider())
                .setContextObjects(getContextObjects())
                .setBundleNames(bundleNames)
                .setJsModuleName(jsModuleName)
                .setMainModuleName(mainModuleName)
                .setPageParam(pageParam)
                .enableDebug(isDebug)
                .setInitLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        // Starts loading the business bundles; the loaded ReactRootView is added to this root view
        // when the load callback fires.
        ndReactRootView.load();

        return ndReactRootView;
    }

    /**
     * 由子类提供初始化参数；为null时由子类自行在参数就绪后调用 {@link #createView(InitParam)}
     */
    protected InitParam getInitParam() {
        return null;
    }

    /**
     * 按初始化参数创建新的容器和RootView，由调用者把容器放进布局
     */
    protected FrameLayout createView(InitParam initParam) {
        // Unlike createView(), this neither calls layout() nor reads the Intent: every setting
        // comes from InitParam. The returned container replaces mContainerView, so later openFrame
        // and reload calls act on it, and the caller must add it to a layout.
        FrameLayout containerView = new FrameLayout(this);
        mContainerView = containerView;
        mNdReactRootView = new NdReactRootViewBuilder()
                .setCurrentActivity(this)
                .setDefaultHardwareBackBtnHandler(this)
                .setInfoProvider(initParam.getInfoProvider())
                .setContextObjects(initParam.getContextObject())
                .setBundleNames(initParam.getBundleNames())
                .setJsModuleName(initParam.getJsModuleName())
                .setMainModuleName(initParam.getMainModuleName())
                .setPageParam(initParam.getPageParam())
                .enableDebug(initParam.isDebug())
                .setInitLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
        mNdReactRootView.load();
        containerView.addView(mNdReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return containerView;
    }

    /**
     * JS环境就绪
     */
    public void onJsReady() {
    }

    /**
     * 页面内容已显示
     */
    public void onShow() {
    }

    /**
     * 页面数据已读取
     */
    public void onRead() {
    }

	/**
	 * Pauses, destroys and unmounts the current root view, then clears the container, which also
	 * drops any views added through openFrame. A new root view is then built from the Intent with
	 * the new bundle names and resumed at once. If there is no container, the new view is resumed
	 * without being attached.
	 */
	@UiThread
	public void reload(ArrayList<String> bundleNames, boolean recreateCacheInstance) {
        if (mNdReactRootView != null) {
            mNdReactRootView.onPause(this);
            mNdReactRootView.onDestroy(this);
            mNdReactRootView.mReactRootView.unmountReactApplication();
            mContainerView.removeAllViews();
        }
        Intent intent = getIntent();
        // Writes into the Activity's own Intent, so createRootView and any later getIntent() call
        // see the new list.
        intent.putStringArrayListExtra("bundle_name", bundleNames);
        mNdReactRootView = createRootView(intent);
        if (mContainerView != null) {
            mContainerView.addView(mNdReactRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mNdReactRootView.onResume(this);
	}

	/**
	 * Extra views are stacked above the root view in the container; reload removes them along with
	 * the root view.
	 */
	@Override
	public void openFrame(View view, ViewGroup.LayoutParams params) {
        if (mContainerView != null) {
            mContainerView.addView(view, params);
        }
	}

	@Override
	public void openHardwareAccelerate() {
		if (mNdReactRootView != null) {
			mNdReactRootView.onOpenHardwareAccelerate(getWindow());
		}
	}

	/**
	 * One-shot delivery: the callback is cleared after it gets one result, and a result that
	 * arrives with no callback set is dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
	protected void onPause() {
		// Pauses only when the instance reports RESUMED, so no pause is sent to an instance that
		// was never resumed.
		if (mNdReactRootView != null && mNdReactRootView.getNdReactInstance().getLifecycleState() == LifecycleState.RESUMED) {
			mNdReactRootView.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
        super.onResume();
        // Resumes only when the instance reports BEFORE_RESUME, so an instance already resumed,
        // for example by reload, is not resumed a second time.
        if (mNdReactRootView != null && mNdReactRootView.getNdReactInstance().getLifecycleState() == LifecycleState.BEFORE_RESUME) {
			mNdReactRootView.onResume(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys the instance after the platform teardown and drops the reference, which turns
		// later forwarding calls into no-ops.
		super.onDestroy();
		if (mNdReactRootView != null) {
			mNdReactRootView.onDestroy(this);
            mNdReactRootView = null;
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The root view only acts on the menu key in debug mode; its result is ignored here, and
		// the platform handling still runs.
		if (mNdReactRootView != null) {
			mNdReactRootView.onKey(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
        // Back presses go to the React instance first; the platform back action runs only if the
        // instance calls invokeDefaultOnBackPressed.
        if (mNdReactRootView != null) {
            mNdReactRootView.onBackPressed();
        }
	}

	@Override
	public void invokeDefaultOnBackPressed() {
        // Calls super directly, because this class's own onBackPressed would route the press back
        // into React.
        super.onBackPressed();
    }

    /**
	 * 获取容器View
	 * 若在业务bundle加载完成前调用，则返回null
	 *
	 * @return ViewGroup或null
	 */
	protected View getContainerView() {
        if (mNdReactRootView != null && mNdReactRootView.isBusinessLoaded()) {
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
		// Key of the last bundle in the root view's list, or null when there is no root view.
		return mNdReactRootView != null ? mNdReactRootView.getBundleFileKey() : null;
	}

	/**
	 * Merges getExtendParam() and the Intent's page_param extra into a fresh map. page_param is
	 * applied last, so it wins on duplicate keys: extend {a=1, b=2} and page_param {b=3} give
	 * {a=1, b=3}. If both are null the map is empty. The extra is cast to HashMap.
	 */
	Map<String, Object> getPageParam() {
		Map<String, Object> param = new HashMap<>();

		@SuppressWarnings("unchecked")
		Map<String, Object> pageParam = (HashMap<String, Object>) getIntent().getSerializableExtra("page_param");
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
