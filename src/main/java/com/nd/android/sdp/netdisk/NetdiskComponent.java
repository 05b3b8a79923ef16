/*
 * Connects the netdisk module to the app framework as a component. afterInit reads the component
 * config to set the WebP flag and, unless lazy init is on, registers the save-to-netdisk event.
 * loginInEvent records the user id and initializes the SDK for it. logOutEvent and onDestroy share
 * onLogout to close screens, end the session and clear the SDK and UI managers. getPage maps page
 * names to activity classes, which goPage launches, or which goPageForResult opens as a file
 * chooser for the file list.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.user.UserIdHelper;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdkManager;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.root.NetdiskSession;
import com.nd.android.sdp.netdisk.ui.manager.NetdiskUiManager;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.debug.ComponentTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.StackManager;

/**
 * 云盘组件
 */
public class NetdiskComponent extends ComponentBase {

    private static final String TAG = "NetdiskComponent";

    public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";

    private static final String KEY_UID = "uid";
    private static final String PROPERTY_LAZY_INIT = "lazy_init";
    private static final String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";
    private static final String PROPERTY_WEBP_ENABLE = "webp_enable";

    private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";
    /**
     * Its value equals the name of saveFileToNetdisk below and is passed to registerEvent as the
     * handler for EVENT_SAVE_TO_NETDISK.
     */
    private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";

    private static final String PAGE_COMPONENT_TEST = "test";
    public static final String PAGE_FILE_LIST = "netdisk_main";
    public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";
    private static final String PARAM_NEED_URL = "need_url";

    /**
     * Set on login and cleared on logout; volatile makes each write visible to reads on other
     * threads. onLogout uses it to know which session to end.
     */
    private volatile String mCurrentLoginUid = null;

    /**
     * Closes activities before ending the session and clearing the managers. A second call skips
     * the session logout because the uid is already null.
     */
    private void onLogout() {
        Log.i(TAG, "onLogout");
        StackManager.closeActivities();
        if (!TextUtils.isEmpty(mCurrentLoginUid)) {
            NetdiskSession.getInstance().logout(mCurrentLoginUid);
            mCurrentLoginUid = null;
        }
        NetdiskSdkManager.INSTANCE.clear();
        NetdiskUiManager.clear();
    }

