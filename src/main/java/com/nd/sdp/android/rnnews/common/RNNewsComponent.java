package com.nd.sdp.android.rnnews.common;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.android.pagesdk.PageManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.rnnews.bean.NewsPost;
import com.nd.sdp.android.rnnews.bean.PushContentInfo;
import com.nd.sdp.android.rnnews.newssdk.NewsConfigManager;
import com.nd.sdp.android.rnnews.provider.NetSearchProvider;
import com.nd.sdp.android.rnnews.service.NotificationJumpService;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.sdp.android.rnnews.utils.NotificationUtils;
import com.nd.sdp.android.rnnews.utils.RNNewsSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 新闻模块组件类
 *
 */

public class RNNewsComponent extends ComponentBase {
    public static final String NEWS_HOME_PAGE = "newsHomePage";
    // 新闻详情
    private static final String NEWS_DETAIL = "newsDetail";
    // 新闻专题
    private static final String NEWS_TOPIC = "newsTopic";
    public static final String COMMENT_TABLE = "commentable";
    /**
     * 用于跳转到新闻详情或者专题页面的key
     */
    public static final String JUMP_URL = "JUMP_URL";
    public static final String NEWS_HOME_PAGE_LOCAL_TITLE = "newsHomePageLocal";
    private static final String TITLE = "title";
    /**
     * Set from getId() in onInit, so getComponentId returns null until onInit has run.
     */
    private static String mComponentId;
    /**
     * Overwritten on every getMaxData call with either the stored preference or the default.
     */
    public static String NEWS_MAX_TS_DATA = "";
    /**
     * 目前只存在最新一条未读新闻的分类。所以这样一个变量就可以了。
     */
    private static String sLastCategoryId;
    /**
     * 未读新闻数量
     */
    private static int sUnReadNum = 0;
    public static String PROPERTY_TITLE = "";
    public static boolean PROPERTY_COMMENT_ABLE = false;
    public static String PROPERTY_DETAIL_URL = "";
    private static final String MY_PAGE_URL = "mypage_url";
    private static final String MY_NEWS_URL = "news_url";
    /**
     * 通知id， 这个值只增不减
     */
    private static int mNotificationId = 10000000;
    public static final String TAG = RNNewsComponent.class.getSimpleName();

    @Override
    public void onInit() {
        // onInit and afterInit both register the search provider, but only onInit registers the
        // portal, which points at the social_news provider id.
        mComponentId = getId();
        //注册搜索引擎
        registerSearch();
        //注册搜索入口
        List<String> ids = new ArrayList<>();
        ids.add(NewsConfig.COMPONENT_ID_SEARCH);
        SearchManager.INSTANCE.registerSearchPortal(NewsConfig.RNNEWS_SEARCH_PROTAL_ID, ids);
    }

