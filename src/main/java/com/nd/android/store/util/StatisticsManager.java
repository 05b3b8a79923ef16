/*
 * Sends analytics through the app factory's event channel: each call builds a MapScriptable with
 * an operate_name and operate_param and triggers the shared analytics event. The plain form uses
 * "onevent", and the map form uses "oneventvalue" and adds the parameter map. A null map falls
 * back to the plain form. buildGoodsParams builds such a map from the goods of an order.
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.android.store.view.bean.GoodForOrderInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城的数据统计：事件交给应用的数据分析事件 "appfactory_data_analytics_event"
 */
public class StatisticsManager {

    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    /**
     * Eager singleton; it holds no state, so every caller shares it freely.
     */
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 统计一次事件
     */
    public void onEvent(Context context, String event) {
        MapScriptable param = new MapScriptable();
        param.put("operate_name", "onevent");
        param.put("operate_param", event);
        AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, param);
    }

    /**
     * 统计一次带参数的事件
     */
    public void onEvent(Context context, String event, Map<String, ?> params) {
        // With no parameters the event is sent as a plain "onevent" rather than a value event with
        // an empty map.
        if (params == null) {
            onEvent(context, event);
            return;
        }
        MapScriptable param = new MapScriptable();
        param.put("operate_name", "oneventvalue");
        param.put("operate_param", event);
        param.put("operate_param_map", params);
        AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, param);
    }

    /**
     * 下单商品的统计参数：商品 id 与名称（多个时用逗号隔开）
     */
    public Map<String, Object> buildGoodsParams(List<GoodForOrderInfo> goods) {
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        if (goods != null) {
            for (GoodForOrderInfo info : goods) {
                // Entries without detail info are skipped entirely, so they leave no empty slot
                // between commas.
                if (info.getGoodsDetailInfo() == null) {
                    continue;
                }
                // The comma goes in only before the second and later kept entries, for example ids
                // 7 and 9 give "7,9"; a null or empty list still yields both keys with empty
                // strings.
                if (ids.length() > 0) {
                    ids.append(',');
                    names.append(',');
                }
                ids.append(info.getGoodsDetailInfo().getId());
                names.append(info.getGoodsDetailInfo().getName());
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", ids.toString());
        params.put("goods_name", names.toString());
        return params;
    }
}
