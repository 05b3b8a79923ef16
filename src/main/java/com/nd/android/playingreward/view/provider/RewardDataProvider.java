/*
 * A key-value data provider that answers string lookups by querying award statistics through the
 * trade SDK. Writes are ignored and the numeric getters always return null. The filter list is
 * copied on construction, handed out as clones, and cleared when the provider is destroyed.
 */
package com.nd.android.playingreward.view.provider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.DataProviderUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeSdkManager;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardDataProvider extends KvDataProviderBase {

    private ArrayList<String> providerFilter = null;
    private final String providerName;

    public RewardDataProvider(String providerName, List<String> providerFilter) {
        DataProviderUtils.checkParamValid(providerName, providerFilter);
        this.providerName = providerName;
        if (providerFilter != null) {
            // Copies the list, so later changes to the caller's list do not reach the provider.
            this.providerFilter = new ArrayList<>(providerFilter);
        }
        // 保留对热修复 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(String key, String data) {
        // DO NO THING
    }

    @Override
    public void upDate(Map<String, String> map) {
        // DO NO THING
    }

    @Override
    public List<String> getProviderFilter() {
        // Returns a shallow copy, so callers cannot change the internal list; a provider built
        // with a null filter returns null.
        return providerFilter != null ? (ArrayList<String>) providerFilter.clone() : null;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getString(String key) {
        String value = null;

        try {
            // Each call queries statistics under the "award" config for the key. A DaoException is
            // logged and yields null; other exceptions propagate.
            value = TradeSdkManager.getInstance().getQueryService().queryStatistics(new TradeConfigParam("award"), key);
        } catch (DaoException e) {
            Logger.e("RewardProvider", e.getMessage());
        }

        return value;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the filter is empty rather than null, so getProviderFilter then returns an
        // empty list.
        if (providerFilter != null) {
            providerFilter.clear();
        }
    }
}
