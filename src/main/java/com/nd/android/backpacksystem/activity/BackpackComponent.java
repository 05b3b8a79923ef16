/*
 * Bridges the backpack module to the app factory platform. At init it reads the server URL from
 * this component's config and hands it to the SDK. Page names from PageUri requests are mapped to
 * fragments, activities or direct actions: presenting gifts, the backpack main screen, opening
 * gift bags, copying coupon codes and electronic tickets. It also answers the app events it
 * registers. The lifecycle callbacks manage the gift item type cache: login starts a background
 * check that clears it when the organization id changes, while logout, language change and destroy
 * clear it unconditionally.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.backpacksystem.helper.CommUtil;
import com.nd.android.backpacksystem.helper.OpenGiftBagTask;
import com.nd.android.backpacksystem.helper.SdCardUtils;
import com.nd.android.backpacksystem.helper.ToastUtils;
import com.nd.android.backpacksystem.helper.Utils;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.cq.commonres.org.OrgHelper;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;
import utils.StackManager;

/*
 *此class作为背包cmp，
 * 对接apf平台提供的业务方法安卓端进行实现的类
 * */
public class BackpackComponent extends ComponentBase {
    /**
     * Config property read by getServerUrl from this component's service bean.
     */
    private static final String SERVER_URL_KEY = "backpack_url";

    public static final String SDK_VERSION = "v0.3";

    /**
     * These page names are matched against PageUri.getPageName() in getFragment, getPage, goPage
     * and goPageForResult; "myPack" is the gift-presenting page.
     */
    public static final String PAGE_PRESENT_GIFT = "myPack";
    public static final String PAGE_BACKPACK_MAIN = "backpackMain";
    public static final String PAGE_OPEN_GIFT_BAG = "openGiftBag";
    public static final String PAGE_COPY_GIFT_VOUCHER = "copyGiftCouponCode";
    /** The user's electronic tickets; type=history: used, given or expired ones, type=verify: those the user verified. */
    public static final String PAGE_ELECTRONIC_TICKET = "electronicTicket";

    /**
     * The first two events are registered in afterInitByAsyn; the refresh event arrives only
     * through the lazy handler method.
     */
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    private static final String EVENT_BACKPACK_REFRESH = "event_backpack_my_itemlist_refresh";

    /**
     * Method name that receiveEvent(SmcContext, ...) checks for; any other name goes to the
     * superclass.
     */
    private static final String LAZY_HANDLE_METHOD_NAME = "backPackHandler";

    public BackpackComponent() {
    }

