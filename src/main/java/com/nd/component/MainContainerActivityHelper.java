/*
 * Static helpers for a tab-based main container activity. They build TabItemInfo lists from the
 * AppFactory page configuration and find tabs or badge TextViews by PageUri or page name. They
 * also request runtime permissions through RxPermissions and put off post-onResume work until the
 * main looper is idle. dealWithAfterOnResume registers one idle callback that runs the gray update
 * check, the open-tab event and the light/JS code update with analytics, in that order, each heavy
 * part on the AppFactory executor. The static count field carries excuteUpdate's state across
 * calls for the whole process.
 */
package com.nd.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.nd.android.common.update.AppUpdate;
import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.component.mvc.data.ITabInfo;
import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.component.utils.OnDefaultRequestListener;
import com.nd.component.utils.OnPermissionResultListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.ILoginInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightUpdateManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.webview.utils.JsCodeUpdateManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * description : 主要过滤一些MainActivity大量耗时的操作
 */
@SuppressLint("LongLogTag")
public final class MainContainerActivityHelper {

    private static final String TAG = "MainContainerActivityHelper";
    /**
     * Milliseconds the executor thread sleeps (Thread.sleep) before starting the gray update
     * check, so the check starts about 2 seconds after the idle callback.
     */
    public static final long UPDATE_DELAY_TIME = 2000;
    public static final long REQUEST_PERMISSION_DELAY_TIME = 5000;
    /**
     * Compared by exact string equality with Build.VERSION.RELEASE in excuteUpdate, so only a
     * release string of exactly "9" matches; "9.0" would not.
     */
    public final static String ANDROID_P = "9";
    /**
     * Counts how many times excuteUpdate has declined to update; it is reset to 0 once it passes 5
     * and the stored permission flag is written.
     */
    private static int count;

    @Deprecated
    private static String sUid;

    /**
     * Private constructor; every member is static and the class is final.
     */
    private MainContainerActivityHelper(){}

    /**
     * 处理字号
     * @param textSize 字号
     * @return float
     */
    public static float dealWithFontSize(float textSize){


        // Only logs the device model and OS release; the size comes back unchanged, e.g. 14f in
        // gives 14f out.
        String model = android.os.Build.MODEL; //型号

        LogHandler.d(TAG, "MODEL = " + model);
        
        String release = Build.VERSION.RELEASE; // 版本

        LogHandler.d(TAG, "RELEASE = " + release);

        return textSize;
    }

