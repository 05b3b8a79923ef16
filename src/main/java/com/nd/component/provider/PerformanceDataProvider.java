/*
 * Answers list queries with a fresh snapshot of performance rows, each a map with a name and a
 * value string: time since app start when it is known, then used heap and max heap in KB. query
 * builds the rows when it is called and wraps them in a forward-only cursor, so a new query is
 * needed to see newer numbers. The provider has no filter and ignores the context it is built
 * with.
 */
package com.nd.component.provider;

import android.content.Context;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 性能数据（列表）：程序启动至今的时间、内存占用。主页首次打开 tab 时登记到数据中心。
 */
public class PerformanceDataProvider extends ListDataProviderBase {

    public static final String PROVIDER_NAME = "com.nd.smartcan.appfactory.performance";

    public PerformanceDataProvider(Context context) {
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public ICursor query() {
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        long begin = MainComponentUtils.getBeginTimeMills();
        // The start time stays 0 until setBeginTimeMills runs, so the running-time row is left out
        // instead of reporting time counted from the epoch.
        if (begin > 0) {
            rows.add(row("app_running_ms", String.valueOf(System.currentTimeMillis() - begin)));
        }
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free; for example 8,388,608 total and 2,097,152 free bytes give
        // 6,291,456 / 1024 = 6144.
        rows.add(row("memory_used_kb", String.valueOf((runtime.totalMemory() - runtime.freeMemory()) / 1024)));
        rows.add(row("memory_max_kb", String.valueOf(runtime.maxMemory() / 1024)));
        return new ICursor() {
            // Starts before the first row, so every read returns null until moveToNext succeeds.
            private int mPosition = -1;

            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public void close() {
            }

            @Override
            public boolean moveToNext() {
                // With three rows the position moves -1→0→1→2, and the fourth call returns false
                // and leaves the cursor on the last row.
                if (mPosition + 1 >= rows.size()) {
                    return false;
                }
                mPosition++;
                return true;
            }

            @Override
            public Integer getInt(String key) throws NumberFormatException {
                String value = getString(key);
                // Values are stored as strings and parsed on each read, so a non-numeric value
                // throws NumberFormatException; a missing key gives null, not zero.
                return value == null ? null : Integer.valueOf(value);
            }

            @Override
            public Long getLong(String key) throws NumberFormatException {
                String value = getString(key);
                return value == null ? null : Long.valueOf(value);
            }

            @Override
            public Float getFloat(String key) throws NumberFormatException {
                String value = getString(key);
                return value == null ? null : Float.valueOf(value);
            }

            @Override
            public String getString(String key) {
                return mPosition < 0 ? null : rows.get(mPosition).get(key);
            }

            @Override
            public Map<String, String> toMap() {
                return mPosition < 0 ? null : rows.get(mPosition);
            }
        };
    }

    /**
     * Builds one row map with the keys "name" and "value".
     */
    private static Map<String, String> row(String name, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("value", value);
        return map;
    }
}