    /**
     * Returns null when the key is empty, there is no config manager, there is no service bean for
     * getId(), or the property is absent.
     */
    private String getServerUrl(final String key) {
        String serverUrl = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean bean = configManager.getServiceBean(getId());
                if (bean != null) {
                    serverUrl = bean.getProperty(key, null);
                    // Only one trailing slash is stripped: "a/b/" becomes "a/b", but "a/b//"
                    // becomes "a/b/".
                    if (!TextUtils.isEmpty(serverUrl) && serverUrl.endsWith("/")) {//去掉尾部的斜杠，以免出现什么意外
                        serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
                    }
                }
            }
        }

        return serverUrl;
    }

    @Override
    public void afterInit() {
        super.afterInit();
        //设置SDK连接环境
        BackpackSdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();


        // Registering under the event's own name routes it back to receiveEvent(Context, ...)
        // below.
        registerEvent(EVENT_GET_CACHE_INFO);
        registerEvent(EVENT_APP_LANGUAGE_CHANGED);

        // The isInited check keeps any configuration already set in the process. Here the memory
        // cache is 1024*1024*4 = 4,194,304 bytes, LIFO loads the newest requests first, and the
        // thread priority is NORM_PRIORITY - 2 = 3.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(1024 * 1024 * 4))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(configuration);
        }


    }

    /**
     * 检查数据是否过期了这里只针对校区，（如果登录后，当前校区和之前登录的校区id不同，则清除本地缓存）
     * 启动异步线程来做
     */
    private void runCheckingDataExpireTask(final Context context) {
        // Runs on a new thread so the login callback does not wait on preferences or the org
        // lookup; any exception is printed and otherwise ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SharedPreferences prefs = context.getSharedPreferences("im_backpack_system_sp", Context.MODE_PRIVATE);
                    long orgId = OrgHelper.getOrgId(UserAdapterHelper.getCurrentUserUid());
                    // The default -792544 marks that no org id has been stored yet, so the first
                    // run only records the current id. For example, if 100 is stored and the
                    // current id is 200, the cache and prefs are cleared and 200 is stored; if
                    // both are 100, nothing happens.
                    long lastOrgId = prefs.getLong("key_org_id", -792544l);
                    Logger.d("BackpackComponent", "@@ curr orgId: " + orgId + ", lastOrgId: " + lastOrgId);
                    if (lastOrgId == -792544l) {
                        prefs.edit().putLong("key_org_id", orgId).commit();
                    } else if (lastOrgId != orgId) {
                        Logger.d("BackpackComponent", "@@ clear data cache.");
                        Utils.clearGiftItemTypeCache(context);

                        // clear() wipes every key in this prefs file before the org id is written
                        // again; commit() blocks, which is acceptable on this background thread.
                        prefs.edit().clear().putLong("key_org_id", orgId).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // Only the main page yields a fragment; every other page name returns null. The "noneed"
        // argument matches what getPage passes to BackpackActivity.
        if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {
            Fragment backpackFragment = new BackpackFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_need_back_button", "noneed");
            backpackFragment.setArguments(bundle);
            return backpackFragment;
        }
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The present page needs a non-blank uid, otherwise it falls through to null. Unlike
        // goPage, this passes isPresentMode and uid as strings and does not check that uid is
        // numeric.
        if (PAGE_PRESENT_GIFT.equals(pageUri.getPageName())) {

            if (pageUri.getParam() == null) {
                return null;
            } else {
                String uid = pageUri.getParam().get("uid");
                if (uid != null && !"".equals(uid.trim())) {

                    PageWrapper pageWrapper = new PageWrapper(MybagActivity.class.getName());
                    pageWrapper.setParam("isPresentMode", "true");
                    pageWrapper.setParam("uid", uid);
                    // extend arrives URL-encoded and is decoded before use; showSuccessTip is
                    // passed as received.
                    pageWrapper.setParam("extend", Uri.decode(pageUri.getParam().get("extend")));
                    pageWrapper.setParam("showSuccessTip", pageUri.getParam().get("showSuccessTip"));

                    return pageWrapper;
                }
            }
        } else if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {
            PageWrapper pageWrapper = new PageWrapper(BackpackActivity.class.getName());
            pageWrapper.setParam("key_need_back_button", "noneed");
            return pageWrapper;
        }

        return null;
    }

    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        if (PAGE_PRESENT_GIFT.equals(pageUri.getPageName())) {
            myPack(context, pageUri);
        } else if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, BackpackActivity.class);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (PAGE_OPEN_GIFT_BAG.equals(pageUri.getPageName())) {
            openGiftBag(context, pageUri);
        } else if (PAGE_COPY_GIFT_VOUCHER.equals(pageUri.getPageName())) {
            copyGiftCouponCode(context, pageUri);
        } else if (PAGE_ELECTRONIC_TICKET.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, ElectronicTicketActivity.class);
            // The type extra is null when the URI has no params.
            intent.putExtra(ElectronicTicketActivity.EXTRA_TYPE, pageUri.getParam() == null ? null : pageUri.getParam().get("type"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Only the present-gift page is handled. The method does nothing when the listener or its
        // activity is missing, the page differs, params are null, or uid is empty or not numeric.
        if (callBackListener != null) {
            if (callBackListener.getActivityContext() != null) {
                if (PAGE_PRESENT_GIFT.equals(pageUri.getPageName())) {
                    //PAGE_PRESENT_GIFT && isValid
                    Map<String, String> param = pageUri.getParam();
                    if (param != null) {

                        String uid = param.get("uid");
                        if (!TextUtils.isEmpty(uid) && CommUtil.isNumeric(uid)) {

                            Intent intent = new Intent(callBackListener.getActivityContext(), MybagActivity.class);
                            intent.putExtra("isPresentMode", true);
                            intent.putExtra("uid", StringUtils.toLong(uid));
                            intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
                            intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));

                            // The result returns to the listener's activity under the listener's
                            // request code.
                            callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册APP事件
     */
    private void registerEvent(final String event) {
        // 通过APP工厂的事件插件接口注册事件
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), event, getId(),
                event, true);
    }

    @Override
    protected MapScriptable receiveEvent(android.content.Context context,
                                         String event, MapScriptable data) {
        // Builds a JSON array of cache entries, each pairing a numeric type code with an array of
        // paths. If a JSONException is thrown, "cache_info" is never put, and an empty map is
        // returned.
        if (EVENT_GET_CACHE_INFO.equals(event)) {
            MapScriptable<String, Object> result = new MapScriptable<String, Object>();

            JSONArray cacheInfoArray = new JSONArray();

            try {
                JSONObject internalCacheObject = new JSONObject();
                internalCacheObject.put("type", 4);
                JSONArray internalPathsArray = new JSONArray();
                File internalCacheDir = SdCardUtils.getCacheFolder(context);
                internalPathsArray.put(internalCacheDir.getAbsolutePath());
                internalCacheObject.put("paths", internalPathsArray);
                cacheInfoArray.put(internalCacheObject);

                JSONObject chatCacheObject = new JSONObject();
                chatCacheObject.put("type", 2);
                JSONArray chatPathsArray = new JSONArray();
                File chatCacheDir = StorageUtils.getIndividualCacheDirectory(context, "chat");
                chatPathsArray.put(chatCacheDir.getAbsolutePath());
                chatCacheObject.put("paths", chatPathsArray);
                cacheInfoArray.put(chatCacheObject);

                JSONObject storeCacheObject = new JSONObject();
                storeCacheObject.put("type", 3);
                JSONArray storePathsArray = new JSONArray();
                // The store entry lists two paths, the internal store cache dir and the SD card
                // cache dir.
                storePathsArray.put(CommonSdCardUtils.getInternalStoreCacheDir(context));
                storePathsArray.put(CommonSdCardUtils.getSDCardCacheDir(context));
                storeCacheObject.put("paths", storePathsArray);

                cacheInfoArray.put(storeCacheObject);

                result.put("cache_info", cacheInfoArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        } else if (EVENT_APP_LANGUAGE_CHANGED.equals(event)) {
            // On a language change the gift item type cache is cleared, and no result map is
            // returned.
            Utils.clearGiftItemTypeCache(context);
            return null;
        }

        // Events not handled here go to ComponentBase.
        return super.receiveEvent(context, event, data);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable data) {
        if (LAZY_HANDLE_METHOD_NAME.equals(methodName)) {
            // String.valueOf turns a null event name into "null", since a switch on a null String
            // would throw NullPointerException.
            String eventName = String.valueOf(context.getEventName());

            switch (eventName) {
                case EVENT_APP_LANGUAGE_CHANGED:
                case EVENT_GET_CACHE_INFO:
                    // Cache-info and language events are answered by the Context overload above,
                    // so both entry paths share one implementation.
                    return receiveEvent(context.getContext(), eventName, data);

                case EVENT_BACKPACK_REFRESH:
                    // A refresh is posted to EventBus as the plain string
                    // "event_bp_gift_pack_opened", and null is returned.
                    EventBus.getDefault().post("event_bp_gift_pack_opened");
                    break;
            }
        } else {
            return super.receiveEvent(context, methodName, data);
        }
        return null;
    }

    /**
     * Opens MybagActivity in present mode only for a non-blank numeric uid; any other input does
     * nothing. uid is parsed to long with 0 as the fallback.
     */
    @RbacCheckAsyn(componentId = "com.nd.social.backpack", code = "com.nd.social.backpack.send_item")
    private void myPack(Context context, PageUri pageUri) {
        if (pageUri.getParam() != null) {

            String uid = pageUri.getParam().get("uid");
            if (uid != null && !"".equals(uid.trim())) {
                if (CommUtil.isNumeric(uid)) {

                    Intent intent = new Intent(context, MybagActivity.class);
                    intent.putExtra("isPresentMode", true);
                    intent.putExtra("uid", StringUtils.parseStringToLong(uid, 0l));
                    intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
                    intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);
                }
            }

        }
    }

    @RbacCheckAsyn(componentId = "com.nd.social.backpack", code = "com.nd.social.backpack.open_gift_bag")
    private void openGiftBag(Context context, PageUri pageUri) {
        // Delegates to the static version so callers without a component instance can use the same
        // logic.
        openGiftBagStatic(context, pageUri);
    }

    /**
     * Needs a non-blank numeric "itemid" and otherwise only logs or does nothing. It first sends a
     * custom event carrying the item id. If the context resolves to an activity, OpenGiftBagTask
     * runs in place with the backpack component's context; otherwise OpenGiftbagActivity is
     * started in a new task.
     */
    public static void openGiftBagStatic(Context context, PageUri pageUri) {
        if (pageUri.getParam() == null) {
            Logger.w("BackpackComponent", "error! cmp url params can not be null!");
        } else {
            String itemID = pageUri.getParam().get("itemid");
            if (itemID != null && !"".equals(itemID.trim()) && CommUtil.isNumeric(itemID)) {
                // A null here selects the activity-launch branch below, which sets
                // FLAG_ACTIVITY_NEW_TASK unconditionally.
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                // -1 is the parse fallback, though isNumeric has already been checked above.
                int itemId = StringUtils.parseStringToInt(itemID, -1);

                HashMap<String, Object> map = new HashMap<>();
                map.put("itemId", itemId);
                CommUtil.sendCustomEvent(context, "social_backpack_item_list_open_gift_bag", map);
                if (activity != null) {
                    // The component is looked up by id so the task gets the backpack component's
                    // own context rather than the caller's.
                    ComponentBase backpackComp = AppFactory.instance().getComponent("com.nd.social.backpack");
                    new OpenGiftBagTask(activity, backpackComp.getContext(), itemId, null).execute(new Boolean[]{});
                } else {
                    Intent intent = new Intent(context, OpenGiftbagActivity.class);
                    intent.putExtra("itemid", StringUtils.parseStringToInt(itemID, -1));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * With a non-blank "itemcode", the code is put on the clipboard (as both label and text), a
     * success toast is shown, and a custom event with the code is sent; otherwise only a warning
     * is logged.
     */
    @RbacCheckAsyn(componentId = "com.nd.social.backpack", code = "com.nd.social.backpack.copy_gift_coupon")
    private void copyGiftCouponCode(Context context, PageUri pageUri) {
        if (pageUri.getParam() == null) {
            Logger.w("BackpackComponent", "error! cmp url params can not be null!");
        } else {
            String itemCode = pageUri.getParam().get("itemcode");
            if (itemCode == null || "".equals(itemCode.trim())) {
                Logger.w("BackpackComponent", "error! cmp url param ITEM_CODE can not be null!");
            } else {
                // 复制文本到剪贴板
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(itemCode, itemCode));
                ToastUtils.displayTimeLong(context, context.getString(R.string.bp_copy_gift_voucher_succ));

                HashMap<String, Object> map = new HashMap<>();
                map.put("itemcode", itemCode);
                // The event is sent with the component's context, not the caller's.
                CommUtil.sendCustomEvent(getContext(), "social_backpack_item_list_copy_gift_coupon", map);
            }
        }
    }

    @Override
    public void loginInEvent(MapScriptable oData) {
        super.loginInEvent(oData);
        // After each login the org id check may clear the stale gift item type cache.
        runCheckingDataExpireTask(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable oData) {
        super.logOutEvent(oData);
        // 1.关闭所有的Activity
        StackManager.closeActivities();
        // 2.清除本地缓存
        Utils.clearGiftItemTypeCache(getContext());
    }

    @Override
    public void onDestroy() {
        Logger.d("@@", "@@ ...BackpackComponent.onDestroy()");
        Logger.d("backpack", "backpageComponent onDestroy");
        // The gift item type cache is cleared whenever the component is destroyed.
        Utils.clearGiftItemTypeCache(getContext());
    }

    @Override
    public void onInit() {
        Logger.d("backpack", "backpageComponent onInit");
        // Sets up emotion data, skin utilities and the activity lifecycle manager. The cast
        // requires getApplicationContext() to return an Application.
        EmotionManager.getInstance().initData(getContext());
        CommonSkinUtils.init(getContext());
        CommonActivityLifeCycleMananger.INSTANCE.init((Application) getContext().getApplicationContext());
    }



}
