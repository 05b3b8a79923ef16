/*
 * Turns award records into display holders and caches the names of system currencies. toAwardItems
 * groups the awards by currency to decide what to preload. Gift awards trigger preparation of
 * backpack item type data. Awards in any currency other than flower or gift trigger
 * loadCurrencyNames. That method fills the shared currencyNames map from a key-value provider and
 * can block the caller for up to 10 seconds. getCurrencyName and getItemType then read the loaded
 * data when items are rendered.
 */
package com.nd.android.playingreward.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.playingreward.view.reward.item.AwardHolder;
import com.nd.android.playingreward.view.reward.item.RewardItemFactory;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardDataHelper {

    /**
     * Shared cache from currency code to display name, filled only by loadCurrencyNames. It stays
     * empty until a load succeeds.
     */
    public static ArrayMap<String, String> currencyNames = new ArrayMap<>();

    public AwardDataHelper() {
    }

    /**
     * Returns defaultValue for null or unparsable input, because Integer.valueOf throws
     * NumberFormatException in both cases. The failure is logged.
     */
    public static int parseInt(String data, int defaultValue) {
        int dest = defaultValue;

        try {
            dest = Integer.valueOf(data);
        } catch (NumberFormatException e) {
            Logger.e(AwardDataHelper.class, e.getMessage());
        }

        return dest;
    }

    public static ItemType getItemType(int typeId) {
        // Reads from the backpack item type data, which toAwardItems asks to prepare when gift
        // awards are present.
        return BackpackSystemData.INSTANCE.getItemType(typeId);
    }

    public static String getCurrencyName(String code) {
        // Returns null for a code that has not been loaded into the cache.
        return currencyNames.get(code);
    }

    public static List<AwardHolder> toAwardItems(List<AwardInfo> awardInfoList) {
        List<AwardHolder> awardItems = new ArrayList<>();

        // flower
        List<AwardInfo> flowerAwardList = new ArrayList<>();
        // backpack gift
        List<AwardInfo> giftAwardList = new ArrayList<>();
        // system coin, etc
        List<AwardInfo> otherAwardList = new ArrayList<>();

        if (awardInfoList != null && awardInfoList.size() > 0) {
            for (AwardInfo awardInfo : awardInfoList) {
                // Currency is compared ignoring case. A null currency falls into the other group.
                if ("flower".equalsIgnoreCase(awardInfo.getCurrency())) {
                    flowerAwardList.add(awardInfo);
                } else if ("gift".equalsIgnoreCase(awardInfo.getCurrency())) {
                    giftAwardList.add(awardInfo);
                } else {
                    otherAwardList.add(awardInfo);
                }
            }
        }

        // preload gift data
        if (giftAwardList.size() > 0) {
            // Asks for item type data with no callback, so holders are created without waiting for
            // it.
            BackpackServiceHelper.prepareItemTypeData(AppFactory.instance().getIApfApplication().getApplicationContext(), null);
        }

        // preload currency names
        if (otherAwardList.size() > 0) {
            // Runs synchronously and can block this call for up to 10 seconds on the first load.
            loadCurrencyNames();
        }

        // Creates one holder per award in input order, whatever its group. Null or empty input
        // gives an empty list.
        if (awardInfoList != null && awardInfoList.size() > 0) {
            for (AwardInfo awardInfo : awardInfoList) {
                AwardHolder awardItem = new AwardHolder();
                awardItem.setAwardInfo(awardInfo);
                awardItem.setItem(RewardItemFactory.create(awardInfo));
                awardItems.add(awardItem);
            }
        }

        return awardItems;
    }

    /**
     * 加载系统货币接口数据
     */
    public static Map<String, String> loadCurrencyNames() {
        // A failed or empty load leaves the map empty, so the next call queries the provider
        // again.
        if (currencyNames != null && !currencyNames.isEmpty()) {
            return currencyNames;
        }

        Map<String, String> criteria = new HashMap<>();
        criteria.put("source_component_id", "com.nd.social.playingreward");
        try {

            final Object lock = new Object();
            // The criteria map serialized as JSON is the key used both to read from the provider
            // and to match observer updates.
            String strKey = JsonUtils.obj2json(criteria);
            final Map<String, String> newestResult = new ArrayMap<>();

            IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");
            final IKvDataObserver observer = new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase kvDataProviderBase, String strKey, String strValue) {
                    synchronized (lock) {
                        newestResult.put(strKey, strValue);
                        lock.notifyAll();
                    }
                }
            };
            // The observer is registered before the read, so a value that arrives after an empty
            // read is still captured.
            provider.addObserver(strKey, observer);
            String result = provider.getString(strKey);
            if (TextUtils.isEmpty(result)) {
                // wait up to 10 seconds for the provider to deliver the value
                try {
                    synchronized (lock) {
                        // A change delivered between getString and this wait is already in
                        // newestResult, so the wait is skipped in that case.
                        if (!newestResult.containsKey(strKey)) {
                            // The wait ends early when the observer calls notifyAll. On timeout
                            // the result stays null and nothing is loaded.
                            lock.wait(10000);
                        }
                        result = newestResult.get(strKey);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The observer is removed on the normal path. A JSONException from parsing is thrown
            // only after this point.
            provider.removeObserver(observer);

            if (!TextUtils.isEmpty(result)) {
                // Expects JSON like {"currencies":[{"code":"x","name":"y"}]}. A parse error stops
                // the loop, and entries already added stay in the cache.
                JSONObject result_Json = new JSONObject(result);
                JSONArray temp = result_Json.getJSONArray("currencies");
                if (temp != null) {
                    for (int i = 0; i < temp.length(); i++) {
                        JSONObject object = temp.getJSONObject(i);
                        currencyNames.put(object.get("code").toString(), (String) object.get("name"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return currencyNames;
    }


}
