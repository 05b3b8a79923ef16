/*
 * Registers as a list data provider named "com.apf.user.portrait.uc" under a single filter and
 * exposes the signed-in user's ID through a cursor. Only the no-argument query yields data, and
 * only through toMap. The cursor reports zero rows and null from every typed getter, so consumers
 * must read it with toMap, which fetches the current user ID from UCManager at call time. The
 * paged query returns null.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供用户画像数据（当前用户ID）
 */
public class UcApfUserPortraitDataProvider extends ListDataProviderBase {

    private static final String TAG = UcApfUserPortraitDataProvider.class.getSimpleName();
    private static final String COM_APF_USER_PORTRAIT_UC = "com.apf.user.portrait.uc";
    private static final String COM_APF_USER_PORTRAIT_FILTER = "com.apf.user.portrait.filter";

    public UcApfUserPortraitDataProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        // A new list is built on each call, so callers can change it without affecting other
        // callers.
        List<String> filters = new ArrayList<>();
        filters.add(COM_APF_USER_PORTRAIT_FILTER);
        return filters;
    }

    @Override
    public String getProviderName() {

        return COM_APF_USER_PORTRAIT_UC;
    }

    @Override
    public ICursor query(Map<String, String> whereCon, int page, int pageSize) {
        return null;
    }

    @Override
    public ICursor query() {

        // The cursor stores no data of its own. Because the ID is read on every toMap call, a
        // cursor kept across a change of user reports whoever is current at that moment.
        ICursor cursor = new ICursor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getCount() {
                return 0;
            }

            @Override
            public void close() {
            }

            @Override
            public boolean moveToNext() {
                return false;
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

            @Override
            public String getString(String key) {
                return null;
            }

            @Override
            public Map<String, String> toMap() {
                Map<String, String> map = new HashMap<>();
                // Whatever getCurrentUserId returns is passed through unchanged, including when no
                // user is signed in. It is written as a decimal string under the single key
                // "X-Apf-uc-uid".
                long nCurrentUid = UCManager.getInstance().getCurrentUserId();
                map.put("X-Apf-uc-uid", String.valueOf(nCurrentUid));
                return map;

            }
        };

        return cursor;
    }
}
