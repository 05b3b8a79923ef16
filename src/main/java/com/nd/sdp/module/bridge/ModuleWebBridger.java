/*
 * Wires a web view container to two JavaScript bridges and a presenter manager. The Builder needs
 * a business helper and a container, and may take a player bridge, a module bridge and a presenter
 * manager. build() creates defaults for those left unset, then the constructor injects both
 * bridges into the web view and links the module bridge with the presenters, the helper and the JS
 * event center. A default presenter manager gets a full-screen frame under the ENHANCE key and
 * sends presenter messages to JavaScript through the module bridge. destroy releases presenters,
 * the helper, the bridge links and the builder, in that order.
 */
package com.nd.sdp.module.bridge;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.pad.module.presenter.IProcessor;
import com.nd.pad.module.presenter.PresenterManager;
import com.nd.sdp.module.bridge.module.IModuleJsBridge;
import com.nd.sdp.module.bridge.module.INativeBusinessHelper;
import com.nd.sdp.module.bridge.module.imp.IcrJsBridge;
import com.nd.sdp.module.bridge.module.imp.IcrNativeBusinessHelper;
import com.nd.sdp.module.bridge.player.IPlayerListener;
import com.nd.sdp.module.bridge.player.PlayerJsBridge;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;

public final class ModuleWebBridger {

    /**
     * These are the names under which the two bridges become visible to JavaScript in the web
     * view.
     */
    private static final String ICR_PLAYER_BRIDGE = "IcrBridge";
    private static final String ICR_MODULE_BRIDGE = "IcrJsBridge";
    private final PlayerJsBridge mPlayerJsBridge;
    private final IModuleJsBridge mModuleJsBridge;
    private final PresenterManager mPresenterManager;
    private INativeBusinessHelper mBusinessHelper;
    private Builder mBuilder;

    /**
     * 设置播放器监听
     *
     * @param playerListener 播放器监听
     */
    public void setPlayerListener(IPlayerListener playerListener) {
        mPlayerJsBridge.setPlayerListener(playerListener);
    }

    /**
     * 返回player的js Bridge
     *
     * @return JsBridge
     */
    public PlayerJsBridge getPlayerJsBridge() {
        return mPlayerJsBridge;
    }

    /**
     * 返回JsBridge
     *
     * @return JsBridge
     */
    public IModuleJsBridge getModuleJsBridge() {
        return mModuleJsBridge;
    }

    /**
     * 增加展示presenter的容器
     *
     * @param key       容器标识，如ENHANCE为站点的显示容器
     * @param container 显示presenter的容器
     */
    public void addPresenterContainer(String key, ViewGroup container) {
        mPresenterManager.addContainer(key, container);
    }

    /**
     * 获取NativeBusinessHelper
     *
     * @return businessHelper
     */
    public INativeBusinessHelper getBusinessHelper() {
        return mBusinessHelper;
    }

    /**
     * The constructor relies on build() having run init(), so both bridges and the presenter
     * manager are non-null here.
     */
    private ModuleWebBridger(Builder builder) {
        // 注册playerJsBridge到JavaScript中
        IWebViewContainer webViewContainer = builder.mWebViewContainer;
        IBridge iBridge = webViewContainer.getWebView().getJsBridge();
        iBridge.injectToJs(ICR_PLAYER_BRIDGE, builder.mPlayerJsBridge);
        iBridge.injectToJs(ICR_MODULE_BRIDGE, builder.mModuleJsBridge);

        // 事件委托中心
        JsEventCenter jsEventCenter = webViewContainer.getJsEventCenter();

        // 初始化ModuleJsBridge
        builder.mModuleJsBridge.setPresenterManager(builder.mPresenterManager);
        builder.mModuleJsBridge.setNativeBusinessHelper(builder.mBusinessHelper);
        builder.mModuleJsBridge.setJsEventCenter(jsEventCenter);

        mModuleJsBridge = builder.mModuleJsBridge;
        mPlayerJsBridge = builder.mPlayerJsBridge;
        mBusinessHelper = builder.mBusinessHelper;
        // 将moduleJsBridge交给业务处理类
        mBusinessHelper.setBridge(mModuleJsBridge);

        mPresenterManager = builder.mPresenterManager;
        mBuilder = builder;
    }

    /**
     * 获取PresenterManager
     *
     * @return presenterManager
     */
    public PresenterManager getPresenterManager() {
        return mPresenterManager;
    }

    /**
     * 整个bridger将要失效时，需要将其持有的对象释放
     */
    public void destroy() {
        // Containers are cleared and presenters destroyed before the module bridge loses its link
        // to the manager.
        if (mPresenterManager != null) {
            mPresenterManager.clearContainer();
            mPresenterManager.destroyAllPresenter();
        }

        if (mBusinessHelper != null) {
            mBusinessHelper.onDestroy();
            mBusinessHelper = null;
        }

        // The module bridge is unlinked but not dropped, so getModuleJsBridge still returns it
        // after destroy.
        if (mModuleJsBridge != null) {
            mModuleJsBridge.setPresenterManager(null);
            mModuleJsBridge.setJsEventCenter(null);
        }

        // Builder.destroy also detaches the default processor that the builder installed.
        if (mBuilder != null) {
            mBuilder.destroy();
            mBuilder = null;
        }
    }

