/*
 * Runs add, delete and batch-lookup requests for favourites through FavoriteOperator on the io
 * scheduler, and publishes each outcome as a JSON string through a key-value data provider
 * registered with the app's data center. Each request method builds an Observable, then on the
 * main thread passes the result to a success or failure helper. Each helper writes under add_fav,
 * del_fav or get_fav. addFilter must run before any result arrives and before onDestroy, because
 * providerData and onDestroy use the provider that addFilter creates.
 */
package com.nd.module_collections;

import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.DefaultKvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云收藏组件桥接类
 */
public class CollectionsComponentBridge {
    public static final String COLLECTION_COMPONENT_PROVIDER_FILTER = "com.nd.module_collections.sync";

    /**
     * Name under which addFilter registers the key-value provider with the data center.
     */
    private final String BRIDGE_KEY = "com.nd.module_collections";
    private static final String TAG = "CollectionsCmpBridge";
    private ArrayList<String> mFilterList;
    private IDataCenter mDataCenter;
    private DefaultKvDataProviderBase mKvDataProviderBase;

    public CollectionsComponentBridge() {
        mDataCenter = AppFactory.instance().getDataCenter();
    }


    /**
     * Each call builds a fresh filter list and registers a new provider; only the newest one is
     * held in mKvDataProviderBase, so later results go to that one.
     */
    public void addFilter(String... filter) {
        mFilterList = new ArrayList<String>();
        for (int i = 0; i < filter.length; i++) {
            mFilterList.add(filter[i]);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("test", "");

        mKvDataProviderBase = new DefaultKvDataProviderBase(BRIDGE_KEY, mFilterList, map);
        mDataCenter.addKvDataProvider(mKvDataProviderBase);
    }

    /**
     * All success and failure helpers end here; mKvDataProviderBase is null until addFilter has
     * run, so calling earlier throws NullPointerException.
     */
    public void providerData(String key, String value) {
        mKvDataProviderBase.upDate(key, value);
    }

    /**
     * 添加收藏
     *
     * @param pare M3 map对象
     */
    synchronized public void addFavorite(final MapScriptable pare) {

        // synchronized only covers building and subscribing this chain; the request itself runs
        // later on an io thread, and the subscriber below runs on the main thread.
        Observable.create(new Observable.OnSubscribe<Favorite>() {
            @Override
            public void call(Subscriber<? super Favorite> subscriber) {
                // Skips the request if the subscriber has already unsubscribed by the time this
                // runs on the io thread.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                Favorite result = null;
                try {
                    result = FavoriteOperator.addFavorite(pare);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } catch (DaoException e2) {
                    subscriber.onError(e2);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Favorite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null; string concatenation then logs it as "null".
                Log.e(TAG, "addFavorite " + e.getMessage());
                failAddFavorite(e.getMessage());
            }

            @Override
            public void onNext(Favorite result) {
                // A null result is reported as a failure with a fixed message, so the add_fav key
                // still receives a value.
                if (result != null) {
                    successAddFavorite(result);
                } else {
                    failAddFavorite("add Favorite fail!");
                }
            }
        });
    }

    /**
     * 删除一个收藏项
     *
     * @param pare M3 map对象，含 fav_id
     */
    synchronized public void deleteFavorite(final MapScriptable pare) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                boolean result = false;
                try {
                    // fav_id is read as a String, parsed to long and turned back into a String for
                    // the SDK call, so a value such as "0042" is sent as "42".
                    long favId = Long.valueOf((String) pare.get("fav_id"));
                    result = FavoriteOperator.deleteFavorite(String.valueOf(favId));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "deleteFavorite " + e.getMessage());
                failDelFavorite(e.getMessage());
            }

            @Override
            public void onNext(Boolean result) {
                if (result) {
                    // The id is parsed again from the same map, so the success payload carries the
                    // same normalised form that was sent to the delete call.
                    long favId = Long.valueOf((String) pare.get("fav_id"));
                    successDelFavorite(String.valueOf(favId));
                } else {
                    failDelFavorite("delete Favorite fail!");
                }
            }
        });
    }

    /**
     * 批量获取收藏项
     *
     * @param pare M3 map对象
     */
    synchronized public void batchGetCollection(final MapScriptable pare) {
        Observable.create(new Observable.OnSubscribe<ResultPostSources>() {
            @Override
            public void call(Subscriber<? super ResultPostSources> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                ResultPostSources result = null;
                try {
                    // Looks up favourite status in one batch using the source ids carried in the
                    // map; the result is turned into the get_fav payload.
                    result = FavoriteOperator.batchGetBySid(pare);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultPostSources>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "batchGetCollection " + e.getMessage());
                failGetFavorite(e.getMessage());
            }

            @Override
            public void onNext(ResultPostSources result) {
                if (result != null) {
                    successGetFavorite(result);
                } else {
                    failGetFavorite("get collection list fail!");
                }
            }
        });
    }


    /**
     * Success payload for add_fav is {"result":true,"fav_id":...}. The failure helper writes to
     * the same key with result false and an error text, so a reader tells the two apart by the
     * result field.
     */
    public void successAddFavorite(Favorite result) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", true);
            jo.put("fav_id", result.getFavId());
        } catch (JSONException e) {
            Log.w(TAG, "successAddFavorite " + e.getMessage().toString());
        }
        providerData("add_fav", jo.toString());
    }

    public void failAddFavorite(String errorMsg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", false);
            jo.put("error", errorMsg);
        } catch (JSONException e) {
            Log.w(TAG, "failAddFavorite " + e.getMessage().toString());
        }
        providerData("add_fav", jo.toString());
    }

    private void successDelFavorite(String favId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", true);
            jo.put("fav_id", favId);
        } catch (JSONException e) {
            Log.w(TAG, "successDelFavorite " + e.getMessage().toString());
        }
        providerData("del_fav", jo.toString());

    }

    private void failDelFavorite(String errorMsg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", false);
            jo.put("error", errorMsg);
        } catch (JSONException e) {
            Log.w(TAG, "failDelFavorite " + e.getMessage().toString());
        }
        providerData("del_fav", jo.toString());
    }

    /**
     * Builds {"result":true,"total":...,"items":[{fav_id,source_id,count},...]}. An entry whose
     * put fails is logged and left out of items while the others stay. total comes from
     * result.getTotal, not from the item count.
     */
    private void successGetFavorite(ResultPostSources result) {
        JSONObject joAll = new JSONObject();
        JSONArray ja = new JSONArray();
        for (FavoriteStatus favoriteStatus : result.getList()) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("fav_id", favoriteStatus.getFav_id());
                jo.put("source_id", favoriteStatus.getSource_id());
                jo.put("count", favoriteStatus.getCount());
                ja.put(jo);
            } catch (JSONException e) {
                Log.w(TAG, "successGetFavorite " + e.getMessage().toString());
            }
        }
        try {
            joAll.put("result", true);
            joAll.put("total", result.getTotal());
            joAll.put("items", ja);
        } catch (JSONException e) {
            Log.w(TAG, "successGetFavorite " + e.getMessage().toString());
        }
        providerData("get_fav", joAll.toString());
    }

    private void failGetFavorite(String errorMsg) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("result", false);
            jo.put("error", errorMsg);
        } catch (JSONException e) {
            Log.w(TAG, "failGetFavorite " + e.getMessage().toString());
        }
        providerData("get_fav", jo.toString());
    }

    /**
     * Releases the provider created by addFilter; like providerData, this needs addFilter to have
     * run first.
     */
    public void onDestroy() {
        mKvDataProviderBase.onDestroy();
    }
}
