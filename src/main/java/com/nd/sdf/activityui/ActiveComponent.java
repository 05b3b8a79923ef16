/*
 * Registers the activity feature as an app-factory component and serves as its IActUICfg settings
 * source. During onInit it copies selected component properties into the shared data map held by
 * ActActivityInstance, sets up the page and comment settings, registers three events and adds two
 * React skin packages. Page requests are resolved by page name, either into Android intents
 * started directly (goPage) or into a PageWrapper (getPage), passing scope and
 * show-create/show-delete parameters from the page URI along. Incoming events are dispatched by
 * event name to location handling, to reporting the largest activity id recorded through
 * compareMaxActivityId, or to listing cache locations. Server URLs are read by key from the
 * component's service config bean, given a trailing slash and cached in fields on first successful
 * lookup.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.contentService.ContentService;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.ActMyActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.ApplicationVariable;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.SdCardUtils;
import com.nd.sdp.android.rnskin.image.RNSkinColorManagerPackage;
import com.nd.sdp.android.rnskin.image.RNSkinPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Acts both as the framework component and as the IActUICfg implementation handed to
 * ActUICfg.init, which supplies the activity base URL and the locate-failed setting.
 */
public class ActiveComponent extends ComponentBase implements IActUICfg {
    public static final String TAG = "ActiveComponent";

    public static final String COMPONENT_ID = "com.nd.social.activity";

    /**
     * 活动地址配置key
     */
    private static final String ACTIVITY_URL = "activity_url";
    public static final String SHARE_URL = "share_url";
    private static final String MY_PAGE_URL = "mypage_url";
    private static final String INTERACTION_URL = "interaction_url";

    public static final String PROPERTY_ACT_CREATE_ACTIVITY = "showCreateActivity";
    public static final String PROPERTY_ACT_DELETE_ACTIVITY = "showDeleteActivity";
    public static final String PROPERTY_ACT_ONCLICK_AVATAR = "onClickActAvatar";

    /**
     * 新建活动指定国家
     */
    public static final String PROPERTY_CURRENT_COUNTRY_ID = "currentCountryId";

    public static final String PROPERTY_SCOPE_TYPE = "scopeType";

    public static final String PROPERTY_SCOPE_ID = "scopeId";
    public static final String PROPERTY_ACT_AREA_CODE = "areaCode";
    /**
     * 地图组件所需 Android PlatForm Key
     */
    public static final String PROPERTY_ACT_AMAP_KEY = "com.amap.api.v2.apikey";
    public static final String PROPERTY_ACT_SHOW_AREA = "showAreaConfig";

    public static final String PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED = "go_to_map_when_locate_failed";

    /**
     * 活动最早年份配置
     */
    public static final String PROPERTY_ACT_FIRST_BUILD_YEAR = "first_build_year";

    /**
     * Used as firstBuildYear when the first_build_year property is missing or not an integer.
     */
    public static final int INVALID_YEAR = -1;


    /**
     * 我的活动打开页面，用户id key
     */
    public static final String PARAM_UID = "uid" ;
    /**
     * 活动列表打开页面key
     */
    public static final String PAGE_NAME_ACT_LIST = "actList" ;
    /**
     * 活动详情打开页面key
     */
    public static final String PAGE_NAME_ACT_DETAIL = "actDetail";
    /**
     * 我的活动列表打开页面key
     */
    public static final String PAGE_NAME_ACT_MY_LIST = "actMyList";


    /**
     * 活动id
     */
    public static final String PARAM_ACT_ID = "actId" ;
    /**
     * 在 web url 里的参数
     */
    public static final String URL_PARAM_SHOW_CREATE= "showCreate";
    public static final String URL_PARAM_SHOW_DELETE= "showDelete";

    /**
     * Extra or wrapper-param key under which the showCreate URL flag is forwarded; goPage stores
     * it normalised to "true"/"false", getPage stores the raw value.
     */
    public static final String KEY_SHOW_CREATE_IN_URL = "key_show_create_in_url";
    public static final String KEY_SHOW_DELETE_IN_URL = "key_show_delete_in_url";

    /**
     * 从web url里提取的活动详情url
     */
    public static String URI_WEB_LINK = "";