    /**
     * 生成默认的ModuleWebBridger,包括PresenterManager等
     *
     * @param businessHelper 业务逻辑处理类
     * @param webViewContainer webview容器
     * @return ModuleWebBridger
     */
    public static ModuleWebBridger createDefault(@NonNull IcrNativeBusinessHelper businessHelper,
            @NonNull IWebViewContainer webViewContainer) {
        // All optional parts are left unset, so init() creates each default.
        return new Builder(businessHelper, webViewContainer).build();
    }

    /**
     * ModuleWebBridger builder
     */
    public static class Builder {
        private PlayerJsBridge mPlayerJsBridge = null;
        private IModuleJsBridge mModuleJsBridge = null;
        private INativeBusinessHelper mBusinessHelper = null;
        private IWebViewContainer mWebViewContainer = null;
        private PresenterManager mPresenterManager = null;

        /**
         * 必须提供BusinessHelper和WebViewContainer
         *
         * @param businessHelper 业务逻辑处理类
         * @param webViewContainer  容器
         */
        public Builder(@NonNull INativeBusinessHelper businessHelper, @NonNull IWebViewContainer webViewContainer) {
            mBusinessHelper = businessHelper;
            mWebViewContainer = webViewContainer;
        }

        /**
         * 设置playerJsBridge
         *
         * @param playerJsBridge player的jsbridge
         * @return builder
         */
        public Builder setPlayerJsBridge(PlayerJsBridge playerJsBridge) {
            mPlayerJsBridge = playerJsBridge;
            return this;
        }

        /**
         * 设置moduleJsBridge
         *
         * @param moduleJsBridge 业务jsbridge
         * @return builder
         */
        public Builder setModuleBridge(IModuleJsBridge moduleJsBridge) {
            mModuleJsBridge = moduleJsBridge;
            return this;
        }

        /**
         * 设置presenterManager
         *
         * @param presenterManager presenterManager
         * @return builder
         */
        public Builder setPresenterManager(PresenterManager presenterManager) {
            mPresenterManager = presenterManager;
            return this;
        }

        /**
         * 创建bridger
         *
         * @return bridger
         */
        public ModuleWebBridger build() {
            // init() must run before the constructor, which reads the filled-in builder fields.
            init();
            return new ModuleWebBridger(this);
        }

        /**
         * 销毁
         */
        public void destroy() {
            LogUtils.d(Constants.TAG, "destroy()");
            mPlayerJsBridge = null;
            mModuleJsBridge = null;
            mBusinessHelper = null;
            mWebViewContainer = null;
            if (mPresenterManager != null) {
                // The processor is detached before the manager reference is dropped, so the
                // manager stops forwarding messages through this builder.
                mPresenterManager.setDefaultProcessor(null);
                mPresenterManager = null;
            }
        }

        private void init() {
            if (mPlayerJsBridge == null) {
                mPlayerJsBridge = new PlayerJsBridge();
            }

            if (mModuleJsBridge == null) {
                mModuleJsBridge = new IcrJsBridge();
            }

            // A supplied presenter manager is used as it is: it gets no context, no default
            // container and no processor here.
            if (mPresenterManager == null) {
                mPresenterManager = new PresenterManager();
                // Without a context, the new manager is left with no context, no container, no
                // scanned presenters and no processor.
                if (mWebViewContainer.getAbsActivity().getContext() != null){
                    mPresenterManager.setContext(mWebViewContainer.getAbsActivity().getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup container = new FrameLayout(mWebViewContainer.getAbsActivity().getContext());
                    mWebViewContainer.openFrame(container, params);
                    mPresenterManager.addContainer(Constants.DEFAULT_CONTAINER, container);
                    // The time taken by scanPresenters is measured in milliseconds and only
                    // logged.
                    long before = System.currentTimeMillis();
                    mPresenterManager.scanPresenters();
                    long after = System.currentTimeMillis();
                    LogUtils.d(Constants.TAG, "scanPresenters time:" + (after - before));
                    mPresenterManager.setDefaultProcessor(new IProcessor() {
                        @Override
                        public void sendMessage(String name, String content) {
                            // The builder's field is read each time a message is sent, so once
                            // Builder.destroy has nulled it, messages are only logged as a
                            // warning.
                            if (mModuleJsBridge != null) {
                                mModuleJsBridge.triggerEvent(name, content);
                            } else {
                                LogUtils.w(Constants.TAG, "mModuleJsBridge is null");
                            }
                        }
                    });
                }
            }
        }
    }

}
