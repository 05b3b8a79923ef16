/*
 * Turns a PageUri into a cloud album screen launch. The entry points resolve a biz context id
 * once, derive an AlbumOwner from the uid or u parameter prefix and a PhotoTask from the task_*
 * parameters, then pick an activity by page name and owner type. When refresh is requested and the
 * HTTP config is enabled, some branches first clear caches and re-fetch album data through
 * BackgroundTaskRunner, using the same biz context id as the launched activity. goPageBefore puts
 * an RBAC permission update ahead of goPage for community owners, and other owners go straight to
 * goPage.
 */
package com.nd.module_cloudalbum.ui.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.sdk.constant.TaskNameKeys;
import com.nd.module_cloudalbum.sdk.domain.rbac.RBACHelper;
import com.nd.module_cloudalbum.sdk.http.manager.cache.AlbumSyncTask;
import com.nd.module_cloudalbum.sdk.http.manager.cache.TaskCacheDao;
import com.nd.module_cloudalbum.sdk.http.manager.cache.AlbumRefreshTask;
import com.nd.module_cloudalbum.sdk.http.manager.cache.AlbumCacheDao;
import com.nd.module_cloudalbum.sdk.http.manager.HttpConfigManager;
import com.nd.module_cloudalbum.sdk.model.ParcelableMap;
import com.nd.module_cloudalbum.sdk.util.BackgroundTaskRunner;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.UploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.debug.DebugMainActivity;
import com.nd.module_cloudalbum.ui.activity.group.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.org.CloudalbumOrgActivity;
import com.nd.module_cloudalbum.ui.activity.org.CloudalbumOrgPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;
import java.util.Map;

/**
 * 云相册跨域服务 GO PAGE 工厂
 */
public final class CloudAlbumComponentHelper {

    private static final String TAG = "CloudAlbum";

