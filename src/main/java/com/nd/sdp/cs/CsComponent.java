/*
 * Configures the content-storage SDK from component lifecycle hooks. afterInit reads service
 * properties to set upload, download, global and image-host URLs, registers getOpenTab as the
 * handler for the open-tab event, and registers a download host agent. afterInitByAsyn wires
 * CsImageLoader, sets up the shared ImageLoader if nothing has yet, and injects the JS modules.
 * getOpenTab initializes CsManager and CSObjectManager when the event fires, and onDestroy tears
 * both managers down; the page methods provide no pages.
 */
package com.nd.sdp.cs;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.cs.js.CsJsInterface;
import com.nd.sdp.cs.js.CsTransitionJsInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.obj.CSObjectManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.selfimageloader.CsImageLoader;
import com.nd.smartcan.selfimageloader.ICsManagerImpl;
import com.nostra13.universalimageloader.cache.disc.naming.CSMd5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.ext.RedirectKeyGenerator;

public class CsComponent extends ComponentBase {

    private static final String TAG = CsComponent.class.getSimpleName();

    /**
     * CS SDK 初始化， 触发事件名，重要！！！
     */
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    /**
     * Used both as the service property to read and as the argument name bound in
     * GlobalHttpConfig.
     */
    public static final String CONTENT_CSGLOBALURL_KEY = "ContentGlobalUrl";
    private static final String CS_OPEN = "open_cs_uploadlog";
    /**
     * Static, set from component config in setEnv, and decides which URL is bound under
     * CONTENT_CSGLOBALURL_KEY.
     */
    private static boolean OPEN_CS;

    public CsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        long t = System.currentTimeMillis();
        setEnv();
        // Each log reports milliseconds since t, so the logged values are cumulative.
        Logger.i(TAG, "afterInit-setEnv()-end=" + (System.currentTimeMillis() - t));
        // 注册事件
        AppFactory.instance().registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTIVITY, getId(),
                "getOpenTab", true);
        // The handler is registered by its method name "getOpenTab", so renaming that method
        // requires changing this string too.
        Logger.i(TAG, "afterInit-registerEvent-end=" + (System.currentTimeMillis() - t));
        //中台新增代理方式注册cs域名
        UCManager.getInstance().setCsDownPreHostAgent("cs sdk 注册代理", "${ContentDownBaseUrl}");
        Logger.i(TAG, "afterInit-setCsDownPreHostAgent-end=" + (System.currentTimeMillis() - t));
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        CsImageLoader.getInstance().setICsManager(new ICsManagerImpl());
        // Only configures the loader when it is not yet initialized, so an earlier configuration
        // is left as is.
        if (!ImageLoader.getInstance().isInited()) {
            // NORM_PRIORITY - 2 gives priority 3, the memory cache is limited to 4 * 1024 * 1024 =
            // 4,194,304 bytes, and LIFO serves the newest queued request first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new CSMd5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
        registerJsMethod();
    }

    @Override
    public void onDestroy() {
        LogHandler.i(TAG, "--onDestroy--");
        // Both managers are torn down, matching the two that setEnv configures.
        CsManager.onDestroy();
        CsBaseManager.onDestroy();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventAction, MapScriptable optionData) {
        return super.receiveEvent(context, eventAction, optionData);
    }

    /**
     * This component exposes no pages: goPage and goPageForResult do nothing and getPage returns
     * null.
     */
    @Override
    public void goPage(Context context, PageUri uri) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {

    }

    /**
     * Does nothing when no service bean exists for this component, and each URL is applied only
     * when its property is non-empty.
     */
    private void setEnv() {
        String path;
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(getId());
        if (null != bean) {
            //以下获得值得前提是 XMl中 service中定义过 property。
            path = bean.getProperty("ContentBaseUrl", "");
            String globalpath = bean.getProperty(CONTENT_CSGLOBALURL_KEY, "");
            Logger.i(TAG, "contentBaseUrl=" + path);
            OPEN_CS = getComponentConfigBean().getPropertyBool(CS_OPEN, false);
            if (!TextUtils.isEmpty(path)) {
                CsManager.setContentBaseUrl(path);
                CsBaseManager.setContentBaseUrl(path);
                // With OPEN_CS false, the global URL comes from ContentBaseUrl's pre-host; with it
                // true, only from ContentGlobalUrl, so an empty ContentGlobalUrl leaves nothing
                // bound.
                if(!OPEN_CS) {
                    GlobalHttpConfig.bindArgument(CONTENT_CSGLOBALURL_KEY, CsBaseManager.toPreHost(path));
                }
            }
            if (OPEN_CS && !TextUtils.isEmpty(globalpath)) {
                GlobalHttpConfig.bindArgument(CONTENT_CSGLOBALURL_KEY, CsBaseManager.toPreHost(globalpath));
            }
            // The same variable is reused for the next property, so each block reads its own value
            // first.
            path = bean.getProperty("ContentDownBaseUrl", "");
            Logger.i(TAG, "contentDownBaseUrl=" + path);
            if (!TextUtils.isEmpty(path)) {
                CsManager.setContentDownBaseUrl(path);
                CsBaseManager.setDownloadBaseUrl(path);
            }
            path = bean.getProperty("ContentImageHost", "");
            Logger.i(TAG, "contentImageHost=" + path);
            // The property is a comma-separated list: "a,b" is split into ["a", "b"] and
            // registered under "pic_fansway" in the key generator.
            if (!TextUtils.isEmpty(path)) {
                Monet.get(getContext()).setKeyGenerator(RedirectKeyGenerator
                        .create().register("pic_fansway", path.split(",")));
            }
        }
    }

    /**
     * 响应打开Tab事件，初始化CS SDK
     */
    public MapScriptable getOpenTab(final Context target, final MapScriptable params) {
        // Returns null; initialization of CsManager is started asynchronously, then
        // CSObjectManager is initialized.
        Logger.i(TAG, "getOpenTab-run");
        CsManager.initializeByAsyn();
        CSObjectManager.initialize();
        return null;
    }

    /**
     * JSBridge 注入支持
     */
    private void registerJsMethod() {
        // Both JS modules are injected after the image loader is set up in afterInitByAsyn.
        AppFactory.instance().getIApfJs().injectJsModule(new CsTransitionJsInterface());
        AppFactory.instance().getIApfJs().injectJsModule(new CsJsInterface());
    }
}
