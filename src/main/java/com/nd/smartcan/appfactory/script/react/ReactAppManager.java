/*
 * Handles pages addressed with the react protocol: it sets up the React runtime, turns a PageUri
 * into an Intent for ReactContainActivity, and starts that activity directly or for a result.
 * getPage does the real work, rewriting legacy dash-separated parameters into query parameters,
 * loading the target component, building the extras bundle and attaching the names of the JS SDKs
 * the page depends on. The go-page methods return null on success and an error map built by
 * ApfConstant otherwise. initialize must run before getEventCenterManager can return a non-null
 * manager.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.soloader.SoLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.react.event.AppFactoryReactEventManager;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ReactFile;
import com.nd.smartcan.appfactory.utils.ReactUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReactAppManager implements IResourceProtocol {
    private final String TAG = "ReactAppManager";
    public static final String PLUGIN_COMPONENT_ID_REGEX = "^com\\.nd\\.sdp\\.plugin.\\w+";

    /**
     * Matches one or more runs of two dashes, word characters, any single character and word
     * characters, such as "--a=1--b=2" appended to an old-style page URL.
     */
    private static final String PARAM_REGEX = "(--\\w+.\\w+)+";

    /**
     * Environment key whose value decides whether the React instance manager starts in debug mode.
     */
    private static final String RN_DEBUG_MODE = "rn_debug_mode";
    /**
     * 事件管理类
     */
    private AppFactoryReactEventManager mEventManager;

    public ReactAppManager(AppFactoryConfig setConfiguration){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize(Map<String, Object> configMap) {
        // A NoClassDefFoundError from any step is swallowed so start-up continues without React;
        // steps after the failing one are skipped, and mEventManager may then stay null.
        try {
            // new Boolean(String) yields true only for the text "true" in any letter case, so a
            // missing or different value starts the runtime in non-debug mode.
            String strDebuggable = AppFactory.instance().getEnvironment(RN_DEBUG_MODE);
            Boolean debuggable = new Boolean(strDebuggable);
            com.nd.android.react.wrapper.core.shell.NdReactInstanceManager.init((Application)AppFactory.instance().getIApfApplication().getApplicationContext(),
                NdInfoProvider.defaultInstance(), debuggable);

            //实例化事件处理类
            mEventManager = new AppFactoryReactEventManager(AppFactory.instance().getAppFactoryEventManger());

            SoLoader.init(AppFactory.instance().getIApfApplication().getApplicationContext(), false);
        } catch (NoClassDefFoundError error) {
        }
    }

    @Override
    public void goPage(Context context, PageUri url) {
        goPageWithReturn(context, url);
    }

    /**
     * Returns null once an activity has been started, and an error map marked page-not-found when
     * getPage yields nothing; a null context falls back to the application context.
     */
    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri url) {
        //返回值
        Map<String, String> result = null;

        Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "[goPage]" + "context is null, use application context instead");
            context = applicationContext;
        }

        PageWrapper pageWrapper = getPage(context, url);
        if (pageWrapper != null) {
            Intent intent = pageWrapper.getIntent();
            //为了不出现透明弹出框，Activity应该拥有新的Task栈
            if (applicationContext == context) {
                // getPage already sets this flag under the same condition; adding it again changes
                // nothing because flags are OR-ed in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } else {
            result = ApfConstant.getGoPageResult(new HashMap<String, String>(),
                ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
        }

        return result;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri url) {
        // An invalid or null URL is logged; a null url then yields no page.
        if (url == null || !"react".equals(url.getProtocol())) {
            String msg = url == null ? "PageUri is NULL" : "PageUri " + url.toString() + "is invalid:";
            Logger.e(ReactAppManager.class, msg);
            if (url == null) {
                return null;
            }
        }

        //修复老版本url，兼容参数
        url = fixPageUri(url);
        String componentId = url.getPlugin();
        ReactUri reactUri = new ReactUri(url);
        Intent i = new Intent(context, ReactContainActivity.class);

        if ("com.nd.apf.react.native.widget".equals(componentId)) {
            //避免阻塞，将依赖注入到intent中
            ReactUtils.assemblyPageDependencyInjection(i,url);
        } else {
            // 按需加载组件
            LazyInitUtils.startComponentInit(componentId);
        }

        //组件加载完成之后获取params
        Bundle bundle = reactUri.getBundle(context);
        PageWrapper pageWrapper = null;
        // With no bundle the method returns null, which callers report as page-not-found.
        if (bundle != null) {
            // params存储在bundle中
            i.putExtras(bundle);
            //为了不出现透明弹出框，Activity应该拥有新的Task栈
            Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
            if (applicationContext == context) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Reading the dependency list can fail on a bad URI or on I/O; both are only printed,
            // and the page still opens with an empty list under the __APP_FACTORY_JS_SDK_NAME_LIST
            // extra.
            ArrayList<String> jsSdkNameList = null;
            try {
                jsSdkNameList = ReactFile.readSdkDependencies(context, url.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(jsSdkNameList == null) {
                Logger.w(ReactAppManager.class, "读取js sdk 信息失败! —— " + url.toString());
                jsSdkNameList = new ArrayList<String>();
            }
            i.putStringArrayListExtra("__APP_FACTORY_JS_SDK_NAME_LIST", jsSdkNameList);

            pageWrapper = new PageWrapper(ReactContainActivity.class.getName());
            pageWrapper.setIntent(i);
            // The bundle is expected to carry a page_param map, whose _maf_page_param entry
            // becomes the wrapper's parameter map.
            @SuppressWarnings("unchecked")
            HashMap<String, HashMap<String, String>> temp = (HashMap<String, HashMap<String, String>>) bundle.getSerializable("page_param");
            pageWrapper.setParamMap(temp.get("_maf_page_param"));
        }
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        goPageForResultWithReturn(page, callBackListener);
    }

    /**
     * The result starts as a param-invalid error, which is what comes back for a null page or
     * listener and for a context that is null or not an Activity; it becomes null after
     * startActivityForResult and page-not-found when getPage yields nothing.
     */
    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri page, ICallBackListener callBackListener) {
        //返回值
        Map<String, String> result = ApfConstant.getGoPageResult(new HashMap<String, String>(),
            ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));

        if (page == null || callBackListener == null) {
            Logger.w(TAG, "goPageForResult " + "page is null or callBackListener is null");
            return result;
        }

        Context context = callBackListener.getActivityContext();
        if(context == null) {
            Logger.w(TAG, "context is null");
        } else if(!(context instanceof Activity)) {
            Logger.w(TAG, "goPageForResult " + "context is not Activity");
        } else {
            PageWrapper pageWrapper = getPage(context,page);
            if (pageWrapper != null) {
                ((Activity)context).startActivityForResult(pageWrapper.getIntent(), callBackListener.getRequestCode());
                result = null;
            } else {
                result = ApfConstant.getGoPageResult(result,
                    ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
            }
        }

        return result;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        // Returns whatever initialize stored, which is null if initialize was never called or
        // failed before creating the event manager.
        IEventCenterManager manager = null;
        try {
            manager =  mEventManager;
        } catch (NoClassDefFoundError error) {
        }

        return manager;
    }

    @Override
    public boolean isUrlResolvable(PageUri url) {
        if (url == null) {
            return false;
        }
        String componentId = url.getPlugin();
        if (TextUtils.isEmpty(componentId)) {
            return false;
        }

        // A URL is resolvable only when its plugin id finds an entry in the light component list;
        // a null URL or an empty id is rejected before that lookup.
        if (LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1) == null) {
            return false;
        } else {
            return true;
        }

    }

    private PageUri fixPageUri(PageUri url) {
        String urlStr = url.toString();
        Pattern p = Pattern.compile(PARAM_REGEX);
        Matcher m = p.matcher(urlStr);
        if (m.find()) {
            String params = m.group();
            Map<String, String> paramMap = getParamMap(params);
            // The matched text is removed literally.
            String newUrl = urlStr.replace(params, "");
            //处理旧版本url，兼容参数
            Uri currentUri = Uri.parse(newUrl);
            Uri.Builder builder = currentUri.buildUpon();

            Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (currentUri.getQueryParameter(entry.getKey()) == null) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            url = new PageUri(builder.toString());
        }
        return url;
    }

    /**
     * Splits on "--" and keeps only pieces with exactly one "="; "--a=1--b=2" gives an empty first
     * piece, which is skipped, then a=1 and b=2, while a piece such as "a.b" or "a=1=2" is
     * dropped.
     */
    private Map<String, String> getParamMap(String paramString) {
        HashMap<String, String> ret = new HashMap<String, String>();
        if (!TextUtils.isEmpty(paramString)) {
            String[] src = paramString.split("--");
            for (String s : src) {
                if (!TextUtils.isEmpty(s)) {
                    String[] kv = s.split("=");
                    if (kv.length == 2) {
                        ret.put(kv[0], kv[1]);
                    }
                }
            }
        }

        return ret;
    }
}
