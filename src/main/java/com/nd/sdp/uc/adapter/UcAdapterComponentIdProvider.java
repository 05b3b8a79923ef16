/*
 * Answers key-value lookups for the UC adapter under one filter and one provider name. getString
 * maps two fixed keys to the adapter component id and a JS interface class path. The numeric
 * getters return null, and both upDate overloads ignore their input, so the provider is read-only.
 */
package com.nd.sdp.uc.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UcAdapterComponentIdProvider extends KvDataProviderBase{


    private final static String PROVIDER_FILTER = "com.nd.sdp.uc.provider.filter.SUBCOMPONENT";
    private final static String PROVIDER_NAME = "com.nd.sdp.component.uc";
    private final static String PROVIDER_KEY_COMPONENT_ID = "uc_subcomponent_id";
    private final static String PROVIDER_KEY_JS_MODULE__PATH = "uc_js_module";
    private final static String JS_MODULE__PATH = "com.nd.sdp.uc.adapter.js.UcJsInterface";

    /**
     * Holds the one filter added in the constructor; getProviderFilter returns this same list
     * object.
     */
    private final ArrayList<String> mFilterList = new ArrayList<>();

    public UcAdapterComponentIdProvider(){
        mFilterList.add(PROVIDER_FILTER);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public void upDate(Map<String, String> data) {
        //不支持
    }

    @Override
    public void upDate(String key, String value) {
        //不支持
    }

    @Override
    public String getString(String key) {
        // Matching is exact and case-sensitive. A null key matches neither key, because equals is
        // called on the constant, so it falls through to the empty string.
        if(PROVIDER_KEY_COMPONENT_ID.equals(key)){
            return UcComponentConst.KEY_COMPONENT_ID;
        } else if (PROVIDER_KEY_JS_MODULE__PATH.equals(key)){
            return JS_MODULE__PATH;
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

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }
}
