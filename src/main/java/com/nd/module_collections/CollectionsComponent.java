/*
 * Connects the collections (favorites) feature to the app framework as a component: it opens its
 * screens by page name and answers framework events by method name. onInit sets up the download
 * manager and a bridge filtered to one sync key. afterInit copies config flags into the static
 * TagsUtils and CollectionsConfig settings, binds each EVENT_* name to a DISPOSE_* method name
 * unless lazy init is configured, and registers ReceiveEventFactory events. The handlers take a
 * MapScriptable and mostly reply with one built from the keys "result", "error", "fav_id", "total"
 * and "items". The *Sync forwarding methods depend on the bridge that onInit creates.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.bean.FavoriteUsers;
import com.nd.module_collections.sdk.db.dao.CatalogBadgeDao;
import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.module_collections.sdk.http.CollectionsHttpCom;
import com.nd.module_collections.sdk.model.result.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.model.result.ResultTagList;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.sdk.util.JsonUtil;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsCatalogActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsCatalogFavoritesActivity;
import com.nd.module_collections.ui.activity.catalog.CollectionsSelectCatalogDialogActivity;
import com.nd.module_collections.ui.activity.debug.CollectionDebugActivity;
import com.nd.module_collections.ui.fragment.dic.CollectionsDictFragment;
import com.nd.module_collections.ui.utils.CollectionsDataManager;
import com.nd.module_collections.ui.utils.TagsUtils;
import com.nd.module_collections.ui.utils.WebViewManager;
import com.nd.module_collections.ui.utils.WebviewEvent.ReceiveEventFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Framework component for collections; the DISPOSE_* strings below are the names under which this
 * class's handler methods are registered.
 */
public class CollectionsComponent extends ComponentBase {

    private static final String TAG = "CollectionsComponent";

    /**
     * Public id string for this component; afterInit does not use it and passes getId() when
     * reading config and registering events.
     */
    public static final String COLLECTIONS_COMPONENT_ID = "com.nd.social.collection";

    /**
     * Page names are compared with equalsIgnoreCase in goPage, getPage and goPageForResult, so
     * "COLLECTION_MAIN_PAGE" matches as well.
     */
    public static final String PAGE_COLLECTIONS_LIST = "collection_main_page";
    /**
     * goPage does nothing for this page; getPage maps it to CollectionsSelectActivity, and
     * goPageForResult starts that activity with the caller's request code.
     */
    public static final String PAGE_COLLECTIONS_SEND = "collection_send_page";
    /**
     * Only getPage handles the debug page; goPage and goPageForResult ignore it.
     */
    public static final String PAGE_COLLECTIONS_DEBUG = "collection_debug_page";
    /**收藏分类*/
    public static final String PAGE_COLLECTIONS_CATALOG = "collection_catalog_page";
    /**收藏分类列表*/
    public static final String PAGE_COLLECTIONS_DIC_COLLECTION_LIST = "collection_dic_collection_list_page";
    /**Catalog dialog for selecting a catalog or moving favorites to another catalog*/
    public static final String PAGE_COLLECTIONS_CATALOG_DIALOG = "collection_catalog_dialog_page";

