/*
 * Acts as a key-value data provider that answers string lookups with the current account's user id
 * as text, ignoring the key. Its update methods discard their input, and the filter and numeric
 * getters return null.
 */
package com.nd.sdp.android.ranking.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

public class RankUIDDataProvider extends KvDataProviderBase {
    private static final String DATA_PROVIDER_NAME = "com.nd.sdp.ranking.isolation.userId";

    public RankUIDDataProvider() {
        // Never runs; keeps a reference to the hotfix class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void upDate(Map<String, String> map) {
    }

    public void upDate(String providerName, String data) {
    }

    public List<String> getProviderFilter() {
        return null;
    }

    public String getProviderName() {
        return "com.nd.sdp.ranking.isolation.userId";
    }

    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    /**
     * The key is ignored, so every key yields the same value, for example "1001" for user id 1001.
     * Any exception from the account lookup is printed and null is returned instead.
     */
    public String getString(String key) {
        String value = null;

        try {
            value = String.valueOf(UCManager.getInstance().getCurrentUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}