    public CloudAlbumComponentHelper() {
        // Boolean.FALSE unboxes to false, so the print never executes and the block only keeps a
        // reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过PageUri获取相册属主
     *
     * @param uri PageUri
     * @return 相册属主类型和属主ID
     */
    public static AlbumOwner dispatchAlbumOwnerByPageUri(PageUri uri) {
        // uid stays null when the params have neither key or the value is null, and
        // dispatchAlbumOwnerByUid then falls back to the current user.
        String uid = null;
        if (uri != null) {
            Map<String, String> params = uri.getParam();
            if (params != null) {
                // The "uid" key takes precedence: "u" is read only when "uid" is absent entirely,
                // so a present but null "uid" still resolves to the current user.
                if (params.containsKey("uid")) {
                    try {
                        Object uidObj = params.get("uid");
                        if (uidObj != null) {
                            uid = String.valueOf(uidObj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                } else if (params.containsKey("u")) {
                    try {
                        Object uidObj = params.get("u");
                        if (uidObj != null) {
                            uid = String.valueOf(uidObj);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                }
            }

            // A non-null uri always produces an owner, even when it has no params, while a null
            // uri returns null and makes goPage and goPageBefore do nothing.
            return dispatchAlbumOwnerByUid(uid);
        }

        return null;
    }

    /**
     * 通过用户ID获取相册属主
     *
     * @param uid 属主ID
     * @return 相册属主类型和属主ID
     */
    public static AlbumOwner dispatchAlbumOwnerByUid(String uid) {
        // A null or empty id means the album of the currently signed-in user, taken from ImUtil.
        if (uid == null || TextUtils.isEmpty(uid)) return AlbumOwner.build(ImUtil.getCurrentUidStr(), "OWNER_TYPE_USER");

        // g:11111 表示群组
        if (uid.startsWith("g:") || uid.startsWith("G:")) {
            return AlbumOwner.build(uid.substring(uid.indexOf(":") + 1, uid.length()), "OWNER_TYPE_GROUP");
        }
        // o:11111 表示机构
        if (uid.startsWith("o:") || uid.startsWith("O:")) {
            return AlbumOwner.build(uid.substring(uid.indexOf(":") + 1, uid.length()), "OWNER_TYPE_ORG");
        }
        // c:11111 表示社区
        if (uid.startsWith("c:") || uid.startsWith("C:")) {
            return AlbumOwner.build(uid.substring(uid.indexOf(":") + 1, uid.length()), "OWNER_TYPE_COMMUNITY");
        }
        // Only a u: or U: prefix is stripped. Any other string is used whole as a user id, so
        // "456" gives user "456" and "x:9" gives user "x:9".
        return AlbumOwner.build(uid.startsWith("u:") || uid.startsWith("U:") ? uid.substring(uid.indexOf(":") + 1, uid.length()) : uid,
                "OWNER_TYPE_USER");
    }

    /**
     * 通过PageUri构建PhotoTask对象
     *
     * @param uri PageUri
     * @return PhotoTask对象
     */
    public static PhotoTask dispatchPhotoTask(PageUri uri) {
        // Absent parameters stay null and are passed to PhotoTask.build as such. expends is null
        // only when the uri or its params are null, and is otherwise an empty or filled map.
        String taskCode = null;
        String taskName = null;
        ParcelableMap expends = null;

        if (uri != null && uri.getParam() != null) {
            Map<String, String> params = uri.getParam();

            if (params.containsKey("task_code") && params.get("task_code") != null) {
                taskCode = String.valueOf(params.get("task_code"));
            }
            if (params.containsKey("task_name") && params.get("task_name") != null) {
                // The task name is passed through CommonUtils.decodeUtf8 before it is stored, as
                // are the localized names below.
                taskName = CommonUtils.decodeUtf8(String.valueOf(params.get("task_name")));
            }

            // 扩展字段
            expends = new ParcelableMap();
            // For each key from TaskNameKeys, the parameter "task_name_" plus the key is read and
            // stored under the bare key. For example, key "en" reads "task_name_en" into
            // expends["en"]. Empty keys and empty values are skipped.
            List<String> taskNameKeys = TaskNameKeys.getTaskNames();
            if (taskNameKeys != null && !taskNameKeys.isEmpty()) {
                for (String key : taskNameKeys) {
                    if (!TextUtils.isEmpty(key)) {
                        String eKey = "task_name_" + key;
                        // The instanceof check also rejects null values, because null is never an
                        // instance of String.
                        if (params.containsKey(eKey) && params.get(eKey) instanceof String && !TextUtils.isEmpty(params.get(eKey))) {
                            expends.put(key, CommonUtils.decodeUtf8(params.get(eKey)));
                        }
                    }
                }
            }
        }

        return PhotoTask.build(taskCode, taskName, expends);
    }

    /**
     * 动态化内容模板跳转
     *
     * @param context 上下文
     * @param uri PageUri
     */
    public static void goPage(Context context, PageUri uri) {
        // The biz context id is resolved here, once per navigation, because getBizContextId
        // creates a new context each time a uri carries only sdp-biz-type.
        if (uri == null || context == null) {
            return;
        }
        goPage(context, uri, NDAppFactoryUtil.getBizContextId(uri));
    }

    /**
     * Shared by goPage and the RBAC callback in goPageBefore. resolvedBizContextId may be null
     * when the params hold neither bizContextId nor sdp-biz-type, and it is passed on unchanged.
     */
    private static void goPage(Context context, PageUri uri, String resolvedBizContextId) {
        if (uri == null || context == null) {
            return;
        }
        Log.i(TAG, "goPage-->" + uri.getPageUrl());

        Map<String, String> params = uri.getParam();
        String pageName = uri.getPageName();
        AlbumOwner owner = dispatchAlbumOwnerByPageUri(uri);
        if (owner != null) {
            // 提供上传到哪个任务的接口
            //任务code[task_code] 任务名称[task_name] 对应的语言包的key[task_name_key] 需要放到uri里面传进来
            PhotoTask photoTask = dispatchPhotoTask(uri);

            // 是否需要刷新
            boolean isRefresh = false;
            // A refresh needs both the enabled HTTP config and a "refresh" value equal to "true"
            // in any letter case, so "TRUE" enables it and "1" does not. The flag is also
            // forwarded to the main and group activities.
            if (HttpConfigManager.getInstance().isEnabled() && params != null && params.get("refresh") instanceof String
                    && "true".equalsIgnoreCase(params.get("refresh"))) {
                isRefresh = true;
            }

            // Resolved once by the caller and shared by the background refresh and the launched
            // activity. Calling getBizContextId again on a uri that carries only sdp-biz-type would
            // create a different context.
            final String bizContextId = resolvedBizContextId;

            // Page names are matched case-insensitively, except cloudalbum_upload_photo below,
            // which uses equals and needs an exact match.
            if ("cloudalbum_main_page".equalsIgnoreCase(pageName)) {

                // 是否需要刷新
                if (isRefresh) {
                    final long startTime = System.currentTimeMillis();
                    Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_MAIN CacheDao\u6e05\u7406 \u5f00\u59cb");
                    // The album cache is cleared before AlbumRefreshTask runs, so the refresh
                    // repopulates an empty cache. The upload task cache is cleared afterwards.
                    BackgroundTaskRunner.execute(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            // 清理相册列表缓存
                            new AlbumCacheDao(bizContextId).clear();
                            // 拉取相册列表
                            new AlbumRefreshTask(bizContextId).execute();
                            // 清理上传任务列表缓存
                            new TaskCacheDao(bizContextId).clear();
                            Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_MAIN CacheDao\u6e05\u7406 \u5b8c\u6210-->" + (System.currentTimeMillis() - startTime));
                        }
                    });
                }

                // User and community owners open the main album screen, and group owners open the
                // group page. An org owner on this page name launches nothing.
                switch (owner.getType()) {
                    case "OWNER_TYPE_USER":
                    case "OWNER_TYPE_COMMUNITY":
                        // 启动个人或者社区云相册
                        CloudalbumMainActivity.launch(context, isRefresh, owner.getUri(), owner.getType(), photoTask, bizContextId);
                        break;
                    case "OWNER_TYPE_GROUP":
                        // 启动群页面
                        CloudalbumGroupPageActivity.launch(context, isRefresh, owner.getUri(), "OWNER_TYPE_GROUP", photoTask,
                                bizContextId);
                        break;
                    default:
                        break;
                }
            } else if ("cloudalbum_main_page_org".equalsIgnoreCase(pageName)) {
                // Only org owners launch anything for the org main page, and every other owner
                // type is ignored.
                switch (owner.getType()) {
                    case "OWNER_TYPE_ORG":
                        // 启动机构云相册
                        CloudalbumOrgActivity.launch(context, owner.getUri(), "OWNER_TYPE_ORG", bizContextId);
                        break;
                    default:
                        break;
                }
            } else if ("cloudalbum_album_page".equalsIgnoreCase(pageName)
                    || "cloudalbum_album_page_org".equalsIgnoreCase(pageName)) {
                // Long.valueOf throws on a non-numeric catalog_id such as "abc". The exception is
                // logged by the catch at the end of this block, and no activity is launched.
                try {
                    String albumId = null;
                    // catalogId defaults to 0 when absent, and only the org photo list activity
                    // receives it.
                    long catalogId = 0;
                    if (params.containsKey("album_id")) {
                        Object albumIdObj = params.get("album_id");
                        if (albumIdObj != null) {
                            albumId = String.valueOf(albumIdObj);
                        }
                    }
                    if (params.containsKey("catalog_id")) {
                        Object catalogIdObj = params.get("catalog_id");
                        if (catalogIdObj != null) {
                            catalogId = Long.valueOf(String.valueOf(catalogIdObj));
                        }
                    }

                    // The plain album page serves user, group and org owners, while the _org
                    // variant serves only org owners. Community owners match neither and launch
                    // nothing.
                    if ("cloudalbum_album_page".equalsIgnoreCase(pageName)) {

                        switch (owner.getType()) {
                            case "OWNER_TYPE_USER":
                            case "OWNER_TYPE_GROUP":
                                // 是否需要刷新
                                if (isRefresh) {
                                    final long startTime = System.currentTimeMillis();
                                    Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_ALBUM CacheDao\u6e05\u7406 \u5f00\u59cb");

                                    final String finalAlbumId = albumId;
                                    BackgroundTaskRunner.execute(new Runnable() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void run() {
                                            // 清理相册列表缓存
                                            new AlbumCacheDao(bizContextId).clear();

                                            // 拉取相册列表
                                            new AlbumRefreshTask(bizContextId).execute();

                                            // 清理上传任务列表缓存
                                            new TaskCacheDao(bizContextId).clear();

                                            // 拉取照片列表缓存
                                            AlbumSyncTask task = new AlbumSyncTask(finalAlbumId, bizContextId);
                                            if (task != null) {
                                                task.execute();
                                            }
                                            Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_ALBUM CacheDao\u6e05\u7406 \u5b8c\u6210-->" + (System.currentTimeMillis() - startTime));
                                        }
                                    });
                                }
                                // 启动相册列表
                                CloudalbumPhotoListActivity.launch(context, albumId, owner.getUri(), owner.getType(), photoTask, bizContextId);
                                break;
                            case "OWNER_TYPE_ORG":
                                // 启动机构相册列表
                                CloudalbumOrgPhotoListActivity
                                        .launch(context, albumId, catalogId, owner.getUri(), owner.getType(), photoTask, bizContextId);
                                break;
                            default:
                                break;
                        }
                    } else if ("cloudalbum_album_page_org".equalsIgnoreCase(pageName)) {
                        switch (owner.getType()) {
                            case "OWNER_TYPE_ORG":
                                // 启动机构相册列表
                                CloudalbumOrgPhotoListActivity
                                        .launch(context, albumId, catalogId, owner.getUri(), owner.getType(), photoTask, bizContextId);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, e.toString());
                }
            } else if ("cloudalbum_photo_page".equalsIgnoreCase(pageName)
                    || "cloudalbum_photo_page_org".equalsIgnoreCase(pageName)) {
                // Without a photo_id key the photo pages launch nothing. A present key with a null
                // value still launches, with a null photoId.
                if (params != null && params.containsKey("photo_id")) {
                    try {
                        String photoId = null;
                        String albumId = null;
                        Object photoIdObj = params.get("photo_id");
                        if (photoIdObj != null) {
                            photoId = String.valueOf(photoIdObj);
                        }
                        if (params.containsKey("album_id")) {
                            Object albumIdObj = params.get("album_id");
                            if (albumIdObj != null) {
                                albumId = String.valueOf(albumIdObj);
                            }
                        }

                        // With no album_id the viewer opens with only the photo id. With an
                        // album_id, an optional refresh re-fetches the album list and syncs that
                        // album without clearing any cache, and the viewer gets the album id too.
                        if (TextUtils.isEmpty(albumId)) {
                            //启动照片明细页面
                            CloudalbumScanPhotoActivity.launch(context, photoId, owner.getUri(), owner.getType(), photoTask, bizContextId);
                        } else {
                            // 是否需要刷新
                            if (isRefresh) {
                                final long startTime = System.currentTimeMillis();
                                Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_PHOTO CacheDao\u6e05\u7406 \u5f00\u59cb");
                                final String finalAlbumId = albumId;
                                BackgroundTaskRunner.execute(new Runnable() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        // 拉取相册列表
                                        new AlbumRefreshTask(bizContextId).execute();
                                        AlbumSyncTask task = new AlbumSyncTask(finalAlbumId, bizContextId);
                                        if (task != null) {
                                            task.execute();
                                        }
                                        Log.i("David", "\u4e91\u76f8\u518c PAGE_CLOUDALBUM_PHOTO CacheDao\u6e05\u7406 \u5b8c\u6210-->" + (System.currentTimeMillis() - startTime));
                                    }
                                });
                            }

                            CloudalbumScanPhotoActivity
                                    .launch(context, photoId, albumId, owner.getUri(), owner.getType(), photoTask, bizContextId);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e.toString());
                    }
                }
            } else if ("cloudalbum_upload_portrait_page".equalsIgnoreCase(pageName)) {
                // The portrait upload page uses only the biz context id and ignores the resolved
                // owner.
                CloudalbumSelectPhotoActivity.launch(context, bizContextId);
            } else if ("cloudalbum_test_page".equalsIgnoreCase(pageName)) {
                // 测试模版
                DebugMainActivity.launch(context, owner.getUri(), owner.getType(), bizContextId);
            } else if ("cloudalbum_upload_photo".equals(pageName)) {
                UploadPhotoActivity.startActivity(context, owner.getUri(), owner.getType(), bizContextId);
            }
        }
    }

    /**
     * 动态化内容模板跳转<br>
     * 用于跳转前需要处理相关逻辑， 如：获取人员权限控制等
     *
     * @param context 上下文
     * @param uri PageUri
     */
    public static void goPageBefore(final Context context, final PageUri uri) {
        // A null uri or context returns at once, so neither the RBAC update nor any navigation
        // happens.
        if (uri == null || context == null) {
            return;
        }

        AlbumOwner owner = dispatchAlbumOwnerByPageUri(uri);

        if (owner != null) {
            // Community owners first update permissions for their biz context. goPage then runs
            // from the callback, resolves the owner again from the uri and reuses the same biz
            // context id.
            if ("OWNER_TYPE_COMMUNITY".equals(owner.getType())) {
                // The id is resolved once, before the asynchronous update, and captured so that
                // the RBAC update and the later goPage share one biz context.
                final String bizContextId = NDAppFactoryUtil.getBizContextId(uri);
                // 更新人员权限信息
                RBACHelper.updateRbac(bizContextId, new Runnable() {
                    @Override
                    public void run() {
                        // The callback may arrive after the launching Activity is gone, and a
                        // destroyed Activity is skipped. A non-Activity context always proceeds,
                        // and so does any Activity below API 17, because isActivityDestroy then
                        // reports false.
                        if (!(context instanceof Activity) || !NDAppFactoryUtil.isActivityDestroy((Activity) context)) {
                            // 回调goPage
                            goPage(context, uri, bizContextId);
                        }
                    }
                });

            } else {
                // 直接跳
                goPage(context, uri);
            }
        }
    }
}
