/*
 * Caches the wallet currency list as a JSON string in SearchRecordStore under one key, and answers
 * lookups by currency code from it. fetchData registers a one-shot observer on the payment
 * currency key-value provider and then requests the value. The observer saves non-empty data,
 * notifies the optional callback, and unregisters itself. Each lookup parses the stored string
 * again, so results always follow the latest save.
 */
package com.nd.android.store.businiss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nd.android.store.util.SearchRecordStore;
import com.nd.android.store.view.bean.WallCurrencyConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WalletConfigManager {
    private static final String TAG = WalletConfigManager.class.getName();

    private static WalletConfigManager ourInstance = new WalletConfigManager();
    private Context mContext;
    private static String sSCIJsonString = "";

    static {
        JsonObject json = new JsonObject();
        json.addProperty("source_component_id", "com.nd.social.socialshop");
        sSCIJsonString = json.toString();
    }

    public static WalletConfigManager getInstance() {
        return ourInstance;
    }

    /**
     * Runs during class initialisation because the singleton is created eagerly, so AppFactory
     * must already have an application context when this class is first used.
     */
    private WalletConfigManager() {
        mContext = AppFactory.instance().getApplicationContext();
    }

    public void setWallCurrencyConfig(String wallCurrencyConfig) {
        SearchRecordStore.getInstance(mContext).save("wallcurrencyconfig", wallCurrencyConfig);
    }

    /**
     * Returns null when nothing is stored. Otherwise the stored text must be a JSON object whose
     * "currencies" array maps to WallCurrencyConfig items. Text that is not a JSON object makes
     * the Gson parsing calls throw.
     */
    public List<WallCurrencyConfig> getWallCurrencyConfigList() {
        final String content = SearchRecordStore.getInstance(mContext).load("wallcurrencyconfig");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
        JsonArray jsonArray = jsonObject.getAsJsonArray("currencies");

        Type type = new TypeToken<ArrayList<WallCurrencyConfig>>() {
        }.getType();
        List<WallCurrencyConfig> wallCurrencyConfigList = new Gson().fromJson(jsonArray, type);

        return wallCurrencyConfigList;
    }

    /**
     * Linear search by code where the first match wins. An empty string is returned when no config
     * is stored or no entry has the given code.
     */
    public String getName(final String type) {
        String name = "";
        final List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig wallCurrencyConfig : wallCurrencyConfigList) {
                if (wallCurrencyConfig.getCode().equals(type)) {
                    name = wallCurrencyConfig.getName();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Same lookup as getName, returning the matched entry's unit.
     */
    public String getUnit(final String type) {
        String unit = "";
        final List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig wallCurrencyConfig : wallCurrencyConfigList) {
                if (wallCurrencyConfig.getCode().equals(type)) {
                    unit = wallCurrencyConfig.getUnit();
                    break;
                }
            }
        }
        return unit;
    }

    /**
     * Same lookup as getName, returning the matched entry's prefix.
     */
    public String getPrefix(final String type) {
        String prefix = "";
        final List<WallCurrencyConfig> wallCurrencyConfigList = getWallCurrencyConfigList();
        if (wallCurrencyConfigList != null) {
            for (WallCurrencyConfig wallCurrencyConfig : wallCurrencyConfigList) {
                if (wallCurrencyConfig.getCode().equals(type)) {
                    prefix = wallCurrencyConfig.getPrefix();
                    break;
                }
            }
        }
        return prefix;
    }

    public interface ConfigStatusCallBack {
        void onWalletConfigLoadComplete();
    }

    public void fetchData() {
        initWalletConfig(null);
    }

    public void fetchData(final ConfigStatusCallBack configStatusCallBack) {
        initWalletConfig(configStatusCallBack);
    }

    /**
     * The callback is held weakly, so a pending provider reply does not keep the caller's object
     * reachable. If the object has been collected, the data is still saved but nobody is notified.
     * With no provider registered nothing happens, and the callback is never called.
     */
    private void initWalletConfig(final ConfigStatusCallBack configStatusCallBack) {
        final WeakReference backRef = new WeakReference<>(configStatusCallBack);
        final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");
        if (provider != null) {
            provider.addObserver(sSCIJsonString, new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase baseData, final String id, String data) {
                    // Empty data leaves the stored config as it was, but the callback is still
                    // notified.
                    if (!TextUtils.isEmpty(data)) {
                        getInstance().setWallCurrencyConfig(data);
                    }
                    ConfigStatusCallBack callBack = (ConfigStatusCallBack) backRef.get();
                    if (callBack != null) {
                        callBack.onWalletConfigLoadComplete();
                    }
                    // The observer removes itself after the first change, so each fetchData gives
                    // at most one notification; a later fetch registers a new observer.
                    provider.removeObserver(this);
                }
            });
            // The observer is registered before this request, so a reply triggered by getString
            // can reach it.
            provider.getString(sSCIJsonString);
        }
    }

}
