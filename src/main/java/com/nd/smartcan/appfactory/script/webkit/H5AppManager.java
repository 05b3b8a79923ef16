/*
 * Opens H5 pages described by a PageUri. getPage and goPageWithReturn first make sure the X5 web
 * core is initialised, then get a PageWrapper from the factory configuration's
 * webviewForH5AppManager and start its Intent. goPageForResultWithReturn does the same but starts
 * the page for a result from the caller's Activity. The go-page methods return null on success and
 * an ApfConstant error map otherwise, and the void variants discard that map. isUrlResolvable
 * checks online and http URLs with their protocol parsers. X5 start-up runs inline or on the
 * AppFactory executor, and a device-model check can turn off the shared WebViewConst.isUseX5 flag
 * so the system WebView is used instead.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.HttpBundleProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.OnLineProtocol;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.tencent.smtt.sdk.QbSdk;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述 H5APP 管理 <br>
 * 模块名称 H5AppManager <br>
 * 所属包名 com.nd.smartcan.appfactory.script.webkit <br>
 */
@Deprecated
public final class H5AppManager implements IResourceProtocol, IWebViewCoreInitial {
    // log Tag
    private final String TAG = "H5AppManager";
    /**
     * 事件中心管理
     */
    private H5EventCenterManager h5EventCenterManager = null;

    /**
     * 框架配置对象
     */
    private AppFactoryConfig setConfiguration = null;

    /**
     * Keeps the configuration, whose context isUrlResolvable later passes to HttpBundleProtocol,
     * and builds the event center manager with this instance passed in.
     */
    public H5AppManager(AppFactoryConfig setConfiguration) {
        this.setConfiguration = setConfiguration;
        this.h5EventCenterManager = new H5EventCenterManager(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize(Map<String, Object> mapConfiguration) {

    }

    @Override
    public void goPage(Context context, PageUri page) {
        goPageWithReturn(context, page);
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri page) {
        // Stays null on success; only the not-found path fills it with an error result.
        Map<String, String> map = null;
        if (null != context) {
            // After the switch to the application context, the instanceof Activity check below
            // normally fails. The Intent then gets FLAG_ACTIVITY_NEW_TASK, which a non-Activity
            // context needs in order to start an Activity.
            context = context.getApplicationContext();
        }
        //初始化X5
        initialWebViewCore(context, false);

        // getPage runs initialWebViewCore again. A null context or a null wrapper both lead to the
        // PAGE_NOT_FOUND result below.
        final PageWrapper pageWrapper = getPage(context, page);
        if (null != pageWrapper && null != context) {
            Intent intent = pageWrapper.getIntent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Logger.i(TAG, "goPage context is not Activity");
            }
            context.startActivity(intent);
        } else {
            int errno = ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode();
            map = ApfConstant.getGoPageResult(new HashMap<String, String>(), ApfConstant.getErrorMsg(errno));
        }
        return map;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        PageWrapper pageWrapper = null;
        if (null != context) {
            context = context.getApplicationContext();
        }
        //初始化X5
        initialWebViewCore(context, false);
        // Page building is delegated to the webviewForH5AppManager held by the factory's
        // configuration, and a null result is passed straight back to callers.
        pageWrapper = AppFactory.instance().getApfConfig().webviewForH5AppManager.getPage(context, page);
        return pageWrapper;
    }

    @Override
    public void onDestroy() {
        JsBridgeManager.getInstance().destroy();
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        goPageForResultWithReturn(page, callBackListener);
    }

    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri page, ICallBackListener callBackListener) {
        // Starts as the PARAM_INVALID result, so every early exit returns it: a null page, a null
        // listener, or a null or non-Activity context. It becomes null after a successful start,
        // and the PAGE_NOT_FOUND result when no wrapper is found.
        Map<String, String> mapResult = ApfConstant.getGoPageResult(new HashMap<String, String>(),
                ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));

