/*
 * Supplies the current organisation ID to a unified key-value data framework under the provider
 * name "com.maf.unify.uc" and the filter "com.maf.unify.filter". Only getString with the key
 * "_ctx_orgid" returns data. It reads the org ID from PreferencesConfig, but only when UCManager
 * reports a positive current user ID. The other getters return null, and the update methods do
 * nothing.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MAF 统一数据框架，提供uc获取的相关数据
 */
public class UcMafUnifyDataProvider extends KvDataProviderBase {

    private static final String TAG = UcMafUnifyDataProvider.class.getSimpleName();
    private static final String PROVIDER_MAF_UNIFY_FILTER = "com.maf.unify.filter";
    private static final String PROVIDER_MAF_UNIFY_UC = "com.maf.unify.uc";
    private static final String PROVIDER_MAF_UNIFY_KEY_ORGID = "_ctx_orgid";
    private ArrayList<String> mFilterList = null;

    public UcMafUnifyDataProvider() {
        mFilterList = new ArrayList<>();
        mFilterList.add(PROVIDER_MAF_UNIFY_FILTER);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        // Returns the field itself rather than a copy, so a caller that modifies the list changes
        // this provider's filter.
        return mFilterList;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_MAF_UNIFY_UC;
    }

    @Override
    public void upDate(Map<String, String> data) {

    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String key) {
        // Returns "" for any other key, when the current user ID is not positive, and when the
        // stored org ID is 0 or below. For example, user 5 with stored org 300 gives "300", while
        // user 0 gives "" without reading preferences.
        if (PROVIDER_MAF_UNIFY_KEY_ORGID.equals(key)) {
            long orgId = 0;
            long uid = UCManager.getInstance().getCurrentUserId();
            if (uid > 0) {
                orgId = PreferencesConfig.getInstance(AppContextUtils.getContext()).getOrgId(0L);
            }
            if (orgId > 0) {
                return String.valueOf(orgId);
            }
        }
        return "";
        
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

}