    /**
     * Event names that other components fire; registerComponentEvents pairs each one with a
     * DISPOSE_* method name.
     */
    public static final String EVENT_REMOVE_FAVORTTE_TAG = "remove_favorite_tag_event";
    public static final String EVENT_GET_TAG_LIST = "get_tag_list_event";
    public static final String EVENT_SAVE_TO_COLLECTION = "collection_save_event";
    public static final String EVENT_SAVE_TO_COLLECTION_SYNC = "collection_save_event_sync";
    //same to addToCollection
    public static final String EVENT_ADD_TO_COLLECTION = "collection_add_event";
    //same to addToCollectionSync
    public static final String EVENT_ADD_TO_COLLECTION_SYNC = "collection_add_event_sync";
    //same to deleteCollectionEvent
    public static final String EVENT_DELETE_COLLECTION = "collection_delete_event";
    //same to batchGetCollection
    public static final String EVENT_COLLECTION_BATCH_GET_EVENT = "collection_batch_get_event";
    public static final String EVENT_COLLECTION_GET_STAFF = "collection_get_staff_event";
    /**
     * The *_SYNC_NEW events are handled by saveCollectionSync, deleteCollectionSync and
     * batchGetCollectionSync, which pass the request on to mBridge; the add event is paired with
     * the "save" dispose name.
     */
    public static final String EVENT_ADD_TO_COLLECTION_SYNC_NEW = "collection_add_event_sync_new";
    public static final String EVENT_DELETE_COLLECTION_SYNC_NEW = "collection_delete_event_sync_new";
    public static final String EVENT_COLLECTION_BATCH_GET_EVENT_SYNC_NEW = "collection_batch_get_event_sync_new";
    public static final String EVENT_COLLECTION_GET_FAVORITES_SYNC = "collection_get_favorites_event_sync";
    public static final String EVENT_CREATE_DICTIONARY_COLLECTION_FRAGMENT = "collection_create_dictionary_fragment_event_sync";
    public static final String EVENT_COLLECTION_CATALOG_BADGE = "collection_catalog_badge_event";
    /**Refreshes the catalog favorite list, the dispose is refreshCatalogFavoriteList.*/
    public static final String EVENT_COLLECTION_CATALOG_FAVORITE_LIST_REFRESH = "collection_catalog_favorite_list_refresh_event";


    /**
     * Each value is the method name the framework calls when the matching event fires, so renaming
     * a handler method means changing its string here as well.
     */
    public static final String DISPOSE_REMOVE_FAVORITE_TAG = "removeFavoriteTag";
    public static final String DISPOSE_GET_TAG_LIST = "getTagList";
    public static final String DISPOSE_SAVE_COLLECTION = "saveToCollection";
    public static final String DISPOSE_SAVE_COLLECTION_SYNC = "saveToCollectionSync";
    public static final String DISPOSE_ADD_COLLECTION = "addToCollection";
    public static final String DISPOSE_ADD_COLLECTION_SYNC = "addToCollectionSync";
    public static final String DISPOSE_DELETE_COLLECTION = "deleteCollectionEvent";
    public static final String DISPOSE_BATCH_GET_COLLECTION = "batchGetCollection";
    public static final String DISPOSE_GET_STAFF_COLLECTION = "getStaffCollection";
    public static final String DISPOSE_SAVE_COLLECTION_SYNC_NEW = "saveCollectionSync";
    public static final String DISPOSE_DELETE_COLLECTION_SYNC_NEW = "deleteCollectionSync";
    public static final String DISPOSE_BATCH_GET_COLLECTION_SYNC_NEW = "batchGetCollectionSync";
    public static final String DISPOSE_GET_COLLECTION_FAVORITES = "getCollectionFavorites";
    public static final String DISPOSE_CREATE_DICTIONARY_FRAGMENT = "createDictionaryFragment";
    /**Tells whether the catalog has new data.*/
    public static final String DISPOSE_HAS_CATALOG_BADGE = "hasCatalogBadge";
    /**Refresh favorite list*/
    public static final String DISPOSE_REFRESH_CATALOG_FAVORITE_LIST = "refreshCatalogFavoriteList";

    /**
     * Created in onInit and released in onDestroy; while it is null, the three *Sync forwarding
     * methods return without doing anything.
     */
    private CollectionsComponentBridge mBridge;

    /**
     * Config keys read in afterInit; tag_enable and type_enable default to true, and webp_enable
     * defaults to false.
     */
    private static final String PROPERTY_TAG_ENABLE = "tag_enable";

    private static final String PROPERTY_TYPE_ENABLE = "type_enable";
    private static final String PROPERTY_WEBP_ENABLE = "webp_enable";

    /**
     * The branch never runs because Boolean.FALSE unboxes to false; its only effect is that this
     * class refers to Hack.
     */
    public CollectionsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts DownloadManager with the component context and builds the bridge before any event or
     * page call can use it.
     */
    @Override
    public void onInit() {
        DownloadManager.INSTANCE.init(getContext());
        mBridge = new CollectionsComponentBridge();

        String[] strings = {
                "com.nd.module_collections.sync"
        };

        // The bridge gets a one-element filter array holding the sync string.
        mBridge.addFilter(strings);
    }

