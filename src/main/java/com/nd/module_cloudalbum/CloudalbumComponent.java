/*
 * Acts as the app-factory component for the cloud album. Page URIs are turned into an album owner
 * and a photo task, then `getPage` describes or `goPage` launches the matching activity. Script
 * events are answered with portrait, timeline and app-album data fetched through
 * `CloudalbumHttpApi`, and badge refreshes are forwarded to another component. `afterInit` sets up
 * image loading, censor and cache settings from the component config, and registers each `EVENT_`
 * name against a `DISPOSE_` method name of this class. `loginEvent` later starts database setup
 * through an Rx subscription kept in `mSubscriptions`, which `onDestroy` releases.
 * `CacheDaoSettings` is the state shared by `afterInit`, `goPage` and the badge trigger.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.PilotAlbumOperator;
import com.nd.module_cloudalbum.sdk.analytics.RoleCache;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.ImageSize;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.constant.LanguageList;
import com.nd.module_cloudalbum.sdk.http.CloudalbumHttpApi;
import com.nd.module_cloudalbum.sdk.http.cache.CacheDaoSettings;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheDao;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumCacheManager;
import com.nd.module_cloudalbum.sdk.http.cache.dao.AlbumPhotoCacheDao;
import com.nd.module_cloudalbum.sdk.http.cache.dao.PilotAlbumDao;
import com.nd.module_cloudalbum.sdk.model.ParcelableMap;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.sync.CloudalbumSyncService;
import com.nd.module_cloudalbum.sdk.sync.db.CloudalbumSyncDBHelper;
import com.nd.module_cloudalbum.sdk.sync.setting.SyncSettingPreferences;
import com.nd.module_cloudalbum.sdk.util.AsyncExecutor;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.debug.DebugMainActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.org.CloudalbumOrgActivity;
import com.nd.module_cloudalbum.ui.activity.org.CloudalbumOrgPhotoListActivity;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.SharedPreferenceUtil;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unchecked")
public class CloudalbumComponent extends ComponentBase {

    private final static String TAG = "CloudalbumComponent";

    public static final String COMPONENT_ID = "com.nd.social.cloudalbum";

    /**
     * Parameter keys read from page URI params and script data; `uid` and `u` both name an album
     * owner, and `uid` wins when both are present.
     */
    public static final String KEY_APP_ID = "app_id";

    public static final String KEY_UID = "uid";

    private static final String KEY_OFFSET_ID = "offset_id";

    private static final String KEY_LIMIT = "limit";

    private static final String KEY_EXT = "ext";

    public static final String KEY_UIDS = "uids";

    public static final String KEY_ALBUM_ID = "album_id";

    public static final String KEY_PHOTO_ID = "photo_id";

    public static final String KEY_CATALOG_ID = "catalog_id";

    public static final String KEY_U = "u";

    public static final String KEY_TOTAL = "total";

    public static final String KEY_ITEMS = "items";

    public static final String KEY_TASK_CODE = "task_code";

    public static final String KEY_TASK_NAME = "task_name";

    /**
     * Joined with each language from `LanguageList` to find localized task-name params, so the
     * param key is this prefix followed by the language string.
     */
    public static final String KEY_TASK_NAME_PREFIX = "task_name_";

    /**
     * Page names are compared with `equalsIgnoreCase` in `getPage`, `goPage` and
     * `goPageForResult`, so callers may use any letter case.
     */
    public static final String PAGE_CLOUDALBUM_MAIN = "cloudalbum_main_page";

    public static final String PAGE_CLOUDALBUM_MAIN_ORG = "cloudalbum_main_page_org";

    public static final String PAGE_CLOUDALBUM_ALBUM = "cloudalbum_album_page";

    public static final String PAGE_CLOUDALBUM_ALBUM_ORG = "cloudalbum_album_page_org";

    public static final String PAGE_CLOUDALBUM_PHOTO = "cloudalbum_photo_page";

    public static final String PAGE_CLOUDALBUM_PHOTO_ORG = "cloudalbum_photo_page_org";

    public static final String PAGE_CLOUDALBUM_UPLOAD_PORTRAIT = "cloudalbum_upload_portrait_page";

    private static final String PAGE_CLOUDALBUM_TEST = "cloudalbum_test_page";

    /**
     * Each `EVENT_` name is bound in `registerComponentEvents` to the `DISPOSE_` string of the
     * same topic, and that string equals the name of a public handler method below taking
     * `(Context, MapScriptable)`; renaming a handler breaks its event.
     */
    public static final String EVENT_GET_TIMELINE_PHOTO = "cloudalbum_timeline_photo_list_event";

    public static final String EVENT_GET_USER_PORTRAIT = "cloudalbum_get_user_portrait_event";

    public static final String EVENT_PORTRAITS_DETAIL = "cloudalbum_event_portraits_detail";

    public static final String EVENT_PORTRAIT_UIDS = "cloudalbum_event_portrait_uids";

    public static final String EVENT_APPS_ALBUM_DETAIL = "cloudalbum_event_apps_album_detail";

    public static final String EVENT_APPS_ALBUM_PHOTOLIST = "cloudalbum_event_apps_album_photolist";

    private static final String DISPOSE_GET_TIME_LINE_PHOTOS = "getTimeLinePhotos";

    private static final String DISPOSE_GET_USER_PORTRAIT = "getUserPortrait";

    private static final String DISPOSE_GET_PORTRAITS_DETAIL = "getPortraitsDetail";

    private static final String DISPOSE_GET_PORTRAIT_UIDS = "getPortraitUids";

    private static final String DISPOSE_GET_APPS_ALBUM_DETAIL = "getAppsAlbumDetail";

    private static final String DISPOSE_GET_APPS_ALBUM_PHOTO_LIST = "getAppsAlbumPhotoList";

    /**
     * Keys looked up in this component's config bean; the two `lazy_init` keys decide whether
     * events are registered at all.
     */
    private final static String PROPERTY_PORTRAIT_DEPLOY = "portrait_enable";

    private final static String PROPERTY_WEBP_ENABLE = "webp_enable";

    private final static String PROPERTY_SELFIES_CHECK_ENABLE = "selfies_check_enable";

    private final static String PROPERTY_CACHEDAO_ENABLE = "cachedao_enable";

    private static final String PROPERTY_SENSITIVE_ENABLE = "sensitive_enable";

    private static final String PROPERTY_SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";

    private final static String PROPERTY_CACHEDAO_EXPIRE = "cachedao_expire";

    private final static String PROPERTY_LAZY_INIT = "lazy_init";

    private final static String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";

    private static final String PBL_EVENT_COMPONENT_ON_REFRESH_BADGE = "component_on_refresh_badge";

    private static final String DISPOSE_COMPONENT_ON_REFRESH_BADGE_EVENT = "componentOnRefreshBadgeEvent";

    /**
     * Holds the login-time subscriptions so `onDestroy` can cancel them; it may be null before the
     * first login or after destroy.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Reads the owner id from the page params, preferring `uid` over `u`. If `uid` exists but maps
     * to null, `u` is not tried and the id stays null. A missing or unusable id still yields an
     * owner, because `dispatchAlbumOwnerByUid` falls back to the current user; null is returned
     * only when the URI itself is null.
     */
    private AlbumOwner dispatchAlbumOwnerByPageUri(PageUri uri) {
        AlbumOwner albumOwner = null;
        if (uri != null) {
            Map<String, String> param = uri.getParam();
            String ownerUid = null;
            if (param != null) {
                if (param.containsKey(KEY_UID)) {
                    Object obj;
                    try {
                        obj = param.get(KEY_UID);
                        if (obj != null) {
                            ownerUid = String.valueOf(obj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                } else if (param.containsKey(KEY_U)) {
                    Object obj;
                    try {
                        obj = param.get(KEY_U);
                        if (obj != null) {
                            ownerUid = String.valueOf(obj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                }
            }
            albumOwner = dispatchAlbumOwnerByUid(ownerUid);
        }
        return albumOwner;
    }

    /**
     * Maps a prefixed id string to an owner type. For example, `g:123` becomes group `123`, `O:55`
     * becomes org `55`, and `u:abc` or plain `abc` becomes user `abc`. Only the one-letter prefix
     * before the first colon is checked, in either case.
     */
    private AlbumOwner dispatchAlbumOwnerByUid(String ownerUid) {
        AlbumOwner albumOwner = null;
        if (ownerUid != null && !TextUtils.isEmpty(ownerUid)) {
            // `indexOf(":") + 1` is 2 for these prefixes, so `substring` keeps everything after
            // the colon, including any later colons.
            if (ownerUid.startsWith("g:") || ownerUid.startsWith("G:")) {
                // group owner, strip the "g:" prefix
                ownerUid = ownerUid.substring(ownerUid.indexOf(":") + 1, ownerUid.length());
                albumOwner = AlbumOwner.build(ownerUid, "OWNER_TYPE_GROUP");
            } else if (ownerUid.startsWith("o:") || ownerUid.startsWith("O:")) {
                // organization owner, strip the "o:" prefix
                ownerUid = ownerUid.substring(ownerUid.indexOf(":") + 1, ownerUid.length());
                albumOwner = AlbumOwner.build(ownerUid, "OWNER_TYPE_ORG");
            } else {
                if (ownerUid.startsWith("u:") || ownerUid.startsWith("U:")) {
                    ownerUid = ownerUid.substring(ownerUid.indexOf(":") + 1, ownerUid.length());
                }
                albumOwner = AlbumOwner.build(ownerUid, "OWNER_TYPE_USER");
            }

        } else {
            // no uid given: fall back to the current user
            ownerUid = ImUtil.getCurrentUidStr();
            albumOwner = AlbumOwner.build(ownerUid, "OWNER_TYPE_USER");
        }
        return albumOwner;
    }

    /**
     * Builds a `PhotoTask` from the task code, the UTF-8-decoded task name and a map of localized
     * names. Any of these may be null or empty when the params lack them. A null URI or null
     * params still produces a task, built from nulls.
     */
    private PhotoTask dispatchPhotoTask(PageUri uri) {
        PhotoTask photoTask = null;
        String taskCode = null;
        String taskName = null;
        ParcelableMap taskNames = null;
        if (uri != null && uri.getParam() != null) {
            Map<String, String> param = uri.getParam();
            if (param.containsKey(KEY_TASK_CODE) && param.get(KEY_TASK_CODE) != null) {
                taskCode = String.valueOf(param.get(KEY_TASK_CODE));
            }
            if (param.containsKey(KEY_TASK_NAME) && param.get(KEY_TASK_NAME) != null) {
                taskName = CommonUtils.decodeUtf8(String.valueOf(param.get(KEY_TASK_NAME)));
            }

            // localized task names, keyed by language
            taskNames = new ParcelableMap();
            // Only languages listed by `LanguageList` are looked for. A localized name is kept
            // only when its value is a non-empty String, and it is decoded before being stored
            // under the bare language key.
            List<String> languages = LanguageList.getLanguages();
            if (languages != null && !languages.isEmpty()) {
                for (String language : languages) {
                    if (!TextUtils.isEmpty(language)) {
                        String key = KEY_TASK_NAME_PREFIX + language;
                        if (param.containsKey(key)) {
                            Object o = param.get(key);
                            if (o instanceof String && !TextUtils.isEmpty(((String) o))) {
                                taskNames.put(language, CommonUtils.decodeUtf8(param.get(key)));
                            }
                        }
                    }
                }
            }
        }
        photoTask = PhotoTask.build(taskCode, taskName, taskNames);
        return photoTask;
    }

    /**
     * Lazily creates the composite. It also replaces one that `onDestroy` or an earlier
     * unsubscribe closed, because a `CompositeSubscription` that has been unsubscribed immediately
     * unsubscribes anything added to it.
     */
    private CompositeSubscription getSubscriptions() {
        if (mSubscriptions == null || mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        return mSubscriptions;
    }

    /**
     * Initializes the shared ImageLoader only once per process, so a loader set up elsewhere
     * earlier keeps its own configuration. Its downloads go to *.example hosts as the network
     * layer's requests do (the stand-in server when apf.server is set).
     */
    private void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // Worker threads run at `Thread.NORM_PRIORITY - 2`, which is 3. Memory cache entries
            // are evicted least-recently-used past 4 * 1024 * 1024 = 4,194,304 bytes. LIFO
            // ordering loads the most recently requested image first, and disk cache file names
            // are MD5 hashes of the image URL.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context.getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDownloader(new BaseImageDownloader(context.getApplicationContext()) {
                        @Override
                        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                            // URLs that `HttpUrl` cannot parse are passed to the connection
                            // unchanged; parsed ones go through `ApfServerInterceptor.rewrite`
                            // first.
                            HttpUrl parsed = HttpUrl.parse(url);
                            return super.createConnection(parsed == null ? url : ApfServerInterceptor.rewrite(parsed).toString(), extra);
                        }
                    }).build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Reads the lazy-init flags from this component's config bean; either flag being true makes
     * the method register nothing. When the config manager or bean is missing, lazy init counts as
     * false and all seven events are registered.
     */
    private void registerComponentEvents(Context context, String componentId) {

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        boolean lazyInit = false;
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if (configBean != null) {
                if (configBean.getPropertyBool(PROPERTY_LAZY_INIT, false)
                        || configBean.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID, false)) {
                    lazyInit = true;
                }
            }
        }
        Log.i("CompLoad", "云相册 组件 :: 是否开启延迟加载" + "-->" + lazyInit);
        // with lazy init the events are registered elsewhere
        if (!lazyInit) {
            // Only the user-portrait registration passes true as the last argument; the other six
            // pass false.
            AppFactory.instance().registerEvent(context, EVENT_GET_USER_PORTRAIT, componentId,
                    DISPOSE_GET_USER_PORTRAIT, true);

            AppFactory.instance().registerEvent(context, EVENT_PORTRAITS_DETAIL, componentId,
                    DISPOSE_GET_PORTRAITS_DETAIL, false);

            AppFactory.instance().registerEvent(context, EVENT_PORTRAIT_UIDS, componentId,
                    DISPOSE_GET_PORTRAIT_UIDS, false);

            AppFactory.instance().registerEvent(context, EVENT_GET_TIMELINE_PHOTO, componentId,
                    DISPOSE_GET_TIME_LINE_PHOTOS, false);

            AppFactory.instance().registerEvent(context, EVENT_APPS_ALBUM_DETAIL, componentId,
                    DISPOSE_GET_APPS_ALBUM_DETAIL, false);

            AppFactory.instance().registerEvent(context, EVENT_APPS_ALBUM_PHOTOLIST, componentId,
                    DISPOSE_GET_APPS_ALBUM_PHOTO_LIST, false);

            AppFactory.instance().registerEvent(context, PBL_EVENT_COMPONENT_ON_REFRESH_BADGE,
                    componentId, DISPOSE_COMPONENT_ON_REFRESH_BADGE_EVENT, false);
        }
    }

    @Override
    public void afterInit() {
        // `diff` holds the start time so the closing log line can report how long initialization
        // took.
        long diff = System.currentTimeMillis();
        Log.i("CompLoad", "云相册 组件 afterInit :: START" + "-->" + diff);
        super.afterInit();
        Context context = getContext();
        String componentId = getId();

        // Image loading is set up before anything else that might display pictures; the method
        // itself skips setup if another caller already initialized the shared loader.
        initImageLoader(context);

        EmotionManager.getInstance().initData(context);

        IConfigManager configManager = AppFactory.instance().getConfigManager();

        // These defaults apply only when no config manager or no component bean exists. Note that
        // `selfies_check_enable` defaults to true here but to false when a bean exists and lacks
        // the key.
        boolean config_portrait_enable = false;
        boolean config_selfies_check_enable = true;
        boolean config_cachedao_enable = false;
        boolean config_webp_enable = false;
        boolean config_sensitive_enable = false;
        String config_sensitive_highlight_color = "";
        if (configManager != null) {
            IConfigBean componentConfig = configManager.getComponentConfigBean(componentId);
            if (componentConfig != null) {
                config_portrait_enable = componentConfig.getPropertyBool(PROPERTY_PORTRAIT_DEPLOY,
                        false);
                config_selfies_check_enable = componentConfig.getPropertyBool(
                        PROPERTY_SELFIES_CHECK_ENABLE, false);
                config_cachedao_enable = componentConfig.getPropertyBool(PROPERTY_CACHEDAO_ENABLE,
                        false);
                config_webp_enable = componentConfig.getPropertyBool(PROPERTY_WEBP_ENABLE, false);
                config_sensitive_enable = componentConfig.getPropertyBool(PROPERTY_SENSITIVE_ENABLE, false);
                config_sensitive_highlight_color = componentConfig.getProperty(PROPERTY_SENSITIVE_HIGHLIGHT_COLOR, "");
            }
        }
        CensorSettings.setPortraitEnable(config_portrait_enable);
        CensorSettings.setSelfiesCheckEnable(config_selfies_check_enable);
        CensorSettings.setWebpEnable(config_webp_enable);
        CensorSettings.setSensitiveEnable(config_sensitive_enable);
        // An empty or absent highlight color leaves `CensorSettings` with whatever color it
        // already holds, rather than setting an empty string.
        if (!TextUtils.isEmpty(config_sensitive_highlight_color)) {
            CensorSettings.setSensitiveHighlightColor(config_sensitive_highlight_color);
        }

        CacheDaoSettings.getInstance().setEnabled(config_cachedao_enable);

        // The expiry is a fixed value set on every `afterInit`, independent of the component
        // config.
        CacheDaoSettings.getInstance().setExpire(172800);

        registerComponentEvents(context, componentId);

        // The sync database helper is initialized before the sync service, in that order.
        CloudalbumSyncDBHelper.getsInstance().init(context);
        CloudalbumSyncService.getsInstance().init(context);

        Log.i("CompLoad", "云相册 组件 afterInit :: END :: 耗时" + "-->"
                + (System.currentTimeMillis() - diff));
    }

    /**
     * Handler for the badge-refresh event. `PilotAlbumOperator` decides whether an update is
     * needed and reports through the callback, which forwards the answer to
     * `triggerComponentOnSentBadge`. The incoming data is not read.
     */
    public void componentOnRefreshBadgeEvent(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_COMPONENT_ON_REFRESH_BADGE_EVENT);
        PilotAlbumOperator.getInstance().showOrHideBadge(
                new PilotAlbumOperator.BadgeCallback() {
                    @Override
                    public void onResult(boolean isNeedUpdate) {
                        triggerComponentOnSentBadge(isNeedUpdate);
                    }
                });
    }

    /**
     * Handler for the apps-album-detail event. It needs String `app_id` and `uid` entries, asks
     * the server for that app's album, and returns the album converted to a map. A missing or
     * non-String key, a null album or any exception yields a map with `result` false and an error
     * text.
     */
    public MapScriptable getAppsAlbumDetail(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_APPS_ALBUM_DETAIL);
        if (data != null && data.containsKey(KEY_APP_ID)
                && data.get(KEY_APP_ID) instanceof String && data.containsKey(KEY_UID)
                && data.get(KEY_UID) instanceof String) {
            final String appId = (String) data.get(KEY_APP_ID);
            final String uid = (String) data.get(KEY_UID);

            try {
                Album resultAlbum = CloudalbumHttpApi.createAppAlbum(appId, uid);
                if (resultAlbum != null) {
                    Map<String, Object> map = ClientResourceUtils.turnObjToMap(resultAlbum);
                    return new MapScriptable<>(map);
                }
            } catch (Exception e) {
                Log.w(TAG, "getAppsAlbumDetail error", e);
            }
        }
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("result", false);
        mapScriptable.put("error", "Get apps album detail failure");
        return mapScriptable;
    }

    /**
     * Handler for the apps-album-photolist event. It resolves the app album as the detail handler
     * does, then collects every photo in it and returns `total` and `items`. A missing or
     * non-String key, or a null album, yields `result` false with an error text; only
     * `ResourceException` is caught here, so other runtime exceptions reach the caller.
     */
    public MapScriptable getAppsAlbumPhotoList(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_APPS_ALBUM_PHOTO_LIST);
        MapScriptable mapScriptable = new MapScriptable();
        if (data != null && data.containsKey(KEY_APP_ID)
                && data.get(KEY_APP_ID) instanceof String && data.containsKey(KEY_UID)
                && data.get(KEY_UID) instanceof String) {
            final String appId = (String) data.get(KEY_APP_ID);
            final String uid = (String) data.get(KEY_UID);

            try {
                Album resultAlbum = CloudalbumHttpApi.createAppAlbum(appId, uid);
                if (resultAlbum != null) {
                    String albumId = resultAlbum.getAlbumId();
                    // The album owner is always treated as the user given by `uid`, whatever the
                    // app id.
                    AlbumOwner albumOwner = AlbumOwner.build(uid, "OWNER_TYPE_USER");
                    List<PhotoExt> photoExtList = new ArrayList<>();
                    // page through the album until a page comes back short
                    while (true) {
                        // Each request asks for up to 200 items, newest first by time, with an
                        // empty second argument, from the photos gathered so far.
                        ResultGetPhotoExts resultGetPhotoExts = CloudalbumHttpApi
                                .getPhotoExts(albumId, "", OrderTypePhotos.PhotosType.time,
                                        OrderTypePhotos.OrderType.desc, photoExtList.size(), 200, albumOwner);
                        List<PhotoExt> photoExts = null;
                        if (resultGetPhotoExts != null) {
                            photoExts = resultGetPhotoExts.getItems();
                            if (photoExts != null) {
                                photoExtList.addAll(photoExts);
                            }
                        }

                        // The page size of 200 doubles as the stop test. For example, an album of
                        // 450 photos is requested at offsets 0, 200 and 400, getting 200, 200 and
                        // 50, and the short third page ends the loop with a total of 450. With
                        // exactly 400 photos, a third request returns an empty page and stops the
                        // loop. A null result or null item list also stops it.
                        if (photoExts == null || photoExts.size() < 200) {
                            break;
                        }
                    }
                    // The total is the count actually collected, not a server-reported total.
                    mapScriptable.put("total", photoExtList.size());
                    mapScriptable.put("items", photoExtList);
                    return mapScriptable;
                }
            } catch (ResourceException e) {
                Log.w(TAG, "getAppsAlbumPhotoList error", e);
            }
        }
        mapScriptable.put("result", false);
        mapScriptable.put("error", "Get apps album photo list failure");
        return mapScriptable;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if (pageUri != null) {
            Log.i(TAG, "getPage-->" + pageUri.getPageUrl());
            AlbumOwner albumOwner = dispatchAlbumOwnerByPageUri(pageUri);
            if (albumOwner != null) {
                Map<String, String> param = pageUri.getParam();
                String pageName = pageUri.getPageName();

                dispatchPhotoTask(pageUri);

                // A main-page request for an org owner matches neither case and leaves the wrapper
                // null.
                if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_GROUP":
                            pageWrapper = new PageWrapper(CloudalbumGroupPageActivity.class.getCanonicalName());
                            break;
                        case "OWNER_TYPE_USER":
                            pageWrapper = new PageWrapper(CloudalbumMainActivity.class.getCanonicalName());
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)) {
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_ORG":
                            pageWrapper = new PageWrapper(CloudalbumOrgActivity.class.getCanonicalName());
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_TEST.equalsIgnoreCase(pageName)) {
                    pageWrapper = new PageWrapper(DebugMainActivity.class.getCanonicalName());
                } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                    String albumId = null;
                    try {
                        Object obj = param.get(KEY_ALBUM_ID);
                        if (obj != null) {
                            albumId = String.valueOf(obj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                    pageWrapper = new PageWrapper(CloudalbumPhotoListActivity.class.getCanonicalName());
                    // The album id param is added only when non-empty; otherwise the photo-list
                    // activity is described without one.
                    if (!TextUtils.isEmpty(albumId)) {
                        pageWrapper.setParam(KEY_ALBUM_ID, albumId);
                    }
                }

                if (pageWrapper != null) {
                    pageWrapper.setParam("cloudalbum_key_owner_uri", albumOwner.getUri());
                    pageWrapper.setParam("cloudalbum_key_owner_type", albumOwner.getType());
                }
            }
        }
        return pageWrapper;
    }

    /**
     * Handler for the portrait-uids event. It expects a `String[]` under `uids`, fetches their
     * portrait photo records, and returns `items` as a JSON array of objects holding `uid` and the
     * image `src`. Records lacking a photo, a user id or an image are skipped. An empty server
     * list returns a map with no `items` and no error. Bad input, a null result or any exception
     * returns `result` false.
     */
    public MapScriptable getPortraitUids(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_PORTRAIT_UIDS);
        MapScriptable mapScriptable = new MapScriptable();
        if (data != null && data.containsKey(KEY_UIDS) && data.get(KEY_UIDS) instanceof String[]) {
            final String[] uids = (String[]) data.get(KEY_UIDS);

            try {
                ResultGetPhotoExts resultGetPhotoExts = CloudalbumHttpApi.patchPortraitExts(uids);
                if (resultGetPhotoExts != null) {
                    if (resultGetPhotoExts.getItems() != null
                            && !resultGetPhotoExts.getItems().isEmpty()) {
                        JSONArray jsonArray = new JSONArray();
                        for (PhotoExt photoExt : resultGetPhotoExts.getItems()) {
                            if (photoExt != null && photoExt.getPhoto() != null) {
                                if (!TextUtils.isEmpty(photoExt.getPhoto().getUserId())
                                        && photoExt.getPhoto().getImage() != null) {
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put(KEY_UID, photoExt.getPhoto().getUserId());
                                    jsonObj.put("src", photoExt.getPhoto().getImage().getSrc());
                                    jsonArray.put(jsonObj);
                                }
                            }
                        }
                        mapScriptable.put(KEY_ITEMS, jsonArray);
                    }
                    return mapScriptable;
                }
            } catch (Exception e) {
                Log.w(TAG, "getPortraitUids error", e);
            }
        }
        mapScriptable.put("result", false);
        mapScriptable.put("error", "Get portrait uids failure");
        return mapScriptable;
    }

    /**
     * Handler for the portraits-detail event. It passes the `uids` array to the server and copies
     * the response's `items` value as-is. A response without `items` gives an empty map that is
     * not marked as an error. Bad input, a null response, `ResourceException` or `JSONException`
     * give `result` false.
     */
    public MapScriptable getPortraitsDetail(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_PORTRAITS_DETAIL);
        MapScriptable mapScriptable = new MapScriptable();
        if (data != null && data.containsKey(KEY_UIDS) && data.get(KEY_UIDS) instanceof String[]) {
            final String[] uids = (String[]) data.get(KEY_UIDS);

            try {
                JSONObject jsonObject = CloudalbumHttpApi.patchPortraits(uids);
                if (jsonObject != null) {
                    if (jsonObject.has(KEY_ITEMS)) {
                        mapScriptable.put(KEY_ITEMS, jsonObject.get(KEY_ITEMS));
                    }
                    return mapScriptable;
                }
            } catch (ResourceException e) {
                Log.w(TAG, "getPortraitsDetail error", e);
            } catch (JSONException e) {
                Log.w(TAG, "getPortraitsDetail error", e);
            }
        }
        mapScriptable.put("result", false);
        mapScriptable.put("error", "Get portraits detail failure");
        return mapScriptable;
    }

    /**
     * Handler for the timeline event. Each optional input is normalized to a string, with empty
     * meaning "not given". A missing `u` resolves to the current user's timeline, and the limit
     * counts only when it is an Integer from 1 to 200, so 250 or 0 become empty. The `ext` flag
     * becomes `true` only for the Integer 1. This handler reads `data` without a null check.
     */
    public MapScriptable getTimeLinePhotos(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_TIME_LINE_PHOTOS);

        String u = "";
        if (data.containsKey(KEY_U) && data.get(KEY_U) instanceof String) {
            u = (String) data.get(KEY_U);
        }
        AlbumOwner albumOwner = dispatchAlbumOwnerByUid(u);

        String offset = "";
        if (data.containsKey(KEY_OFFSET_ID) && data.get(KEY_OFFSET_ID) instanceof String) {
            offset = (String) data.get(KEY_OFFSET_ID);
        }

        String limit = "";
        if (data.containsKey(KEY_LIMIT) && data.get(KEY_LIMIT) instanceof Integer) {
            final int limit2 = (Integer) data.get(KEY_LIMIT);
            if (limit2 > 0 && limit2 <= 200) {
                limit = String.valueOf(limit2);
            }
        }

        String ext = "";
        if (data.containsKey(KEY_EXT) && data.get(KEY_EXT) instanceof Integer) {
            int ext2 = (Integer) data.get(KEY_EXT);
            if (ext2 == 1) {
                ext = "true";
            }
        }

        String errorMessage = "Get time line photo failure";
        MapScriptable mapScriptable = new MapScriptable();
        try {
            // `total` and `items` are copied from the server JSON only when present, so a
            // successful response can still return an empty map.
            JSONObject jsonObject = CloudalbumHttpApi.getTimelineJson(offset, limit, ext, albumOwner);
            if (jsonObject != null) {
                if (jsonObject.has(KEY_TOTAL)) {
                    mapScriptable.put(KEY_TOTAL, jsonObject.get(KEY_TOTAL));
                }
                if (jsonObject.has(KEY_ITEMS)) {
                    mapScriptable.put(KEY_ITEMS, jsonObject.get(KEY_ITEMS));
                }
                return mapScriptable;
            }
        } catch (ResourceException e) {
            Log.w(TAG, "getTimeLinePhotos error", e);
            // A server-provided message replaces the generic failure text only when it is
            // non-empty; JSON errors use the exception message.
            if (e != null && e.getExtraErrorInfo() != null
                    && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                errorMessage = e.getExtraErrorInfo().getMessage();
            }
        } catch (JSONException e) {
            Log.w(TAG, "getTimeLinePhotos error", e);
            if (e != null) {
                errorMessage = e.getMessage();
            }
        }
        mapScriptable.put("result", false);
        mapScriptable.put("error", errorMessage);
        return mapScriptable;
    }

    /**
     * Handler for the user-portrait event. It builds a portrait URL for `user_id`, using the
     * origin size only when `size` equals the origin type string and small otherwise. Parameter
     * problems put a localized error under `error`, yet the URL lookup still runs whenever `data`
     * is non-null. Later puts to `error` overwrite earlier ones. A null `data` returns just the
     * parameter error.
     */
    public MapScriptable getUserPortrait(Context context, MapScriptable data) {
        Log.i(TAG, DISPOSE_GET_USER_PORTRAIT);
        String userId = null;
        ImageSize size = ImageSize.SMALL;
        MapScriptable mapScriptable = new MapScriptable();
        if (data == null || data.isEmpty()) {
            mapScriptable.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
        }

        if (data != null) {
            if (data.containsKey("user_id")) {
                userId = data.get("user_id") instanceof String ? (String) data.get("user_id") : null;
            } else {
                mapScriptable.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
            }

            if (TextUtils.isEmpty(userId)) {
                mapScriptable.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
            }

            // `equals` is called on the stored value, so this relies on `size`, when present,
            // being non-null.
            if (data.containsKey("size")
                    && data.get("size").equals(ImageSize.ORIGIN.getTypeString())) {
                size = ImageSize.ORIGIN;
            }

            AlbumOwner albumOwner = AlbumOwner.build(userId, "OWNER_TYPE_USER");
            String portraitUrl = CloudalbumHttpApi.getPortrayUrl(size, albumOwner);
            if (!TextUtils.isEmpty(portraitUrl)) {
                mapScriptable.put("portrait_url", portraitUrl);
            } else {
                mapScriptable.put("error", AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_portrait_failed));
            }
        }

        return mapScriptable;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null && context != null) {
            Log.i(TAG, "goPage-->" + pageUri.getPageUrl());
            Map<String, String> param = pageUri.getParam();
            String pageName = pageUri.getPageName();
            AlbumOwner albumOwner = dispatchAlbumOwnerByPageUri(pageUri);
            if (albumOwner != null) {
                PhotoTask photoTask = dispatchPhotoTask(pageUri);
                boolean refresh = false;
                // Without the cache DAO enabled, `refresh` stays false, so the launched activities
                // are also told not to refresh.
                if (CacheDaoSettings.getInstance().isEnabled() && param != null) {
                    if (param.get("refresh") instanceof String
                            && "true".equalsIgnoreCase(param.get("refresh"))) {
                        refresh = true;
                    }
                }

                if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                    if (refresh) {
                        // drop cached album data in the background before opening the page
                        final long n = System.currentTimeMillis();
                        Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_MAIN CacheDao清理 开始");
                        AsyncExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                AlbumCacheDao.getInstance().clear();
                                PilotAlbumDao.getInstance().clear();
                                AlbumCacheManager.getInstance().clear();
                                Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_MAIN CacheDao清理 完成" + "-->"
                                        + (System.currentTimeMillis() - n));
                            }
                        });
                    }
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_GROUP":
                            CloudalbumGroupPageActivity.launch(context, refresh, albumOwner.getUri(),
                                    "OWNER_TYPE_GROUP", photoTask);
                            break;
                        case "OWNER_TYPE_USER":
                            CloudalbumMainActivity.launch(context, refresh, albumOwner.getUri(),
                                    "OWNER_TYPE_USER", photoTask);
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)) {
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_ORG":
                            CloudalbumOrgActivity.launch(context, albumOwner.getUri(),
                                    "OWNER_TYPE_ORG");
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)
                        || PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)) {
                    // Album ids are taken as strings. The catalog id defaults to 0 and is parsed
                    // with `Long.valueOf`, so a non-numeric catalog id throws into the catch below
                    // and nothing is launched.
                    try {
                        String albumId = null;
                        Object obj = null;
                        if (param.containsKey(KEY_ALBUM_ID)) {
                            obj = param.get(KEY_ALBUM_ID);
                            if (obj != null) {
                                albumId = String.valueOf(obj);
                            }
                        }

                        long catalogId = 0;
                        if (param.containsKey(KEY_CATALOG_ID)) {
                            obj = param.get(KEY_CATALOG_ID);
                            if (obj != null) {
                                catalogId = Long.valueOf(String.valueOf(obj));
                            }
                        }

                        // For the plain album page, org owners still get the org photo list with
                        // the catalog id, while group and user owners get the regular photo list.
                        // Only group and user owners clear caches, including this album's photo
                        // cache.
                        if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                            switch (albumOwner.getType()) {
                                case "OWNER_TYPE_ORG":
                                    CloudalbumOrgPhotoListActivity.launch(context, albumId,
                                            catalogId, albumOwner.getUri(),
                                            albumOwner.getType(), photoTask);
                                    break;
                                case "OWNER_TYPE_GROUP":
                                case "OWNER_TYPE_USER":
                                    if (refresh) {
                                        final long n = System.currentTimeMillis();
                                        Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_ALBUM CacheDao清理 开始");
                                        final String id = albumId;
                                        AsyncExecutor.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlbumCacheDao.getInstance().clear();
                                                PilotAlbumDao.getInstance().clear();
                                                AlbumCacheManager.getInstance().clear();
                                                AlbumPhotoCacheDao cacheDao = new AlbumPhotoCacheDao(
                                                        id);
                                                if (cacheDao != null) {
                                                    cacheDao.clear();
                                                }
                                                Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_ALBUM CacheDao清理 完成"
                                                        + "-->"
                                                        + (System.currentTimeMillis() - n));
                                            }
                                        });
                                    }
                                    CloudalbumPhotoListActivity.launch(context, albumId,
                                            albumOwner.getUri(), albumOwner.getType(), photoTask);
                                    break;
                            }
                        } else if (PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)) {
                            switch (albumOwner.getType()) {
                                case "OWNER_TYPE_ORG":
                                    CloudalbumOrgPhotoListActivity.launch(context, albumId,
                                            catalogId, albumOwner.getUri(), albumOwner.getType(),
                                            photoTask);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                } else if (PAGE_CLOUDALBUM_PHOTO.equalsIgnoreCase(pageName)
                        || PAGE_CLOUDALBUM_PHOTO_ORG.equalsIgnoreCase(pageName)) {
                    // A photo page without `photo_id` launches nothing. With a photo id but no
                    // album id, the viewer opens from the photo alone and no cache is cleared.
                    if (param != null && param.containsKey(KEY_PHOTO_ID)) {
                        try {
                            String photoId = null;
                            String albumId = null;
                            Object obj = param.get(KEY_PHOTO_ID);
                            if (obj != null) {
                                photoId = String.valueOf(obj);
                            }
                            if (param.containsKey(KEY_ALBUM_ID)) {
                                obj = param.get(KEY_ALBUM_ID);
                                if (obj != null) {
                                    albumId = String.valueOf(obj);
                                }
                            }
                            if (TextUtils.isEmpty(albumId)) {
                                CloudalbumScanPhotoActivity.launch(context, photoId,
                                        albumOwner.getUri(), albumOwner.getType(), photoTask);
                            } else {
                                // Clearing for a single photo touches only the pilot album cache
                                // and this album's photo cache, leaving the album list caches
                                // intact.
                                if (refresh) {
                                    final long n = System.currentTimeMillis();
                                    Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_PHOTO CacheDao清理 开始");
                                    final String id = albumId;
                                    AsyncExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            PilotAlbumDao.getInstance().clear();
                                            AlbumPhotoCacheDao cacheDao = new AlbumPhotoCacheDao(
                                                    id);
                                            if (cacheDao != null) {
                                                cacheDao.clear();
                                            }
                                            Log.i("Taylor", "云相册 PAGE_CLOUDALBUM_PHOTO CacheDao清理 完成"
                                                    + "-->"
                                                    + (System.currentTimeMillis() - n));
                                        }
                                    });
                                }
                                CloudalbumScanPhotoActivity.launch(context, photoId, albumId,
                                        albumOwner.getUri(), albumOwner.getType(), photoTask);
                            }
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }
                    }
                } else if (PAGE_CLOUDALBUM_UPLOAD_PORTRAIT.equalsIgnoreCase(pageName)) {
                    // The portrait upload page ignores the owner and task, but still needs a
                    // non-null owner, which the fallback to the current user always supplies.
                    CloudalbumSelectPhotoActivity.launch(context);
                } else if (PAGE_CLOUDALBUM_TEST.equalsIgnoreCase(pageName)) {
                    DebugMainActivity.launch(context, albumOwner.getUri(), albumOwner.getType());
                }
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        Activity activity = iCallBackListener.getActivityContext();
        if (pageUri != null && activity != null) {
            Log.i(TAG, "goPageForResult-->" + pageUri.getPageUrl());
            String pageName = pageUri.getPageName();
            // `pageName` is dereferenced directly, so this assumes a URI with a non-null page
            // name.
            if (pageName.equalsIgnoreCase(PAGE_CLOUDALBUM_UPLOAD_PORTRAIT)) {
                CloudalbumSelectPhotoActivity
                        .launch(activity, iCallBackListener.getRequestCode());
            }
        }
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
        Context context = getContext();
        String packageName;

        SyncSettingPreferences.getsInstance().init(context);

        packageName = context.getPackageName();

        if ("com.nd.app.factory.mmrrt".equalsIgnoreCase(packageName)
                || "com.nd.app.factory.appchinarrt".equalsIgnoreCase(packageName)) {
            RoleCache.getInstance().loadRoles();
        }

        // The database work runs on whatever schedulers `RxUtil.applySchedulers` assigns. The
        // resulting subscription is kept in the composite so `onDestroy` can cancel it if it is
        // still running.
        Subscription subscription = Observable.create((Observable.OnSubscribe<Void>) subscriber -> {
            PilotAlbumOperator.getInstance().initDatabase(context);
            subscriber.onCompleted();
        }).compose(RxUtil.applySchedulers()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });

        getSubscriptions().add(subscription);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            if (!mSubscriptions.isUnsubscribed()) {
                mSubscriptions.unsubscribe();
            }
            mSubscriptions = null;
        }
    }

    @Override
    public void onInit() {

    }

    /**
     * Sends a badge change only when the component registered as `com.nd.pbl.pblcomponent` exists.
     * The badge is identified by this component's id with type `0`. An update inserts the badge,
     * and otherwise the badge is deleted.
     */
    public void triggerComponentOnSentBadge(boolean isNeedUpdate) {
        if (AppFactory.instance().getComponent(
                "com.nd.pbl.pblcomponent") != null) {
            Context context = getContext();
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("badge_id", getId());
            mapScriptable.put("badge_type",
                    "0");
            if (isNeedUpdate) {
                mapScriptable.put("badge_operator",
                        "insert");

                try {
                    // When the cache DAO is on, an inserted badge also stores a preference flag
                    // under `force_refresh_main`. A failure to save it is logged and does not stop
                    // the badge event.
                    if (CacheDaoSettings.getInstance().isEnabled()) {
                        SharedPreferenceUtil.saveBooleanPreference(context,
                                "cachedao_force_refresh_when_enter", "force_refresh_main", true);
                    }
                } catch (Exception e) {
                    Log.i("云相册", "saveBooleanPreference CACHEDAO_FORCE_REFRESH_WHEN_ENTER FORCE_REFRESH_MAIN", e);
                }
            } else {
                mapScriptable.put("badge_operator",
                        "delete");
            }
            AppFactory.instance().triggerEvent(getContext(),
                    "component_on_send_badge", mapScriptable);
        }
    }
}