    /**
     * Filled lazily by getActBaseUrl; a null or empty lookup result leaves it empty, so the lookup
     * is repeated on the next call.
     */
    private String mActivityUrl;
    /**
     * Filled lazily by the comment config's getCmtIrtUrl, with the same retry-on-empty behaviour
     * as mActivityUrl.
     */
    private String mInteractionUrl;

    /**
     * 记录当前获取到的最大的 Activity id 值
     */
    private static volatile String mMaxActivityId = "";

    public static final String BURIED_POINT_ENTER_ACTIVITY = "ACT_BuriedPoint_enter_activity";
    public static final String BURIED_POINT_PUBLISH_ACTIVITY = "ACT_BuriedPoint_publish_activity";
    public static final String BURIED_POINT_SEE_ACTIVITY_PEOPLE = "ACT_BuriedPoint_see_activity_people";
    public static final String BURIED_POINT_JOIN_ACTIVITY_PEOPLE = "ACT_BuriedPoint_join_activity_people";
    public static final String BURIED_POINT_CANCEL_APPLY_ACTIVITY = "ACT_BuriedPoint_cancel_apply_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_DETAIL = "ACT_BuriedPoint_skim_activity_detail";
    public static final String BURIED_POINT_SKIM_ACT_ACTIVITY = "ACT_BuriedPoint_skim_act_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_COMMENT = "ACT_BuriedPoint_skim_activity_comment";
    public static final String BURIED_POINT_SKIM_ACTIVITY_APPLY_FROM = "ACT_BuriedPoint_skim_activity_apply_from";
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_LIST = "ACT_BuriedPoint_skim_activity_image_list";
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_PAGE = "ACT_BuriedPoint_skim_activity_image_page";
    public static final String BURIED_POINT_SKIM_ACTIVITY_USER_LIST = "ACT_BuriedPoint_skim_activity_user_list";
    public static final String BURIED_POINT_SKIM_AREA_TREE_ACTIVITY = "ACT_Buried_skim_area_tree_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_ISSUE = "ACT_Buried_skim_activity_issue";
    public static final String BURIED_POINT_SKIM_ACTIVITY_MY = "ACT_Buried_skim_activity_my";
    public static final String BURIED_POINT_SKIM_COUNTRY_LIST_ACTIVITY = "ACT_Buried_skim_country_list_activity";