    @Override
    public void afterInit() {
        // The start time is kept so the END log line can report how many milliseconds afterInit
        // took.
        long start = System.currentTimeMillis();
        Log.i("CompLoad", "收藏 组件 afterInit :: START-->"+start);
        // The base class runs first; the config reads, event registration and WebView setup below
        // follow it.
        super.afterInit();
        Context context = getContext();
        String componentId = getId();
        EmotionManager.getInstance().initData(context);
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // If there is no config manager or no bean for this id, the TagsUtils flags and the webp
        // setting keep whatever values they already had.
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if (configBean != null) {
                boolean enableTagView =  configBean.getPropertyBool(PROPERTY_TAG_ENABLE, true);
                boolean enableTypeView =  configBean.getPropertyBool(PROPERTY_TYPE_ENABLE, true);
                // These are static fields, so the flags apply everywhere TagsUtils reads them, not
                // only to this instance.
                TagsUtils.tagEnable = enableTagView;
                TagsUtils.typeEnable = enableTypeView;
                Log.i(TAG, "tagEnable: " + TagsUtils.tagEnable);
                Log.i(TAG, "typeEnable: " + TagsUtils.typeEnable);
                boolean webpEnable = configBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false);
                CollectionsConfig.setWebpEnable(webpEnable);
            }
        }

        // Event registration runs after the flags are set and before the WebView manager and
        // ReceiveEventFactory are initialised.
        registerComponentEvents(context, componentId);
        WebViewManager.init(context);

        // The factory records events for this component id; receiveEvent later asks the same
        // factory whether it owns a method name.
        ReceiveEventFactory.getInstance().registerEvent(context, componentId);
        long dur = System.currentTimeMillis() - start;
        Log.i("CompLoad", "收藏 组件 afterInit :: END :: 耗时-->"+dur);
    }

    /**
     * 注册组件相关事件
     */
    private void registerComponentEvents(Context context, String componentId) {
        // Lazy loading is on if either "lazy_init" or "lazy_init_android" is true. In that case
        // none of the sixteen bindings below are made here, and the handlers can then only be
        // reached some other way.
        boolean isLazyLoad = false;//是否延迟加载
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(componentId);
            if (configBean != null) {
                isLazyLoad = configBean.getPropertyBool("lazy_init",false)
                        || configBean.getPropertyBool("lazy_init_android",false);
            }
        }
        Log.i("CompLoad", "收藏 组件 :: 是否开启延迟加载-->"+ isLazyLoad);
        if(!isLazyLoad){
            // Each call binds one event name to one dispose method name for this component; all
            // sixteen calls pass the same trailing true.
            AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_COLLECTION, componentId, DISPOSE_SAVE_COLLECTION, true);
            AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_COLLECTION_SYNC, componentId, DISPOSE_SAVE_COLLECTION_SYNC, true);
            AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION, componentId, DISPOSE_ADD_COLLECTION, true);
            AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION_SYNC, componentId, DISPOSE_ADD_COLLECTION_SYNC, true);
            AppFactory.instance().registerEvent(context, EVENT_DELETE_COLLECTION, componentId, DISPOSE_DELETE_COLLECTION, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_BATCH_GET_EVENT, componentId, DISPOSE_BATCH_GET_COLLECTION, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_GET_STAFF, componentId, DISPOSE_GET_STAFF_COLLECTION, true);
            AppFactory.instance().registerEvent(context, EVENT_REMOVE_FAVORTTE_TAG, componentId, DISPOSE_REMOVE_FAVORITE_TAG, true);
            AppFactory.instance().registerEvent(context, EVENT_GET_TAG_LIST, componentId, DISPOSE_GET_TAG_LIST, true);
            // The add event is bound to saveCollectionSync, not to a method named "add", so the
            // event name and the method name differ here.
            AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION_SYNC_NEW, componentId, DISPOSE_SAVE_COLLECTION_SYNC_NEW, true);
            AppFactory.instance().registerEvent(context, EVENT_DELETE_COLLECTION_SYNC_NEW, componentId, DISPOSE_DELETE_COLLECTION_SYNC_NEW, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_BATCH_GET_EVENT_SYNC_NEW, componentId, DISPOSE_BATCH_GET_COLLECTION_SYNC_NEW, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_GET_FAVORITES_SYNC, componentId, DISPOSE_GET_COLLECTION_FAVORITES, true);
            AppFactory.instance().registerEvent(context, EVENT_CREATE_DICTIONARY_COLLECTION_FRAGMENT, componentId, DISPOSE_CREATE_DICTIONARY_FRAGMENT, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_CATALOG_BADGE, componentId, DISPOSE_HAS_CATALOG_BADGE, true);
            AppFactory.instance().registerEvent(context, EVENT_COLLECTION_CATALOG_FAVORITE_LIST_REFRESH, componentId, DISPOSE_REFRESH_CATALOG_FAVORITE_LIST, true);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a component whose onInit never ran.
        if (mBridge != null) {
            mBridge.onDestroy();
        }

        // Reset the extra tag
        CollectionsDataManager.getInstance().setExtraTag(null);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // A null page or context makes the call return silently, with nothing logged.
        if ((pageUri == null) || (context == null)) {
            return;
        }

        String pageName = pageUri.getPageName();
        Log.w(TAG, "goPage: " + pageName);

        // Each parameter is copied only when it is non-empty, so a missing key, a null value and
        // "" all leave the local at "".
        Map<String, String> params = pageUri.getParam();
        //收藏夹tag参数--逗号分割string
        String tag = "";
        //收藏来源--source
        String source = "";
        //from 来源业务
        String from = "";
        //收藏夹ID
        String cataLogId = "";
        //排序方式
        String orderBy = "";

        if (params != null) {
            if(!TextUtils.isEmpty(params.get("tag"))){
                tag = params.get("tag");
            }
            if(!TextUtils.isEmpty(params.get("source"))){
                source = params.get("source");
            }
            if(!TextUtils.isEmpty(params.get("from"))){
                from = params.get("from");
            }
            if(!TextUtils.isEmpty(params.get("catalog_id"))){
                cataLogId = params.get("catalog_id");
            }
            if(!TextUtils.isEmpty(params.get("sort"))){
                orderBy = params.get("sort");
            }
        }

        // For the list page a non-empty tag is split on commas, for example "work,read" gives
        // ["work", "read"]; String.split drops trailing empty pieces, so "a,b," gives ["a", "b"].
        // An empty tag launches the list with null.
        if (PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageName)) {
            if(!TextUtils.isEmpty(tag)){
                String[] array=tag.split(",");
                ArrayList<String> list=new ArrayList<String>();
                list.addAll(Arrays.asList(array));
                CollectionsListActivity.launch(context, list);
            }else {
                CollectionsListActivity.launch(context, null);
            }
        } else if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {
            // the send page is not opened here
        } else if (PAGE_COLLECTIONS_CATALOG.equalsIgnoreCase(pageName)) {

            // The catalog page receives from, source and sort; any catalog_id or tag parameter is
            // ignored here.
            CollectionsCatalogActivity.launch(from,source, orderBy, context);
        } else if (PAGE_COLLECTIONS_DIC_COLLECTION_LIST.equalsIgnoreCase(pageName)) {
            // Page names not matched above, including the debug page, open nothing.
            CollectionsCatalogFavoritesActivity.launch(from, source, cataLogId, orderBy, context);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Stays null for a null pageUri or any name not in the three branches; the catalog pages
        // have no entry here, so getPage returns null for them.
        PageWrapper result = null;

        if (pageUri != null) {
            String pageName = pageUri.getPageName();
            Log.w(TAG, "getPage:" + pageName);
            Class<?> classz = null;
            if (PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageName)) {
                classz = CollectionsListActivity.class;
            } else if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {
                classz = CollectionsSelectActivity.class;
            } else if (PAGE_COLLECTIONS_DEBUG.equalsIgnoreCase(pageName)) {
                classz = CollectionDebugActivity.class;
            }

            if (classz != null) {
                // The wrapper stores only the activity's canonical class name as a string.
                result = new PageWrapper(classz.getCanonicalName());
            }

        }

        return result;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener calBackListener) {
        // The listener is used before any check, so callers must pass a non-null one; only pageUri
        // and the activity are checked for null.
        Activity activityContext = calBackListener.getActivityContext();
        if(pageUri == null || activityContext == null){
            Log.w("collections", "empty pageUri or context");
            return;
        }

        // Parameters are read as in goPage: each non-empty value replaces its "" default.
        String pageName = pageUri.getPageName();

        Map<String, String> params = pageUri.getParam();
        String source = "";
        String from = "";
        String action = "";
        String cataLogId = "";
        String favortteIds = "";

        if (params != null) {
            if(!TextUtils.isEmpty(params.get("source"))){
                source = params.get("source");
            }
            if(!TextUtils.isEmpty(params.get("from"))){
                from = params.get("from");
            }
            if(!TextUtils.isEmpty(params.get("action"))){
                action = params.get("action");
            }
            if(!TextUtils.isEmpty(params.get("catalog_id"))){
                cataLogId = params.get("catalog_id");
            }
            if(!TextUtils.isEmpty(params.get("favorite_ids"))){
                favortteIds = params.get("favorite_ids");
            }
        }

        if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {
            CollectionsSelectActivity.start(activityContext, calBackListener.getRequestCode());
        } else
        if(PAGE_COLLECTIONS_CATALOG_DIALOG.equalsIgnoreCase(pageName)){
           // Any action other than "move" or "select" (compared case-insensitively), including an
           // empty one, is treated as "select"; for example "copy" becomes "select".
           if(!"move".equalsIgnoreCase(action) && !"select".equalsIgnoreCase(action)){
                action = "select";
            }
            if("select".equalsIgnoreCase(action)){
                // For select, the whole parameter map, including keys this method does not read,
                // is serialised to JSON and handed to the dialog.
                String paramsJson = JsonUtil.toJson(params);
                CollectionsSelectCatalogDialogActivity.launchActionSelect(from, source, paramsJson, activityContext, calBackListener.getRequestCode());
            }else if("move".equalsIgnoreCase(action)){
                ArrayList<String> favorites = new ArrayList<String>();
                // The id string is split when it is not empty; each comma-separated piece
                // becomes one entry, for example "7,9" gives the list ["7", "9"].
                if(!TextUtils.isEmpty(favortteIds)){
                    String [] fs = favortteIds.split(",");
                    for(String fId : fs){
                        favorites.add(fId);
                    }
                }

                // For move, an empty favorite_ids gives an empty list, and the catalog id is
                // passed as read (or "").
                CollectionsSelectCatalogDialogActivity.launchActionMove(from, source, cataLogId, favorites, activityContext, calBackListener.getRequestCode());
            }
        }
    }



    /**
     * Requests with a "message" key go to addToCollection and others to
     * FavoriteOperator.addFavorite with the context. addToCollection returns null, so this method
     * returns null in both cases.
     */
    public MapScriptable saveToCollection(Context context, final MapScriptable par) {

        MapScriptable ret = null;
        if (par.containsKey("message")) {
            ret = addToCollection(context, par);
        } else {
            FavoriteOperator.addFavorite(context, par);
        }

        return ret;
    }

    /**
     * This method is used for add favorite.<br>
     * Requests containing "message" are handled by {@link #addToCollectionSync(Context, MapScriptable)}.
     *
     * @return Result structure of this event shall be: <p/>
     * {<br>
     * "error":""; error msg of reason<br>
     * "result":true; Result of api : true/false<br>
     * "fav_id"; id of the added favorite
     * }<br>
     */
    public MapScriptable saveToCollectionSync(Context context, final MapScriptable par) {

        MapScriptable ret = new MapScriptable();

        Favorite favorite = null;

        // Only DaoException and ResourceException are caught; any other exception from the
        // operator or the toast passes up to the caller.
        try {
            if (par.containsKey("message")) {
                // A "message" request returns the map from addToCollectionSync directly and skips
                // the result handling below.
                ret = addToCollectionSync(context, par);
                return ret;
            } else {
                favorite = FavoriteOperator.addFavorite(par);
                // The success toast is shown only for a non-null favorite whose tag view flag is
                // set.
                if (favorite != null && favorite.isTagview_enable()) {
                    //show toast
                    TagsUtils.showFavoriteSuccess(context, favorite);
                }
            }

        } catch (DaoException e) {
            Log.w(TAG, "saveToCollectionSync  DaoException", e);
            ret.put("error", e.getMessage());
        } catch (ResourceException e) {
            Log.w(TAG, "saveToCollectionSync ResourceException", e);
            ret.put("error", e.getMessage());
        }

        // "result" depends only on whether a favorite was obtained. After a caught exception the
        // map holds "error" and "result": false; a null favorite with no exception gives "result":
        // false and no "error".
        if (favorite != null) {
            ret.put("result", true);
            ret.put("fav_id", favorite.getFavId());
        } else {
            ret.put("result", false);
        }

        return ret;

    }

    /**
     * Hands the whole map to the context-taking JSON variant of addFavoriteUsingJson and returns
     * null, so the caller gets no outcome.
     */
    public MapScriptable addToCollection(Context context, final MapScriptable par) {

        FavoriteOperator.addFavoriteUsingJson(context, par);
        return null;
    }

    public MapScriptable addToCollectionSync(Context context, final MapScriptable par) {

        MapScriptable ret = new MapScriptable();

        Favorite favorite = null;
        try {
            // Uses the variant without a context, which returns the Favorite; a null return means
            // nothing was added.
            favorite = FavoriteOperator.addFavoriteUsingJson(par);
            if (favorite != null && favorite.isTagview_enable()) {

                //show toast
                TagsUtils.setTagData(par, favorite);
                TagsUtils.showFavoriteSuccess(context, favorite);
            }
        } catch (DaoException e) {
            Log.w(TAG, "addToCollectionSync DaoException", e);
            ret.put("error", e.getMessage());
        } catch (ResourceException e) {
            Log.w(TAG, "addToCollectionSync ResourceException", e);
            ret.put("error", e.getMessage());
        }

        // As in saveToCollectionSync, "fav_id" is added only on success; a failure carries
        // "result": false and, after an exception, the message as "error".
        if (favorite != null) {
            ret.put("result", true);
            ret.put("fav_id", favorite.getFavId());
        } else {
            ret.put("result", false);
        }

        return ret;
    }

    /**
     * fav_id may be an Integer, Long or String; for example "42" becomes 42 and
     * deleteFavorite("42") is called. A missing key or any other type leaves -1, so nothing is
     * deleted and "result" is false.
     */
    public static MapScriptable deleteCollectionEvent(Context context, final MapScriptable pare) {

        MapScriptable ret = new MapScriptable();

        boolean result = false;

        try {
            long favId = -1L;
            Object temp = pare.get("fav_id");
            if (temp instanceof Integer) {
                favId = Long.parseLong(String.valueOf((Integer) temp));
            } else if (temp instanceof Long) {
                favId = (Long) temp;
            } else if (temp instanceof String) {
                favId = Long.parseLong((String) temp);
            }

            // The value -1 means "no id": a caller that passes -1 explicitly also gets no
            // deletion.
            if (favId != -1) {
                result = FavoriteOperator.deleteFavorite(String.valueOf(favId));
            }
        } catch (Exception e) {
            Log.w(TAG, "deleteCollectionEvent Exception", e);
            ret.put("result", result);
            ret.put("error", e.getMessage());
            return ret;
        }
        ret.put("result", result);

        return ret;
    }

    /**
     * Asks the operator for favorite states by source id and turns them into a JSON array. A null
     * result returns an empty map, and a caught exception returns only "error", with no "result"
     * key.
     */
    public static MapScriptable batchGetCollection(Context context, final MapScriptable par) {

        MapScriptable ret = new MapScriptable();

        ResultPostSources result = null;
        try {
            result = FavoriteOperator.batchGetBySid(par);
            if (result != null) {
                JSONArray jArr = new JSONArray();
                JSONObject jObj;
                // Each FavoriteStatus becomes one object with fav_id, source_id and count, in list
                // order.
                for (FavoriteStatus fs : result.getList()) {
                    jObj = new JSONObject();
                    jObj.put("fav_id", fs.getFav_id());
                    jObj.put("source_id", fs.getSource_id());
                    jObj.put("count", fs.getCount());
                    jArr.put(jObj);
                }
                // "total" comes from the server result, so it can differ from the number of
                // entries in "items".
                ret.put("total", result.getTotal());
                ret.put("items", jArr);
            }
        } catch (ResourceException e) {
            Log.w(TAG, "batchGetCollection ResourceException", e);
            ret.put("error", e.getMessage());
        } catch (JSONException e) {
            Log.w(TAG, "batchGetCollection JSONException", e);
            ret.put("error", e.getMessage());
        }
        return ret;
    }

    /**
     * Works like batchGetCollection but lists the users who saved a source; each entry holds only
     * fav_id and user_id.
     */
    public static MapScriptable getStaffCollection(Context context, final MapScriptable par) {
        MapScriptable ret = new MapScriptable();

        ResultGetUsersBySourceId result = null;
        try {
            result = FavoriteOperator.getUsersBySourceId(par);
            if (result != null) {
                JSONArray jArr = new JSONArray();
                JSONObject jObj;
                for (FavoriteUsers fu : result.getList()) {
                    jObj = new JSONObject();
                    jObj.put("fav_id", fu.getFav_id());
                    jObj.put("user_id", fu.getUser_id());
                    jArr.put(jObj);
                }
                ret.put("total", result.getTotal());
                ret.put("items", jArr);
            }
        } catch (ResourceException e) {
            Log.w(TAG, "getStaffCollection ResourceException", e);
            ret.put("error", e.getMessage());
        } catch (JSONException e) {
            Log.w(TAG, "getStaffCollection JSONException", e);
            ret.put("error", e.getMessage());
        }
        return ret;
    }

    /**
     * Ignores its parameter and returns the whole tag list. A successful reply has only "total"
     * and "items", while a ResourceException adds "result": false and "error".
     */
    public static MapScriptable getTagList(final MapScriptable param) {
        MapScriptable result = new MapScriptable();

        try {
            ResultTagList tagList = FavoriteOperator.getTagList();
            result.put("total", tagList.getTotal());
            // "items" holds the operator's list object itself, not a JSON array as in the other
            // list handlers.
            result.put("items", tagList.getList());
        } catch (ResourceException e) {
            Log.w(TAG, "getTagList ResourceException", e);
            result.put("result", false);
            result.put("error", e.getMessage());
        }

        return result;
    }


    /**
     * 接收组件事件
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext sContext, String methodName, MapScriptable param) {
        if (!TextUtils.isEmpty(methodName)) {
            Log.w("imComponent", "receiveEvent:" + methodName);
            if (ReceiveEventFactory.getInstance().containsEvent(methodName)) {
                Context context = getContext();
                return ReceiveEventFactory.getInstance().onReceiveEvent(context, methodName, param);
            }
        }

        return super.receiveEvent(sContext, methodName, param);
    }

    /**
     * Returns void, unlike the other handlers, so no result map goes back through the event; the
     * bridge does the work.
     */
    public void saveCollectionSync(final MapScriptable pare) {
        if (mBridge != null) {
            mBridge.addFavorite(pare);
        }
    }

    public void deleteCollectionSync(final MapScriptable pare) {
        if (mBridge != null) {
            mBridge.deleteFavorite(pare);
        }
    }

    public void batchGetCollectionSync(final MapScriptable pare) {
        if (mBridge != null) {
            mBridge.batchGetCollection(pare);
        }
    }

    /**
     * source is used only when it is a String and tags only when it is a String[]. Any other type,
     * such as a List of tags, is treated as absent and null is passed to the fragment.
     */
    public MapScriptable createDictionaryFragment(final MapScriptable param) {
        String source = null;
        if (param.containsKey("source") && (param.get("source") instanceof String)) {
            source = (String) param.get("source");
        }

        String[] tags = null;
        if (param.containsKey("tags") && (param.get("tags") instanceof String[])) {
            tags = (String[]) param.get("tags");
        }

        CollectionsDictFragment collectionsDictFragment = CollectionsDictFragment.newInstance(source, tags);
        MapScriptable result = new MapScriptable();
        // The fragment object is returned under "fragment", and the caller must attach it to its
        // own UI.
        result.put("fragment", collectionsDictFragment);
        return result;
    }

    /**
     * Each filter is read only when its value has the expected type and otherwise keeps its
     * default. For example a limit given as a Long is ignored and stays 20, and offset defaults to
     * 0.
     */
    public static MapScriptable getCollectionFavorites(Context context, final MapScriptable par) {
        MapScriptable ret = new MapScriptable();

        String errMsg = "Get collection favorites failure";

        String[] tags = null;
        String keyword = null;
        String type = null;
        String source = null;
        String source_id = null;
        int offset = 0;
        int limit = 20;
        String orderby = null;
        // A null or empty map skips all parsing, so the request uses null filters, offset 0 and
        // limit 20.
        if (par != null && !par.isEmpty()) {
            if (par.containsKey("tags") && (par.get("tags") instanceof String[])) {
                tags = (String[]) par.get("tags");
            }

            if (par.containsKey("keyword") && (par.get("keyword") instanceof String)) {
                keyword = (String) par.get("keyword");
            }

            if (par.containsKey("type") && (par.get("type") instanceof String)) {
                type = (String) par.get("type");
            }

            if (par.containsKey("source") && (par.get("source") instanceof String)) {
                source = (String) par.get("source");
            }

            if (par.containsKey("source_id") && (par.get("source_id") instanceof String)) {
                source_id = (String) par.get("source_id");
            }

            if (par.containsKey("offset") && (par.get("offset") instanceof Integer)) {
                offset = (Integer)par.get("offset");
            }

            if (par.containsKey("limit") && (par.get("limit") instanceof Integer)) {
                limit = (Integer)par.get("limit");
            }

            if (par.containsKey("orderby") && (par.get("orderby") instanceof String)) {
                orderby = (String)par.get("orderby");
            }
        }

        try {
            JSONObject jsonObject = CollectionsHttpCom.getFavoriteListDispose(tags, keyword, type, source, source_id, offset, limit, orderby);
            // On success the map holds "total" and "items" only when the JSON has them, and it has
            // no "result" key.
            if (jsonObject != null) {
                if (jsonObject.has("total")) {
                    ret.put("total", jsonObject.get("total"));
                }

                if (jsonObject.has("items")) {
                    ret.put("items", jsonObject.get("items"));
                }

                return ret;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            // For a ResourceException the message comes from its extra error info when that is
            // non-empty; otherwise the default failure text stays.
            if (e != null && e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                errMsg = e.getExtraErrorInfo().getMessage();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (e != null) {
                errMsg = e.getMessage();
            }
        }

        // Reached after either caught exception or when the HTTP call returns null; a null return
        // gets "result": false and the default message.
        ret.put("result", false);
        ret.put("error", errMsg);
        return ret;
    }
    
    /**
     * Ignores both arguments and reports under "result" the new-state flag kept by
     * CatalogBadgeDao.
     */
    public static MapScriptable hasCatalogBadge(Context context, MapScriptable par) {
        boolean result = CatalogBadgeDao.getInstance().queryNewState();
        MapScriptable map = new MapScriptable();
        map.put("result", result);
        return map;
    }
    
    /**
     * Posts the catalog-data-changed event name on the EventBus and returns an empty map, so
     * callers get no status back.
     */
    public static MapScriptable refreshCatalogFavoriteList(Context context, MapScriptable par) {
        EventBus.postEvent("EVENT_CATALOG_FAVORITES_DATA_CHANGED");
        return new MapScriptable();
    }
}
