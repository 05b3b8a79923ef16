/*
 * Indexes ProviderInfo records in two ways. By provider name, each name holds one record, and a
 * later addition replaces an earlier one. By filter name, each filter holds a list that keeps each
 * record at most once, in insertion order. onDestroy empties both indexes.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ProviderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件静态声明的数据提供者（ProviderInfo），按名字与过滤名索引；数据中心按需据此创建提供者
 */
public class ApfData {

    private final Map<String, ProviderInfo> mProviders = new ConcurrentHashMap<String, ProviderInfo>();
    private final Map<String, List<ProviderInfo>> mFilters = new ConcurrentHashMap<String, List<ProviderInfo>>();

    public ApfData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addProvider(String providerName, ProviderInfo providerInfo) {
        if (providerName != null && providerInfo != null) {
            // A null name or record is ignored silently; ConcurrentHashMap would reject nulls
            // anyway.
            mProviders.put(providerName, providerInfo);
        }
    }

    public void addProviderByFilterList(List<String> filterList, ProviderInfo providerInfo) {
        if (filterList == null || providerInfo == null) {
            return;
        }
        for (String filter : filterList) {
            // Null filter names are skipped because ConcurrentHashMap cannot use null as a key.
            if (filter == null) {
                continue;
            }
            List<ProviderInfo> list = mFilters.get(filter);
            if (list == null) {
                list = new ArrayList<ProviderInfo>();
                mFilters.put(filter, list);
            }
            // ProviderInfo does not override equals, so this is an identity check. The same object
            // added twice under "x" appears once, while two distinct records with the same name
            // are both kept.
            if (!list.contains(providerInfo)) {
                list.add(providerInfo);
            }
        }
    }

    public ProviderInfo getProvider(String providerName) {
        // A null name returns null instead of the NullPointerException ConcurrentHashMap would
        // throw.
        return providerName == null ? null : mProviders.get(providerName);
    }

    public List<ProviderInfo> getProviderByFilter(String filterName) {
        // Returns the stored list itself, not a copy, or null for an unknown filter.
        return filterName == null ? null : mFilters.get(filterName);
    }

    public void onDestroy() {
        mProviders.clear();
        mFilters.clear();
    }
}