    /**
     * A missing config manager or bean leaves both flags false, so the event is registered and
     * WebP is off. Either lazy_init or lazy_init_android being true skips registration, while the
     * WebP flag is set in every case.
     */
    private void registerComponentEvents(Context context, final String componentId) {
        boolean webpEnable = false;
        boolean isLazyInit = false;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if (configBean != null) {
                isLazyInit = configBean.getPropertyBool(PROPERTY_LAZY_INIT, false)
                        || configBean.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID, false);
                webpEnable = configBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false);
            }
        }
        Log.i("CompLoad", "云盘 组件 :: 是否开启延迟加载-->" + isLazyInit);
        if (!isLazyInit) {
            AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_NETDISK, componentId,
                    DISPOSE_JUPMT_TO_SAVEFILE, true);
        }
        NetdiskGlobalParam.setWebpEnable(webpEnable);
    }

    @Override
    public void afterInit() {
        long start = System.currentTimeMillis();
        Log.i("CompLoad", "云盘 组件 afterInit :: START-->" + start);
        super.afterInit();
        registerComponentEvents(getContext(), getId());
        Log.i("CompLoad", "云盘 组件 afterInit :: END :: 耗时-->"
                + (System.currentTimeMillis() - start));
    }

    @Override
    public void onDestroy() {
        // Destroy ends the session the same way a logout event does.
        onLogout();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);

        // Only a String uid in the event map is accepted; a missing key or any other value type
        // falls back to UserIdHelper.
        String uid = null;
        if (mapScriptable != null) {
            if (mapScriptable.containsKey(KEY_UID)) {
                Object o = mapScriptable.get(KEY_UID);
                if (o instanceof String) {
                    uid = (String) o;
                }
            }
        }

        if (TextUtils.isEmpty(uid)) {
            uid = UserIdHelper.getCurrentUid();
        }
        // Stored even when empty, so a later onLogout skips the session logout; the SDK is only
        // initialized for a non-empty uid.
        mCurrentLoginUid = uid;
        if (!TextUtils.isEmpty(uid)) {
            Context context = getContext();
            NetdiskSdkManager.INSTANCE.init(uid, context);
        }
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        onLogout();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }
        String pageName = pageUri.getPageName();

        Log.i(TAG, "getPage, pageName: " + pageName);
        PageWrapper pageWrapper = null;
        Class<?> className = null;
        // Names match ignoring case; any other name yields null, which goPage and goPageForResult
        // treat as nothing to open.
        if (PAGE_FILE_LIST.equalsIgnoreCase(pageName)) {
            className = FileListActivity.class;/*云盘*/
        } else if (PAGE_DIRECTORY_LIST.equalsIgnoreCase(pageName)) {
            className = DirectoryListActivity.class;/*目录层级列表*/
        } else if (PAGE_COMPONENT_TEST.equalsIgnoreCase(pageName)) {
            className = ComponentTestActivity.class;
        }

        if (className != null) {
            // Only the canonical class name is kept; goPage compares against it to pick the launch
            // path.
            pageWrapper = new PageWrapper(className.getCanonicalName());
        }
        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri == null || context == null) {
            return;
        }
        Log.i(TAG, "goPage, pageName: " + pageUri.getPageName());
        PageWrapper pagerWrapper = getPage(context, pageUri);
        if (pagerWrapper == null) {
            return;
        }
        String className = pagerWrapper.getClassName();

        // 云盘文件列表界面
        if (className.equals(FileListActivity.class.getCanonicalName())) {
            if (null != pageUri.getParam()) {
                // 暂不处理参数
            }
            FileListActivity.start(context);
        } else if (className.equals(DirectoryListActivity.class.getCanonicalName())) {
            /*目录层级列表*/
            Intent intent = new Intent();
            intent.setClassName(context, pagerWrapper.getClassName());
            // Every URI parameter is passed on as a String extra under the same key.
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                for (String key : params.keySet()) {
                    intent.putExtra(key, params.get(key));
                }
            }
            context.startActivity(intent);
        } else if (className.equals(ComponentTestActivity.class.getCanonicalName())) {
            Intent intent = new Intent();
            intent.setClassName(context, pagerWrapper.getClassName());
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        Log.i(TAG, "goPageForResult, pageUri: " + pageUri.getPageUrl());
        // Unlike goPage, this requires non-null pageUri and listener.
        Activity activity = listener.getActivityContext();
        PageWrapper pagerWrapper = getPage(activity, pageUri);
        if (pagerWrapper == null) {
            return;
        }
        String className = pagerWrapper.getClassName();
        // Only the file list page opens anything here. It starts the chooser activity rather than
        // FileListActivity, returning the result under the listener's request code.
        if (className.equals(FileListActivity.class.getCanonicalName())) {
            boolean needUrl = false;
            if (pageUri.getParam() != null && pageUri.getParam().containsKey(PARAM_NEED_URL)) {
                try {
                    // Boolean.valueOf is true only for "true" in any case, so "TRUE" enables URLs
                    // while "1" or "yes" leaves them off.
                    needUrl = Boolean.valueOf(pageUri.getParam().get(PARAM_NEED_URL));
                } catch (Exception e) {
                    needUrl = false;
                    Log.i(TAG, "parser param need_url exception", e);
                }
            }
            ChooseNetDiskFileActivity.startForResult(activity, needUrl, listener.getRequestCode());
        }
    }

    /**
     * Reads the md5 and filename entries as Strings and opens the directory list in save mode. Any
     * exception, such as one from a non-String value, is logged, and the method returns null
     * either way.
     */
    public MapScriptable saveFileToNetdisk(Context context, MapScriptable parameter) {
        try {
            DirectoryListActivity.startForSave(context, (String) parameter.get("md5"), (String) parameter.get("filename"));
        } catch (Exception e) {
            Log.w("NetdiskComponent", "saveFileToNetdisk error-->", e);
        }
        return null;
    }

    @Override
    protected com.nd.smartcan.appfactory.nativejs.util.MapScriptable receiveEvent(
            Context context,
            String actionName,
            com.nd.smartcan.appfactory.nativejs.util.MapScriptable event) {
        // Adds nothing to the base handling.
        return super.receiveEvent(context, actionName, event);
    }
}
