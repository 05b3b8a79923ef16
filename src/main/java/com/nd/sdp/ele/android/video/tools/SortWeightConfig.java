/*
 * Keeps one configuration object per key in a static map, each holding a sort weight strategy. A
 * strategy set on a key's config persists for later get calls with the same key. DefaultSortWeight
 * is used whenever none is set.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.tools.sort.DefaultSortWeight;
import com.nd.sdp.ele.android.video.tools.sort.ISortWeight;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class SortWeightConfig {
    private static final Map<String, SortWeightConfig> sConfigs = new HashMap();
    private ISortWeight mSortWeight;

    private SortWeightConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the config on the first request for a key, and later calls return that same
     * instance.
     */
    public static SortWeightConfig get(String key) {
        SortWeightConfig mConfig = sConfigs.get(key);
        if(mConfig == null) {
            mConfig = new SortWeightConfig();
        }

        sConfigs.put(key, mConfig);
        return mConfig;
    }

    public void setSortWeight(ISortWeight sortWeight) {
        this.mSortWeight = sortWeight;
    }

    public ISortWeight getSortWeight() {
        if(this.mSortWeight == null) {
            this.mSortWeight = new DefaultSortWeight();
        }

        return this.mSortWeight;
    }

    /**
     * After reset, the next getSortWeight call creates a fresh DefaultSortWeight.
     */
    public void reset() {
        this.mSortWeight = null;
    }
}