    public ActiveComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters: PageManager gets the my-page URL first, then ActUICfg is initialised, and
     * only after that are the component properties copied into the shared map that later page
     * calls read.
     */
    @Override
    public void onInit() {
        // 初始化PageManager
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));
        // The anonymous config reports the current user id and resolves the interaction URL from
        // the service config only on first use, storing it in mInteractionUrl.
        ActUICfg.getInstance().init(this,new ICmtIrtConfigInterface()
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long getCurrentUid() {
                return ActUserUtil.getUid();
            }

            @Override
            public String getCmtIrtUrl() {
                if(TextUtils.isEmpty(mInteractionUrl)){
                    mInteractionUrl = getServerUrl(INTERACTION_URL);
                }
                return mInteractionUrl;
            }
        });
        //设置activity组件全局的配置属性

        if(TextUtils.isEmpty(getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA,""))) {
            // showAreaConfig defaults to the string "true" when the property is absent or empty;
            // otherwise the configured string is stored unchanged.
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA,Boolean.TRUE.toString());
        }else
        {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_SHOW_AREA ,getComponentConfigBean().getProperty(PROPERTY_ACT_SHOW_AREA, ""));
        }
        // Each of these keys is copied only when non-empty, so an unconfigured key has no map
        // entry and readers get null.
        putProperty(PROPERTY_ACT_AREA_CODE);
        putProperty(PROPERTY_ACT_AMAP_KEY);
        putProperty(PROPERTY_ACT_CREATE_ACTIVITY);
        putProperty(PROPERTY_ACT_DELETE_ACTIVITY);
        putProperty(PROPERTY_ACT_FIRST_BUILD_YEAR);
        putProperty(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        //发现组件配置：点击头像接口
        PageUri pageUri = getComponentConfigBean().getPropertyPageUri(PROPERTY_ACT_ONCLICK_AVATAR, null);
        //活动详情webUrl
        ActActivityInstance.instance().setActDetailWebUrl(getComponentConfigBean().getProperty("activityDetailWebUrl",""));

        // The avatar-click page URL is stored only when the property parses to a PageUri;
        // otherwise the map has no entry for it.
        if (pageUri != null) {
            ActActivityInstance.instance().getComponentDataMap().put(PROPERTY_ACT_ONCLICK_AVATAR, pageUri.getPageUrl());
        }

        // the events receiveEvent answers
        AppFactory.instance().registerEvent(getContext(), "lbs_update_location_event", getId(), "getLBSLocaitonNative", true);
        // receiveEvent picks the handler by comparing the event name, so these event names must
        // match the strings tested there.
        AppFactory.instance().registerEvent(getContext(), "active_get_max_data", getId(), "getMaxDataNative", true);
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfoNative", true);
        //注册RN
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinPackage());
        NdReactInstanceManager.getInstance().addReactPackage(new RNSkinColorManagerPackage());
    }

    @Override
    public void afterInit() {
        // Stores the application context in the shared ApplicationVariable holder before the
        // content and download services are initialised below.
        ApplicationVariable.INSTANCE.applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        // Called here to create the login listener singleton during startup, before loginEvent
        // notifies it.
        SocialLoginListenerUtils.getInstance();

        // 初始化content模块
        ContentService.instance.initDentry(AppFactory.instance().getIApfApplication().getUiHandler(), getContext());
        // 初始化下载管理
        DownloadManager.INSTANCE.init(getContext());
    }

    @Override
    protected MapScriptable receiveEvent(
            SmcContext smcContext, String funcName, MapScriptable params) {
        // Unknown event names fall through to the base implementation; the funcName argument only
        // reaches the base call.
        if (smcContext.getEventName().equals("lbs_update_location_event"))
            return getLBSLocaitonNative(params);
        else if (smcContext.getEventName().equals("active_get_max_data"))
            return getMaxDataNative(params);
        else if (smcContext.getEventName().equals("event_appsetting_get_cache_info"))
            return getCacheInfoNative(smcContext.getContext(), params);
        return super.receiveEvent(smcContext, funcName, params);
    }

    /**
     * Logs the location payload, hands it to LocationUtil and returns the same params object as
     * the event result.
     */
    public MapScriptable getLBSLocaitonNative(MapScriptable params) {
        Log.d("receive location", params.toString());
        LocationUtil.getInstance().handleLocation(params);

        return params;
    }

    /**
     * A null params is replaced by a new map, so the caller always gets a map; max_data is the
     * empty string until compareMaxActivityId has recorded an id.
     */
    public MapScriptable getMaxDataNative(MapScriptable params) {
        Logger.d(TAG, "invoke getMaxData method");
        if (null == params) {
            params = new MapScriptable();
        }
        params.put("max_data", mMaxActivityId);

        return params;
    }

    /**
     * Builds cache_info as two entries, e.g. [{"type":1,"paths":[<db
     * path>]},{"type":3,"paths":[<internal cache dir>,<SD-card cache dir>]}]; if a JSONException
     * occurs the returned map has no cache_info key at all, since the put comes last.
     */
    public MapScriptable getCacheInfoNative(Context mContext, MapScriptable params){
        MapScriptable returnData = new MapScriptable();
        //查询数据库缓存
        try {
            JSONArray jsonArray = new JSONArray();
            String dbPath = mContext.getApplicationContext().
                    getDatabasePath("smartcanOrmAutoCreate.db").getAbsolutePath();
            jsonArray.put(buildCacheJson(1, dbPath));
            //内存缓存查询
            jsonArray.put(buildCacheJson(3,
                    SdCardUtils.getInternalStoreCacheDir(mContext),
                    SdCardUtils.getSDCardCacheDir(mContext)));
            returnData.put("cache_info", jsonArray);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return returnData;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * A null URI or an empty page name is ignored silently; everything else goes to rbacGoPage.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if(pageUri==null || TextUtils.isEmpty(pageUri.getPageName())){
            return;
        }

        //活动模块，接口鉴权
        rbacGoPage(context,pageUri);


    }

    /**
     * Handles three page names (actList, actDetail, actMyList); any other name starts nothing.
     */
    private void rbacGoPage(Context context, PageUri pageUri){
        String pageName = pageUri.getPageName();
        //列表
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {

            // May be null when areaCode was not configured, in which case a null extra is put.
            String areaCode = ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_ACT_AREA_CODE);
            // Stays INVALID_YEAR when the property is absent (parseInt of null throws
            // NumberFormatException) or not numeric; for "2015" it becomes 2015.
            int firstBuildYear = INVALID_YEAR;
            try {
                firstBuildYear = Integer.parseInt(ActActivityInstance.instance().getComponentDataMap().get
                        (PROPERTY_ACT_FIRST_BUILD_YEAR));
            } catch (NumberFormatException pE) {
                Log.e(TAG, pE.getMessage(),pE);
            }
            Logger.d(TAG, "goPage() actList areaCode=[" + areaCode + "]");
            Logger.d(TAG, "goPage() actList firstBuildYear=[" + firstBuildYear + "]");

            Intent intent = new Intent(context, MainListActivity.class);

            intent.putExtra("ACTIVITY_AREA_PARENT_ID", areaCode);
            Map<String, String> params = pageUri.getParam();
            // 传递 scopeType 和 scopeId
            if (params != null) {
                String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }

                String scopeId = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }

                // The flag is only forwarded when the key is present, normalised through
                // Boolean.parseBoolean: "TRUE" gives "true", while "yes" or "" give "false".
                if (params.containsKey(URL_PARAM_SHOW_CREATE)) {
                    intent.putExtra(KEY_SHOW_CREATE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_CREATE))));
                }

                if (params.containsKey(URL_PARAM_SHOW_DELETE)) {
                    intent.putExtra(KEY_SHOW_DELETE_IN_URL, String.valueOf(Boolean.parseBoolean(params.get(URL_PARAM_SHOW_DELETE))));
                }
            }
            context.startActivity(intent);
        }
        //详情
        else if (PAGE_NAME_ACT_DETAIL.equals(pageName)) {
            // Needs an actId parameter; an empty string still passes this check and is forwarded
            // as is.
            if ((pageUri.getParam() == null) || (pageUri.getParam().get(PARAM_ACT_ID) == null)) {
                Logger.d(TAG, "goPage() actDetail with wrong param!!");
                return;
            }

            Intent intent = new Intent(context, ActDetailActivity.class);
            String actId = pageUri.getParam().get(PARAM_ACT_ID);
            Logger.d(TAG, "goPage() actDetail actId=[" + actId + "]");
            intent.putExtra("ACTIVITY_ID", actId);
            context.startActivity(intent);

        }

        // 活动历史,即我的活动
        else if (PAGE_NAME_ACT_MY_LIST.equals(pageName)) {
            gotoMyActPage(pageUri, context);
        }
    }

    /**
     * Carries the RbacCheckAsyn annotation with this component's id and the getActList permission
     * code; the message resource name is given for that check.
     */
    @RbacCheckAsyn(msgResName = "act_rbac_get_act_list", componentId = COMPONENT_ID, code = "com.nd.social.activity.getActList")
    private void gotoMyActPage(PageUri pageUri, Context context){
        // Requires a uid parameter; without it nothing is started and only a debug line is logged.
        if ((pageUri.getParam() == null) || (pageUri.getParam().get(PARAM_UID) == null)) {
            Logger.d(TAG, "goPage() actMyList with wrong param!!");
            return;
        }

        Map<String, String> params = pageUri.getParam();

        Intent intent = new Intent(context, ActMyActivity.class);
        // The uid extra is a Long; a non-numeric value makes Long.valueOf throw
        // NumberFormatException from this call.
        intent.putExtra(PARAM_UID, Long.valueOf(params.get(PARAM_UID)));

        // 传递 scopeType 和 scopeId
        String scopeType = params.get(PROPERTY_SCOPE_TYPE);
        if (!TextUtils.isEmpty(scopeType)) {
            intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
        }

        String scopeId = params.get(PROPERTY_SCOPE_ID);
        if (!TextUtils.isEmpty(scopeId)) {
            intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
        }

        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * Returns null for a null URI, an empty page name and every page except actList; only the list
     * page has a wrapper form.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pw =
                null;
        if(pageUri==null || TextUtils.isEmpty(pageUri.getPageName())){
            return pw;
        }
        String pageName = pageUri.getPageName();
        //列表
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            pw =
                    new PageWrapper(MainListActivity.class.getCanonicalName());

            if (pageUri.getParam() != null) {
                Map<String, String> params = pageUri.getParam();
                if (params != null) {
                    // 传递 scopeType 和 scopeId
                    String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                    if (!TextUtils.isEmpty(scopeType)) {
                        pw.setParam(PROPERTY_SCOPE_TYPE, scopeType);
                    }

                    String scopeId = params.get(PROPERTY_SCOPE_ID);
                    if (!TextUtils.isEmpty(scopeId)) {
                        pw.setParam(PROPERTY_SCOPE_ID, scopeId);
                    }
                    // Unlike goPage, the show flags are copied as the raw parameter strings, not
                    // normalised through parseBoolean.
                    if (params.containsKey(URL_PARAM_SHOW_CREATE)) {
                        pw.setParam(KEY_SHOW_CREATE_IN_URL, params.get(URL_PARAM_SHOW_CREATE));
                    }

                    if (params.containsKey(URL_PARAM_SHOW_DELETE)) {
                        pw.setParam(KEY_SHOW_DELETE_IN_URL, params.get(URL_PARAM_SHOW_DELETE));
                    }
                }

            }

        }
        return pw;
    }

    /**
     * Resolved from the activity_url service property on first call and cached; the value ends
     * with "/" when present.
     */
    @Override
    public String getActBaseUrl() {
        if(TextUtils.isEmpty(mActivityUrl)){
            mActivityUrl = getServerUrl(ACTIVITY_URL);
        }
        return mActivityUrl;
    }

    @Override
    public boolean isGoToMapWhenLocateFailed() {
        String param = ActActivityInstance.instance().getComponentDataMap().get(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        return !Boolean.FALSE.toString().equals(param);
    }

    /**
     * Runs the base login handling first, then notifies login listeners with the
     * act_login_logout_broadcast key.
     */
    @Override
    public void loginEvent(MapScriptable data) {
        Log.i(TAG, "loginEvent");
        super.loginEvent(data);
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("act_login_logout_broadcast");

    }

    /**
     * Empty or missing property values are skipped, leaving any earlier map entry for that key
     * untouched.
     */
    private void putProperty(String property) {
        if (!TextUtils.isEmpty(getComponentConfigBean().getProperty(property, "")))
            ActActivityInstance.instance().getComponentDataMap().put(property, getComponentConfigBean().getProperty(property, ""));
    }

    /**
     * Returns null when the key is empty, there is no config manager, no service bean for this
     * component id, or the property is unset.
     */
    private String getServerUrl(String key) {
        String myPageUrl = null;
        if (!TextUtils.isEmpty(key)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                IConfigBean configBean = configManager.getServiceBean(getId());
                if (configBean != null) {
                    myPageUrl = configBean.getProperty(key, null);
                    // Guarantees a trailing slash so callers can append paths: "v1/act" becomes
                    // "v1/act/", while "v1/act/" is kept.
                    if (!TextUtils.isEmpty(myPageUrl) && !myPageUrl.endsWith("/")) {
                        myPageUrl += "/";
                    }
                }
            }
        }

        return myPageUrl;
    }

    /**
     * 比较活动 id，记录其中的最大值
     */
    public static void compareMaxActivityId(String actId){
        // Empty ids are ignored; the first non-empty id seeds the stored maximum before the
        // comparison.
        if (!TextUtils.isEmpty(actId)) {
            if (TextUtils.isEmpty(mMaxActivityId)) {
                mMaxActivityId = actId;
            }

            // Compares numerically, so "10" beats "9" where string order would not; if either
            // value is not a number the exception is logged and the stored value is kept.
            try {
                long id = Long.parseLong(actId);
                long maxId = Long.parseLong(mMaxActivityId);

                if (maxId < id) {
                    mMaxActivityId = String.valueOf(id);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * A null or empty path list yields an empty "paths" array, so every item has both "type" and
     * "paths".
     */
    private JSONObject buildCacheJson(int type, String ... paths) throws JSONException {
        JSONObject itemJson = new JSONObject();
        itemJson.put("type", type);
        JSONArray pathList = new JSONArray();
        if (paths != null && paths.length > 0) {
            for (String path : paths)
                pathList.put(path);
        }
        itemJson.put("paths", pathList);
        return itemJson;
    }

}
