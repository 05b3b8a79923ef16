/*
 * Acts as a key-value provider that stores nothing and only broadcasts user-cache changes.
 * upDate(key, value) with a non-empty key fires two notifications carrying the value: one under
 * the shared "changed_user" key and one under the given key. Every getter returns null and the
 * filter list stays empty, so reads through this provider yield nothing.
 */
package com.nd.social3.org.internal;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserCacheUpdatedKvDataProvider extends KvDataProviderBase {
    static final String PROVIDER_NAME = "com.nd.sdp.uc.usercacheupdated";
    private static final String TAG = UserCacheUpdatedKvDataProvider.class.getSimpleName();


    private static final String CHANGED_USER = "changed_user";

    /**
     * Created empty in the constructor and not added to anywhere in this class, so
     * getProviderFilter returns an empty list.
     */
    private ArrayList<String> mFilterList = null;

    public UserCacheUpdatedKvDataProvider() {
        mFilterList = new ArrayList<>();
        // Boolean.FALSE unboxes to false, so the print never runs; it only keeps a class reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(final String key, final String value) {
        if (!TextUtils.isEmpty(key)) {
            // The shared "changed_user" notice goes out before the key-specific one; a null or
            // empty key sends neither.
            notifyChange(CHANGED_USER, value);
            notifyChange(key, value);
        }
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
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
    public String getString(String key) {
        return null;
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