    public static String getComponentId() {
        return mComponentId;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The server URLs come from this component's service config; getServerUrl decides the
        // null, empty and trailing-slash cases.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));
        NewsConfigManager.INSTANCE.iniConfig(getServerUrl(MY_NEWS_URL));
        //注册搜索引擎
        registerSearch();

        //注册事件
        AppFactory.instance().registerEvent(getContext(), "rnnews_push_notification", getId(), "receiveNewNews");
        AppFactory.instance().registerEvent(getContext(), "news_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "rnnews_open_file", getId(), "handlerOpenFile", true);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns no page, so this component does not handle page requests here.
        return null;
    }

    /**
     * 获取最新分类
     *
     * @return
     */
    public static String getLastUnReadCategoryId() {
        return sLastCategoryId;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable paramMap) {
        // Only receiveNewNews is dispatched here, and every event, including that one, still goes
        // on to the base class handler.
        if (!TextUtils.isEmpty(eventName) && eventName.equals("receiveNewNews")) {
            handlerReceiveNewNews(context, paramMap);
        }
        return super.receiveEvent(context, eventName, paramMap);
    }


    public MapScriptable getMaxData(Context context, MapScriptable params) {
        // Reads the stored max value from preferences on each call, caches it in the public static
        // field and returns it under "max_data". A missing or empty preference falls back to a
        // fixed default.
        MapScriptable result = new MapScriptable();
        NEWS_MAX_TS_DATA = RNNewsSpHelper.getStringPreference(context, "KEY_NEWS_MAX_TS_DATA", true);
        if (TextUtils.isEmpty(NEWS_MAX_TS_DATA)) {
            //给一个初始化值
            NEWS_MAX_TS_DATA = "31507200";
        }
        result.put("max_data", NEWS_MAX_TS_DATA);
        return result;
    }

    private void registerSearch() {
        SearchManager.INSTANCE.registerSearchProvider(NewsConfig.COMPONENT_ID_SEARCH, NetSearchProvider.class);
    }


    public static void setUnReadCount(int count) {
        // Lets other code set or reset the unread count. A count of zero also clears the last
        // category, so getLastUnReadCategoryId then returns an empty string.
        sUnReadNum = count;
        if (count == 0) {
            //没有消息，也就没有最新分类ID
            sLastCategoryId = "";
        }
    }

    /**
     * 获取动态配置服务地址
     *
     * @param serviceUrlKey 服务URL key
     * @return 配置的服务url
     */
    private String getServerUrl(String serviceUrlKey) {
        // Returns null when the key is empty, and "" when there is no config manager or no service
        // bean. Otherwise it returns the property with a slash appended, so "host/api" becomes
        // "host/api/". A missing property stays null.
        String serverUrl = null;
        if (!TextUtils.isEmpty(serviceUrlKey)) {
            IConfigBean bean;
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                bean = configManager.getServiceBean(getId());
                if (bean != null) {
                    serverUrl = bean.getProperty(serviceUrlKey, null);
                    // The trailing slash lets callers append relative paths directly.
                    if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
                        serverUrl += "/";
                    }
                } else {
                    serverUrl = "";
                }
            } else {
                serverUrl = "";
            }
        }
        return serverUrl;
    }

    /**
     * 来自服务器推送的新消息
     *
     * @param context 上下文
     * @param param   推送的参数
     * @return 传入过来的参数
     */
    @SuppressWarnings("unused")
    public MapScriptable handlerReceiveNewNews(Context context, MapScriptable param) {
        try {
            // content is a JSON string holding a push envelope whose source info wraps the post.
            String content = (String) param.get("content");
            PushContentInfo pushContentInfo = JsonUtils.json2pojo(content, PushContentInfo.class);
            NewsPost newsPost = pushContentInfo.getPushSourceInfo().getContent();
            //插入通知
            createNotification(context, newsPost);
            //用于告诉窗口哪个分类有未读的消息
            sLastCategoryId = newsPost.getCategories()[0];
            // Goes up by one per push and is passed to the main tab badge; setUnReadCount is the
            // only way it goes back down.
            sUnReadNum++;
            //更新未读消息
            AppUtil.updateMainTabStatus(context, true, sUnReadNum);

            //通知本地的列表有新的消息进来了。
            List<NewsPost> list = new ArrayList<>();
            list.add(newsPost);
            MapScriptable data = new MapScriptable();
            // The post is sent under "news" as a JSON array holding one element.
            data.put("news", JsonUtils.obj2json(list));
            AppFactory.instance().triggerEvent(context, "news_push_news", data);
        } catch (Exception e) {
            Logger.e(RNNewsComponent.class, e.getMessage());
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 生成通知
     *
     * @param context  上下文
     * @param newsPost 新闻
     */
    public void createNotification(Context context, NewsPost newsPost) {
        // An empty sourcePageId means the route carries no bizContextId parameter.
        String jumpUrl = createDetailActivityUrl(newsPost.getId(), "");
        //跳转界面
        Intent intent = new Intent(context, NotificationJumpService.class);
        intent.putExtra(RNNewsComponent.JUMP_URL, jumpUrl);
        // The request code changes for each notification. PendingIntents with the same request
        // code and matching intent count as the same one, so FLAG_UPDATE_CURRENT would otherwise
        // overwrite the JUMP_URL extra of earlier notifications and every tap would open the
        // newest post.
        PendingIntent appIntent = PendingIntent.getService(context,
                mNotificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.android_notice)
                .setContentText(newsPost.getSummary())
                .setAutoCancel(true)
                .setWhen(newsPost.getPublishTime())
                .setContentIntent(appIntent)
                .setContentTitle(newsPost.getTitle());
        notification = builder.build();
        NotificationUtils.notify(context, mNotificationId, notification);
        // Incremented after use so the next notification gets a new id and does not replace this
        // one.
        mNotificationId++;
    }


    /**
     * 处理打开文件的事件
     * <p>
     * {
     * "path":文件保存本地的路径
     * }
     *
     * @param context 上下文
     * @param param   参数
     * @return 传入过来的参数
     */
    @SuppressWarnings("unused")
    public MapScriptable handlerOpenFile(Context context, MapScriptable param) {
        // Moves the file at "path" into the public Pictures directory under its own name, then
        // opens it in a viewer chosen by the MIME type of its extension.
        try {
            if (param == null) {
                Logger.w(TAG, "发现拷贝的参数是空，无效注册");
            }
            String path = (String) param.get("path");
            if (TextUtils.isEmpty(path)) {
                Logger.w(TAG, "发现链接是空，无法打开");
            } else {

                File file = new File(path);
                String fileName = file.getName();

                // The copy goes to shared storage so the viewing app can reach it. The source is
                // deleted only after copyFile returns, because a failed copy throws first.
                File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                File target = new File(sdcard, fileName);
                FileUtils.copyFile(file, target);
                file.delete();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // A file provider URI is passed instead of a raw path, and the read-permission
                // flag below lets the receiving app open it.
                intent.setDataAndType(NdFileProvider.getProviderUriForFile(context, target),
                        AppUtil.getMimeMap(AppUtil.ext(target.getName())));
                // Needed because the context passed in is not guaranteed to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            //如果当前的页面是在一个页面当中，则将这个错误刷新为一个Toast
            Context ctx = AppFactory.instance().getCurrentActivityContext();
            // The failure toast appears only when the current context is an Activity, and it is
            // posted to that Activity's UI thread; otherwise the error is only logged.
            if (ctx != null && ctx instanceof Activity) {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, R.string.rnnews_open_file_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            Logger.w(TAG, e.getMessage());
        }

        return param;
    }


    /**
     * 生成rn新闻详情页面的跳转路由url
     *
     * @param newsId       新闻Id
     * @param sourcePageId 来源界面，如果有就要加bizContextId=xxx
     * @return
     */
    public static String createDetailActivityUrl(String newsId, String sourcePageId) {
        // For example, newsId "42" with sourcePageId "p1" appends "?newsid=42&bizContextId=p1" to
        // the newsDetail route. Both values are appended as given, without URL encoding.
        StringBuilder jumpUrl = new StringBuilder("react://com.nd.sdp.component.rnnews/" + NEWS_DETAIL);
        jumpUrl.append("?").append("newsid=").append(newsId);
        //增加来源信息
        if (!TextUtils.isEmpty(sourcePageId)) {
            jumpUrl.append("&").append("bizContextId").append("=").append(sourcePageId);
        }
        return jumpUrl.toString();
    }

    /**
     * 生成rn新闻专题页面的跳转路由url
     *
     * @param topicId      专题Id
     * @param sourcePageId 来源界面，如果有就要加bizContextId=xxx
     * @return
     */
    public static String createTopicActivityUrl(String topicId, String sourcePageId) {
        // Builds the same shape as the detail route but with the newsTopic path and a topicId
        // parameter, for example "?topicId=7".
        StringBuilder jumpUrl = new StringBuilder("react://com.nd.sdp.component.rnnews/" + NEWS_TOPIC);
        jumpUrl.append("?").append("topicId=").append(topicId);
        //增加来源信息
        if (!TextUtils.isEmpty(sourcePageId)) {
            jumpUrl.append("&").append("bizContextId").append("=").append(sourcePageId);
        }
        return jumpUrl.toString();
    }
}