        if (null != page && null != callBackListener) {
            Context context = callBackListener.getActivityContext();
            if (null == context) {
                Logger.w(TAG, "context is null");
            } else {
                // startActivityForResult exists only on Activity, so other contexts are rejected
                // here rather than converted.
                if (!(context instanceof Activity)) {
                    Logger.w(TAG, "goPageForResult context is not Activity");
                } else {
                    // getPage converts to the application context internally, but this local still
                    // holds the Activity. That Activity starts the page and receives the result
                    // under the listener's request code.
                    PageWrapper pageWrapper = getPage(context, page);
                    if (null != pageWrapper) {
                        ((Activity) context).startActivityForResult(pageWrapper.getIntent(),
                                callBackListener.getRequestCode());
                        mapResult = null;
                    } else {
                        mapResult = ApfConstant.getGoPageResult(mapResult,
                                ApfConstant.getErrorMsg(
                                        ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
                    }
                }
            }
        } else {
            Logger.w(TAG, "goPageForResult page is null or callBackListener is null");
        }
        return mapResult;
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return h5EventCenterManager;
    }

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        // Only the online and http protocols are checked. Any other protocol is reported as
        // resolvable, and so is a URL that throws URISyntaxException, which is only logged.
        try {
            if ("online".equals(pageUri.getProtocol())){
                OnLineProtocol onLineProtocol = new OnLineProtocol(new URI(pageUri.getPageUrl()));
                if (onLineProtocol == null || onLineProtocol.getUri() == null) {
                    Logger.w(TAG,"isUrlResolvable: 当前online协议解析失败 "+pageUri.getPageUrl());
                    return false;
                }
            }

            if ("http".equals(pageUri.getProtocol())){
                // The configuration's context is handed to the parser; an unavailable URL makes
                // the method return false.
                HttpBundleProtocol httpBundleProtocol = new HttpBundleProtocol(setConfiguration.getContext(), new URI(pageUri.getPageUrl()));
                if (httpBundleProtocol == null || (!httpBundleProtocol.isUrlAvailable())) {
                    Logger.w(TAG,"isUrlResolvable: 当前http协议解析失败 "+pageUri.getPageUrl());
                    return false;
                }
            }
        } catch (URISyntaxException e) {
            Logger.w(TAG,e.getMessage());
        }
        return true;
    }

    @Override
    public void initialWebViewCore(Context context, final boolean runInThread) {
        // A null context skips all X5 work and leaves WebViewConst.isUseX5 as it was.
        if (null != context){
            if(WebViewUtils.isCrushWhenInitX5(SystemInfoUtil.getModel())){
                Log.i(TAG,"不能初始化X5， 设置x5不可用 ， webview使用系统webkit");

                // The flag is a static field, so clearing it also affects the WebContainerDelegate
                // that initX5Environment builds with WebViewConst.isUseX5.
                WebViewConst.isUseX5 = false;
            } else if(!QbSdk.isTbsCoreInited()) {
                // 内核在goPage/getPage 中触发就是UI线程否则是工作线程
                Log.i(TAG,"initX5 内核在goPage/getPage 中触发就是UI线程否则是工作线程, runInThread "+runInThread);
                // Initialisation is attempted only while QbSdk reports the core as not yet
                // initialised. runInThread chooses between the AppFactory executor and the calling
                // thread; goPageWithReturn and getPage pass false.
                if (runInThread) {
                    final Context finalContext = context;
                    // 非UI线程中在子线程中调用x5
                    AppFactory.instance().getExecutor().execute(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            initX5Environment(finalContext);
                        }
                    });
                } else {
                    // UI线程中直接调用x5
                    initX5Environment(context);
                }
            }

        }
    }

    private void initX5Environment(final Context context){
        Log.i(TAG,"initX5Environment...start.");
        // The SDK receives the application context, while the callback below tests the context the
        // caller passed in.
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5是否初始化成功
                Log.i(TAG,"initX5Environment...onViewInitFinished."+arg0);
            }

            @Override
            public void onCoreInitFinished() {
                Log.i(TAG,"initX5Environment...onCoreInitFinished.");

                // goPageWithReturn and getPage pass an application context, so from those paths
                // this branch logs the warning instead of creating a delegate.
                if (context instanceof Activity) {
                    // A local delegate is built on the Activity with the current isUseX5 value and
                    // released by the next call.
                    WebContainerDelegate webContainerDelegate = new WebContainerDelegate((Activity) context,
                            WebViewConst.isUseX5);
                    Log.i(TAG,"initX5Environment WebContainerDelegate init");
                    // 由于是局部变量，做destroy处理，防止内存泄露
                    webContainerDelegate.onActivityDestory();
                } else {
                    Log.w(TAG, "initX5Environment context is not Activity");
                }
            }
        });
    }
}