    /**
     *  根据ID 获取配置文件， 再根据groupProName 获得配置的 tabList。
     */
    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context context, String configId, String tabListGroupName) {
        // The empty list made here is replaced at once by the result of getTabListFromConfig,
        // which always reads the "items" group.
        ArrayList<TabItemInfo> itemInfoList = new ArrayList<TabItemInfo>();
        itemInfoList = MainContainerActivityHelper.getTabListFromConfig(context, configId, "items", tabListGroupName);

        // A null result (bad context, blank id or missing config) and an empty list both end in
        // IllegalArgumentException, so callers get either a non-empty list or an exception.
        if (itemInfoList == null || itemInfoList.size() <= 0) {
            throw new IllegalArgumentException(" 初始化的时候发现 tab项中配置的数据为空 ");
        }
        return itemInfoList;
    }

    /**
     * Returns null for a null context, a blank pageId or groupProName, or a missing config bean.
     * Otherwise it returns a list, possibly empty, with one TabItemInfo for each group entry whose
     * page resolves to a PageWrapper with a non-empty class name. Skipped entries make list
     * positions differ from config indices, e.g. if entry 1 of 3 fails, config entry 2 becomes
     * list index 1.
     */
    public static ArrayList<TabItemInfo> getTabListFromConfig(Context context, String pageId,
                                                               String groupProName, String tabListGroupName) {
        if (context == null) {
            return null;
        }
        // trim() makes a whitespace-only id count as empty, like null.
        if (pageId == null || TextUtils.isEmpty(pageId.trim())) {
            LogHandler.w(TAG, "  pageId 是空 返回 null");
            return null;
        }
        if (groupProName == null || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w(TAG, "  groupProName 是空 返回 null");
            return null;
        }
        ArrayList<TabItemInfo> itemInfoList = new ArrayList<TabItemInfo>();
        IConfigBean tabConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
        if( tabConfigBean == null ) {
            LogHandler.w(TAG, "  tabConfigBean 是空 返回 null");
            return null;
        }
        int nCount = tabConfigBean.getGroupItemCount(groupProName);
        for(int i = 0; i < nCount; i++){
            // A page string from dealWithWebTab wins; the plain "page" property is only read when
            // that string is empty.
            String configPage = MainComponentUtils.dealWithWebTab(tabConfigBean, groupProName, i);
            if (TextUtils.isEmpty(configPage)) {
                configPage = tabConfigBean.getProperty(groupProName,i,"page");
            }

            // originUri carries the configured params and is the one stored as the tab's current
            // URL; the uri built below is the one handed to getPage.
            PageUri originUri = new PageUri(configPage);

            Map<String, String> originParam = MapHelper.cast(tabConfigBean.getPropertyMap(groupProName,i,"param"));
            originUri.setParam(originParam);

            PageUri uri = new PageUri(configPage);

            Map<String, String> param = MapHelper.cast(tabConfigBean.getPropertyMap(groupProName,i,"param"));

            // "fragment" is written only when tabListGroupName equals "fragment" exactly; any
            // other value, null included, gives "activity".
            if ("fragment".equals(tabListGroupName)) {
                param.put("page_type_key", "fragment");
                Logger.i(TAG, "page_type_key = fragment");
            } else {
                param.put("page_type_key", "activity");
                Logger.i(TAG, "page_type_key = activity");
            }

            uri.setParam(param);

            PageWrapper pageWrapper = AppFactory.instance().getPage(context, uri);

            // A page that does not resolve is logged and skipped, not treated as an error.
            if(pageWrapper == null){
                Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null "+ uri);
                continue;
            }
            String sClassName =pageWrapper.getClassName();
            if (TextUtils.isEmpty(sClassName) ) {
                continue;
            }

            TabItemInfo tabItemInfo = new TabItemInfo();

            // Only the exact string "true" sets the flag; "TRUE", "1" or a missing property all
            // give false.
            String valod = tabConfigBean.getProperty(groupProName, i,
                    "_not_switch_tab");
            tabItemInfo.setNotSwitchTab(Boolean.TRUE.toString().equals(valod));
            tabItemInfo.setShowName(tabConfigBean.getProperty(groupProName, i, "text"));
            tabItemInfo.setNormalIconPath(tabConfigBean.getProperty(groupProName, i, "image"));
            tabItemInfo.setPressIconPath(tabConfigBean.getProperty(groupProName, i, "image_selected"));
            tabItemInfo.setPageWrapper(pageWrapper);
            tabItemInfo.setCurrentUrl(originUri);
            itemInfoList.add(tabItemInfo);
        }
        return itemInfoList;
    }

    /*
     * 通过 传递过来的 模块名 配置路径名
     * 查询配置 tab项里面 对应此页面的Map项
     * 有多项匹配时返回最后一项
     */
    public static TabItemInfo getProMapFromConfig(Context context, String tabListGroupName, String configPage) {
        // Null context or an empty page or group name gives null before any config is read.
        if (context == null || TextUtils.isEmpty(configPage) || TextUtils.isEmpty(tabListGroupName)) {
            return null;
        }
        TabItemInfo tabItemInfo = null;
        IConfigBean tabConfigBean;
        // Always reads the config bean with id "tab", whatever group is asked for.
        tabConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean("tab");
        if (tabConfigBean != null) {
            int nCount = tabConfigBean.getGroupItemCount(tabListGroupName);
            for (int i = 0; i < nCount; i++) {
                Map<String, Object> param = tabConfigBean.getPropertyMap(tabListGroupName, i, "param");
                // Each candidate string is the entry's page (web tab page first, else "page") with
                // its params merged in by parseMap2UriStr, so it is compared in the same merged
                // form as configPage.
                String configpage = MainComponentUtils.dealWithWebTab(tabConfigBean, tabListGroupName, i);
                if (!TextUtils.isEmpty(configpage)) {
                    configpage = MainComponentUtils.parseMap2UriStr(param, configpage);
                } else {
                    configpage = MainComponentUtils.parseMap2UriStr(param, tabConfigBean.getProperty(tabListGroupName, i, "page"));
                }
                if (configPage.startsWith("is_new")) {
					configPage = configPage.replaceFirst("is_new", "");
				}
                // Exact string match with no break, so a later matching entry overwrites an
                // earlier one and the result is the last match that resolves to a page.
                if (TextUtils.equals(configpage, configPage)) {
					// Unlike getTabListFromConfig, the stored current URL is built from the merged
					// string, so its params come from that string.
					PageUri uri = new PageUri(configpage);
                    PageWrapper pageWrapper = AppFactory.instance().getPage(context, uri);
                    if (pageWrapper == null) {
                    	Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null "+ uri);
                        continue;
                    }

                    String sClassName = pageWrapper.getClassName();
                    if (TextUtils.isEmpty(sClassName)) {
                        continue;
                    }
                    tabItemInfo = new TabItemInfo();

                    String valod = tabConfigBean.getProperty(tabListGroupName, i, "_not_switch_tab");
                    tabItemInfo.setNotSwitchTab(Boolean.TRUE.toString().equals(valod));
                    tabItemInfo.setShowName(tabConfigBean.getProperty(tabListGroupName, i, "text"));
                    tabItemInfo.setNormalIconPath(tabConfigBean.getProperty(tabListGroupName, i, "image"));
                    tabItemInfo.setPressIconPath(tabConfigBean.getProperty(tabListGroupName, i, "image_selected"));
                    tabItemInfo.setPageWrapper(pageWrapper);
                    tabItemInfo.setCurrentUrl(uri);
                }
            }
        }
        return tabItemInfo;
    }

    /**
     *  获取红点， 数字 等元素
     */
    public static List<TextView> getElementsList(PageUri targetUri, final String targetPageName,
                                          final Map<String, TextView> mMsgCountMap, Map<PageUri, TextView> mMsgCountPageUriMap ) {
        // A valid targetUri takes precedence over targetPageName. The result is null when neither
        // a valid URI nor a page name with a non-empty map is given; the page-name path gives a
        // list that is empty when the name is not mapped.
        List<TextView> mElementList = null;

        if (targetUri != null && targetUri.isValid()) {
            mElementList = getTVListByPageUri(targetUri, mMsgCountPageUriMap);
        }else if (!TextUtils.isEmpty(targetPageName) && mMsgCountMap != null
                && mMsgCountMap.isEmpty() == false) {
            TextView mTextView = mMsgCountMap.get(targetPageName);
            mElementList = new ArrayList<TextView>();
            if (mTextView != null) {
                mElementList.add(mTextView);
            }

        }

        return mElementList;
    }

    /**
     * Checks every key with PageUri.equal, so several keys can match and all their values are
     * added in key-set order. Stored values go in as they are, so a null value ends up in the
     * list. The result is never null.
     */
    public static List<TextView> getTVListByPageUri(PageUri uri, Map<PageUri, TextView> map) {
        List<TextView> tvList = new ArrayList<TextView>();
        if (null != map && null != uri && uri.isValid()) {
            Set<PageUri> set = map.keySet();
            for (PageUri uri1 : set) {
                if (uri.equal(uri1)) {
                    tvList.add(map.get(uri1));
                }
            }
        }
        return tvList;
    }

    /**
     * A valid URI gives every tab whose current URL equals it; otherwise the list holds at most
     * one tab, the first whose page name matches. The result is never null, because both paths
     * start from or return a new list.
     */
    public static List<TabItemInfo> getOpenAnimTabList(PageUri mTargetUri,
                                                   final String mTargetPageName, List<TabItemInfo> mTabItemInfoList) {
        List<TabItemInfo> mOpenAnimTabList = new ArrayList<TabItemInfo>();

        if (mTargetUri != null && mTargetUri.isValid()) {
            mOpenAnimTabList = getTabItemInfoByPageUri(mTargetUri, mTabItemInfoList);
        } else {
            TabItemInfo mTabItemInfo = getTabItemInfoByPageName(mTargetPageName, mTabItemInfoList);
            if (mTabItemInfo != null) {
                mOpenAnimTabList.add(mTabItemInfo);
            }

        }

        return mOpenAnimTabList;
    }

    /**
     * Returns the first tab whose current URL page name equals pageName, or null for an empty
     * name, a null or empty list, or no match.
     */
    public static TabItemInfo getTabItemInfoByPageName(String pageName, List<TabItemInfo> mTabItemInfoList) {
        if (TextUtils.isEmpty(pageName) || mTabItemInfoList == null
                || mTabItemInfoList.isEmpty()) {
            return null;
        }

        for (TabItemInfo mTabItemInfo : mTabItemInfoList) {
            if (mTabItemInfo != null && mTabItemInfo.getCurrentUrl() != null
                    && TextUtils.equals(mTabItemInfo.getCurrentUrl().getPageName(), pageName)) {
                return mTabItemInfo;
            }
        }

        return null;
    }

    /**
     * 通过 Uri 来获得  list ， 是按照 uri 的参数来进行过滤的
     */
    public static List<TabItemInfo> getTabItemInfoByPageUri(PageUri uri, List<TabItemInfo> mTabItemInfoList) {
        List<TabItemInfo> mTabItemInfoListTemp = new ArrayList<TabItemInfo>();
        if (null != mTabItemInfoList && null != uri && uri.isValid()) {

            for (TabItemInfo item : mTabItemInfoList) {
                // equal is called on the query uri with the item's URL as argument, so an item
                // without a current URL is passed in rather than dereferenced here.
                if (item != null && uri.equal(item.getCurrentUrl())) {
                    mTabItemInfoListTemp.add(item);
                }
            }

        }
        return mTabItemInfoListTemp;
    }

    /**
     * 请求指定的权限列表
     * @param context 上下文
     * @param permissionResultListener 请求结果监听
     * @param permissions 权限列表
     * @return Subscription
     */
    public static Subscription requestPermission(final Context context, final OnPermissionResultListener permissionResultListener, final String... permissions){

        Subscription subscribe = null;

        // Bad arguments end here with null; the listener is never called in that case.
        if (context == null || permissionResultListener == null || permissions == null || permissions.length == 0) {
            Logger.e(TAG, "参数错误 ， 退出权限请求");
            return null;
        }

        // Uses the application context. The Boolean emitted by RxPermissions.request decides
        // between onSuccess and onFail.
        subscribe = RxPermissions.getInstance(context.getApplicationContext()).request(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (permissionResultListener != null) {
                            if (granted) {
                                permissionResultListener.onSuccess();
                            } else {
                                permissionResultListener.onFail();
                            }
                        }
                    }
                },  new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error in the permission stream is only logged; the listener gets
                        // neither callback.
                        Logger.e(TAG, "requestPermission fail " + throwable.getMessage());
                    }
                });



        // The caller owns the returned subscription and can unsubscribe from it to drop a pending
        // result.
        return subscribe;
    }

    static void setUid(String uid) {
        sUid = uid;
    }


    /*
     * 获取用户id
     */
    static String getUid() {
        ComponentBase component = null;
        // The uid comes from the component with this id when it implements ILoginInfo; any other
        // or missing component gives null.
        component = AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        if (component instanceof ILoginInfo) {
            ILoginInfo loginInfo = (ILoginInfo) component;
            return loginInfo.getUid();
        }
        return null;
    }


    /**
     * Returns null for a null or empty input; otherwise the non-null page URIs in input order,
     * which may be an empty list if every item or URI is null.
     */
    public static List<PageUri> getPageUriList(List<ITabInfo> tabItemInfoList) {

        if (tabItemInfoList == null || tabItemInfoList.isEmpty()) {
            return null;
        }

        List<PageUri> mPageUriList = new ArrayList<PageUri>();

        for (ITabInfo mTabItemInfo : tabItemInfoList) {

            if (mTabItemInfo != null && mTabItemInfo.getPageUri() != null)         {
                mPageUriList.add(mTabItemInfo.getPageUri());
            }
        }

        return mPageUriList;
    }

    /**
     * MainContainerActivity 的 onResume 之后的处理
     * 把这部分放在 idle中处理
     */
    public static void dealWithAfterOnResume(final Activity context, final List<ITabInfo> mTabItemInfoList, final boolean mIsUseDataAnalytics, final String pageName, final boolean haveInitPermission) {

        // Looper.myQueue() uses the calling thread's looper, so this must run on a thread that has
        // one, normally the main thread after onResume.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {

                // 开始检测更新
                beginCheckUpdateInThread(context, haveInitPermission);

                // 触发一个点击了某个Tab的事件
                sendOpenTabEvent(context, mTabItemInfoList);

                // 开始轻应用更新和统计
                beginLightUpdate(context, mIsUseDataAnalytics, pageName);

                // Returning false removes the idle handler after one run, so each call runs the
                // three tasks once.
                return false;
            }
        });
    }

    /**
     *  开启新线程 开始检测更新
     */
    private static void beginCheckUpdateInThread(final Activity context, final boolean haveInitPermission) {

        // The update is only scheduled when excuteUpdate allows it; a declined call has already
        // bumped count.
        if (excuteUpdate(context, haveInitPermission)) {
            AppFactory.instance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 延迟一下再检查更新
                        Thread.sleep(MainContainerActivityHelper.UPDATE_DELAY_TIME);
                        Context appContext = AppFactory.instance().getApplicationContext();
                        // The uid is read after the delay, at run time, not when the idle callback
                        // fired.
                        AppUpdate.instance().beginCheckGrayUpdate(
                                appContext,
                                new DefaultAppUpdateListener(appContext, false), false, false,
                                MainContainerActivity.class.getName(), MainContainerActivityHelper.getUid());
                    } catch (InterruptedException e) {
                        // If interrupted during the delay, the update check is skipped and only a
                        // warning is logged.
                        Logger.w(TAG, "自动检查更新时发生异常：" + e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Decides whether the update check may run. A false argument is replaced by the stored
     * "have_init_permission" flag. The check is blocked when the release is "9" and the flag is
     * false, or on API 23+ without WRITE_EXTERNAL_STORAGE. Each block increments count; the sixth
     * block (count 6) stores the flag as true and resets count to 0. That lifts the first
     * condition on later calls but not the second.
     */
    private static boolean excuteUpdate(Activity context, boolean haveInitPermission) {
        // 对于安卓9，需要现判读有没有读取，写入权限。 这是6.0以上。所以优先判断
        if (!haveInitPermission) {
            haveInitPermission = MainComponentUtils.getBooleanFromStorage(context, "have_init_permission");
        }
        String version = Build.VERSION.RELEASE;
        Logger.d(TAG, "是否已经初始化 haveInitPermission = "+ haveInitPermission + ", 当前手机版本 = " + version);

        // The SDK_INT test comes first, so checkSelfPermission, added in API 23, is never reached
        // on older systems.
        if ((version.equals(ANDROID_P) && !haveInitPermission) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            count = count + 1;
            Logger.d(TAG, "excuteUpdate 执行return的次数 = " + count);
            if (count > 5) {
                MainComponentUtils.writeBooleanToStorage(context, "have_init_permission", true);
                count = 0;
            }
            return false;
        }
        return true;
    }

    /**
     * 触发一个点击了某个Tab的事件
     */
    private static void sendOpenTabEvent(Context context, List<ITabInfo> mTabItemInfoList) {
        // The event is triggered even when no URIs exist; its payload is then null.
        List<PageUri> mPageUriList = getPageUriList(mTabItemInfoList);
        MapScriptable sc = null;
        if (mPageUriList != null && mPageUriList.isEmpty() == false) {
            sc = new MapScriptable();
            sc.put("key_event_send_open_tab_activity_param_pageuri", mPageUriList);
        }

        AppFactory.instance().triggerEvent(context, "event_send_open_tab_activity", sc);
    }

    /**
     * 发送红点消息
     */
    @SuppressLint("HandlerLeak")
    private static void sendRedNumMessage(final Activity context, final int SEND_NEW_TAB_COUNT, final Handler mHandler) {

        // The count is computed on the executor; the message goes to mHandler after 200 ms and is
        // handled on that handler's looper thread. Any exception is logged and no message is sent.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MapScriptable data = new MapScriptable();

                try {
                    int number = MainComponentTagsUtils.getNewCountFromMore(context);
                    data.put("new_tab_num", number);
                    // show_red_msg mirrors the count, e.g. 3 gives true and 0 gives false.
                    data.put("show_red_msg", number > 0);

                    Message msg = new Message();
                    msg.what = SEND_NEW_TAB_COUNT;
                    msg.obj = data;

                    mHandler.sendMessageDelayed(msg, 200);
                } catch (Exception e) {
                    Logger.w(TAG, "trigger event for new tab count fail!");
                }
            }
        });


    }

    private static void beginLightUpdate(final Activity context, final boolean mIsUseDataAnalytics, final String pageName) {

        // Both update checks and the analytics calls run on the executor, off the thread that ran
        // the idle callback.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LightUpdateManager.getInstance().beginCheckUpdate();
				// The interval 24 * 60 = 1440 is set before beginCheckUpdate, so that check
				// already uses it.
				JsCodeUpdateManager.getInstance().setCheckUpdateTime(24 * 60);
				JsCodeUpdateManager.getInstance().beginCheckUpdate();

                //统计信息
                if (mIsUseDataAnalytics) {
                    MainComponentUtils.sentDataAnalyticsEvent(context, "onPageStart", pageName);
                    MainComponentUtils.sentDataAnalyticsEvent(context, "onresume", null);
                }
            }
        });
    }

    /**
     * ColorStateList uses the first state spec that matches, so order matters. A pressed view gets
     * the pressed color, a disabled one also gets the pressed color, and the empty spec last
     * matches every other state with the normal color. Example: normal gray and pressed blue shows
     * blue on a disabled, unpressed view.
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        // width and height both just hold pressed; they fill the first two color slots.
        int width = pressed;
        int height = pressed;
        int[] colors = new int[] { width, height, normal };
        int[][] states = new int[3][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] { -android.R.attr.state_enabled };
        states[2] = new int[0];
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public static boolean isDrawableResValid(Context context, int resId) {
        // Non-positive ids and a null context skip the lookup and return false.
        if (resId > 0 && context != null) {
            try {
                return context.getResources().getDrawable(resId) != null;
            } catch (Resources.NotFoundException e) {
                // A missing resource is logged and ends as false rather than an exception.
                Logger.w(TAG, "found no drawable with id:" + resId);
            }
        }
        return false;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics through the activity's window manager; the width is
        // in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static IBadget getIBadgetByComId(String pageComId) {
        ComponentBase component = AppFactory.instance().getComponent(pageComId);
        // instanceof is also false for a missing (null) component, so an unknown id returns null.
        boolean isOk = (component instanceof IBadget);
        LogHandler.i(TAG, "通过组件ID " + pageComId + " 获取组件，并判断当前组件是否是 IBadget 是否= " + isOk);

        if (isOk) {
            return (IBadget) component;
        }
        return null;
    }

    public static IBadget getIBadgetByPageUri(PageUri pageUri) {
        if (pageUri != null) {
            // The URI's plugin part is used as the component id; a null URI gives null.
            String pageComId = pageUri.getPlugin();
            return getIBadgetByComId(pageComId);
        }
        return null;
    }

    /**
     * 请求权限， 6.0以上请求读写和电话权限
     *
     * @param context 上下文
     * @return Subscription
     */
    public static Subscription requestPermiss(Context context, OnDefaultRequestListener mOnDefaultRequestListener) {
        Subscription mSubscription = null;

        // Below API 23 no request is made and null is returned without calling the listener, since
        // permissions there are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSubscription = MainContainerActivityHelper.requestPermission(context, mOnDefaultRequestListener,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
        return mSubscription;
    }
}
