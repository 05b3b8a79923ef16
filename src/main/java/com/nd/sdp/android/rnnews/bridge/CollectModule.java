/*
 * Connects JavaScript collection (favorite) requests to the app factory event system under the
 * module name "RNNewsAppFactory". triggerEventSync dispatches on the event id. Batch-get looks up
 * favorite info for a single source id through NewsTaskService. Save builds a parameter map from
 * the news bean and fires a synchronous save event, and delete fires the delete event with a
 * favorite id. Save and delete results go through resolveResult, which turns each returned
 * MapScriptable into a JavaScript map by way of JSON and a Bundle.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.nd.sdp.android.rnnews.bussiness.NewsTaskService;
import com.nd.sdp.android.rnnews.common.BundleJSONConverter;
import com.nd.sdp.android.rnnews.utils.AppUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

public class CollectModule extends ReactContextBaseJavaModule {
    /**
     * Rejection code that resolveResult uses when an event returns no results.
     */
    public static final String ERROR_CODE_INVALID = "-1";
    private ReactApplicationContext mContext;
    /**
     * These three ids are what JavaScript sends to triggerEventSync; of them, only the delete id
     * is also passed unchanged to AppFactory.
     */
    public static final String COLLECTION_BATCH_GET_EVENT = "collection_batch_get_event";
    public static final String COLLECTION_SAVE_EVENT = "collection_save_event";
    public static final String COLLECTION_DELETE_EVENT = "collection_delete_event";

    public CollectModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNNewsAppFactory";
    }

    @ReactMethod
    public void isCollectionComponentRegister(Promise promise) {
        // Resolves a plain boolean telling JavaScript whether the collection component is
        // registered.
        boolean isCollectionRegister = CollectUtils.isCollectComponentRegistered();
        promise.resolve(isCollectionRegister);
    }

    @ReactMethod
    public void triggerEventSync(String eventId, ReadableMap params, Promise promise) {
        // For batch-get, a missing or empty "source_ids" resolves null; otherwise only the first
        // id is queried, so ["a","b"] looks up "a" alone.
        if (eventId.equals(COLLECTION_BATCH_GET_EVENT)) {
            if (params.hasKey("source_ids")) {
                ReadableArray idsArray = params.getArray("source_ids");
                if (idsArray.size() > 0) {
                    String id = idsArray.getString(0);
                    getCollectionInfo(id, promise);
                } else {
                    promise.resolve(null);
                }
            } else {
                promise.resolve(null);
            }

        } else if (eventId.equals(COLLECTION_SAVE_EVENT)) {
            doCollect(params, promise);
        } else if (eventId.equals(COLLECTION_DELETE_EVENT)) {
            cancelCollect(params, promise);
        }
    }

    /**
     * 通过id获取收藏信息
     *
     * @param news_source_ids
     */
    public void getCollectionInfo(String news_source_ids, final Promise promise) {

        // The callback resolves a map of favorId, count (as a string) and isFavorite, or null when
        // no info came back or building the map failed.
        NewsTaskService.getCollectionInfo(news_source_ids, new NewsTaskService.OnFavoriteInfoResult() {
            @Override
            public void onFavoriteInfo(CollectUtils.FavoriteInfo info, boolean result) {
                WritableMap map = Arguments.createMap();
                try {
                    if (info != null) {
                        map.putInt("favorId", (int) info.getFavId());
                        map.putString("count", String.valueOf(info.getCount()));
                        map.putBoolean("isFavorite", info.isFavorite());
                        promise.resolve(map);
                    } else {
                        promise.resolve(null);
                    }
                } catch (IllegalViewOperationException e) {
                    promise.resolve(null);
                }

            }
        });
    }

    /**
     * The save event runs on the io scheduler and the promise is resolved on the main thread. On
     * error the promise is rejected.
     */
    private void doCollect(final ReadableMap mNewsBean, final Promise promise) {
        Single<MapScriptable[]> asyncObservable = Single.create(new Single.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(SingleSubscriber<? super MapScriptable[]> singleSubscriber) {
                // startCollect, including its blocking synchronous event call, runs inside the
                // Single's subscription rather than on the calling thread.
                MapScriptable[] result = startCollect(mNewsBean);
                singleSubscriber.onSuccess(result);
            }
        });
        asyncObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MapScriptable[]>() {

                    @Override
                    public void onSuccess(MapScriptable[] mapScriptables) {
                        resolveResult(mapScriptables, promise);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        promise.reject(throwable);
                    }

                });
    }


    /**
     * Builds the save-event parameters. content_type is always "LINK" and tagview_enable is always
     * true; every other field is copied only when its key is present in the bean or its nested
     * content and image maps. The synchronous event is then fired with the current activity as
     * context.
     */
    private MapScriptable[] startCollect(ReadableMap mNewsBean) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("content_type", "LINK");
        if (mNewsBean.hasKey("content")) {
            ReadableMap contentMap = mNewsBean.getMap("content");
            if (contentMap.hasKey("link")) {
                String linkUri = contentMap.getString("link");
                param.put("link", linkUri);
            }

            if (contentMap.hasKey("link_web")) {
                String linkWeb = contentMap.getString("link_web");
                param.put("link_web", linkWeb);
            }

            if (contentMap.hasKey("text")) {
                String linkWeb = contentMap.getString("text");
                param.put("text", linkWeb);
            }


            if (contentMap.hasKey("image")) {
                ReadableMap thumbnailMap = contentMap.getMap("image");
                if (thumbnailMap.hasKey("dentryid")) {
                    param.put("dentryid", thumbnailMap.getString("dentryid"));
                }

                if (thumbnailMap.hasKey("url")) {
                    String url = thumbnailMap.getString("url");
                    int start = url.lastIndexOf("/") + 1;
                    int e = url.lastIndexOf(".");
                    // iconName is everything after the last slash: ".../img/a.png" gives "a.png".
                    // When the url has no slash, lastIndexOf returns -1, start becomes 0 and the
                    // whole url is kept.
                    String iconName = url.substring(start);
                    // Keeps the path from "app_factory" onwards. If the url lacks that text,
                    // the url is kept whole.
                    int appIndex = url.indexOf("app_factory");
                    if (appIndex >= 0) {
                        url = url.substring(appIndex);
                    }
                    String iconPath = AppUtil.getDefaultIconPath(iconName, url);
                    if (!TextUtils.isEmpty(iconPath)) {
                        param.put("local_path", iconPath.replace("file://", ""));
                    }
                }
            }
        }

        if (mNewsBean.hasKey("source_id")) {
            param.put("source_id", mNewsBean.getString("source_id"));
        }

        if (mNewsBean.hasKey("source") ) {
            param.put("source", mNewsBean.getString("source"));
        }

        if (mNewsBean.hasKey("icon")) {
            // The bean's icon url gets the same name and path trimming as the image url, but the
            // result is stored under "icon" as returned, even when empty.
            String url = mNewsBean.getString("icon");
            int start = url.lastIndexOf("/") + 1;
            int e = url.lastIndexOf(".");
            String iconName = url.substring(start);
            int appIndex = url.indexOf("app_factory");
            if (appIndex >= 0) {
                url = url.substring(appIndex);
            }
            String iconPath = AppUtil.getDefaultIconPath(iconName, url);
            param.put("icon", iconPath);
        }

        if (mNewsBean.hasKey("title")) {
            param.put("title", mNewsBean.getString("title"));
        }

        param.put("tagview_enable", true);

        // Returns whatever the event listeners produced; resolveResult rejects a null or empty
        // result.
        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(getCurrentActivity(), "collection_save_event_sync", param);
        return resultArray;
    }


    /**
     * Deletes a favorite off the main thread in the same way as doCollect. fav_id arrives from
     * JavaScript as an int and is boxed to a Long. Without it, the delete event fires with an
     * empty map, and the application context is used instead of an activity.
     */
    private void cancelCollect(final ReadableMap param, final Promise promise) {
        Single<MapScriptable[]> asyncObservable = Single.create(new Single.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(SingleSubscriber<? super MapScriptable[]> singleSubscriber) {
                MapScriptable data = new MapScriptable<>();
                if (param.hasKey("fav_id")) {
                    data.put("fav_id", new Long(param.getInt("fav_id")));
                }
                MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), COLLECTION_DELETE_EVENT, data);
                singleSubscriber.onSuccess(resultArray);
            }
        });

        asyncObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MapScriptable[]>() {

                    @Override
                    public void onSuccess(MapScriptable[] mapScriptables) {
                        resolveResult(mapScriptables, promise);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        promise.reject(throwable);
                    }

                });
    }


    /**
     * Converts each result through JSONObject, then Bundle, then WritableMap. An entry that fails
     * conversion is logged and skipped, so three results with one bad entry resolve an array of
     * two.
     */
    private void resolveResult(MapScriptable[] resultArray, Promise promise) {
        if (resultArray != null && resultArray.length > 0) {
            WritableArray ret = Arguments.createArray();
            for (int i = 0; i < resultArray.length; i++) {
                JSONObject jObj = new JSONObject(resultArray[i]);
                BundleJSONConverter bundleJSONConverter = new BundleJSONConverter();
                try {
                    Bundle bundle = bundleJSONConverter.convertToBundle(jObj);

                    WritableMap map = Arguments.fromBundle(bundle);
                    ret.pushMap(map);
                } catch (JSONException e) {
                    Logger.e(CollectModule.class, e.getMessage());
                } catch (IllegalArgumentException e) {
                    Logger.e(CollectModule.class, e.getMessage());
                }
            }

            promise.resolve(ret);
        } else {
            promise.reject(ERROR_CODE_INVALID);
        }
    }
}
