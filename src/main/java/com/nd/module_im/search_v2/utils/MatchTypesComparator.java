/*
 * Orders pairs of an item and its MatchTypes by match weight, ascending.
 */
package com.nd.module_im.search_v2.utils;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

/**
 * 匹配类型比较器
 */
public class MatchTypesComparator<T> implements Comparator<Pair<T, MatchTypes>> {
    public MatchTypesComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Pair<T, MatchTypes> lhs, Pair<T, MatchTypes> rhs) {
        // Uses the difference of the weights: COMPLETELY (2) against NO_MATCH (-1) gives 3, so the
        // stronger match sorts later, while START and CENTER compare equal.
        return lhs.second.getWeight() - rhs.second.getWeight();
    }
}
