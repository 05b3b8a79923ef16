/*
 * Shared base for search results. Identity comes from getKey: two results are equal only when they
 * share a concrete class and have equal or both-null keys. Ordering comes from the match type's
 * weight, with lower weights first.
 */
package com.nd.module_im.search_v2.model;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseResultItem implements SearchResult {
    protected MatchType mMatchTypes;

    public BaseResultItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchResult item = (SearchResult) o;

        return getKey() != null ? getKey().equals(item.getKey()) : item.getKey() == null;

    }

    @Override
    public int hashCode() {
        return getKey() != null ? getKey().hashCode() : 0;
    }

    @Override
    public MatchType getMatchTypes() {
        return mMatchTypes;
    }

    public static int getSortValue(MatchType matchTypes){
        // Negative weights sort after every non-negative one; e.g. weights 3 and -1 give sort
        // values 3 and Integer.MAX_VALUE.
        if (matchTypes.getWeight() < 0) {
            return Integer.MAX_VALUE;
        }

        return matchTypes.getWeight();
    }

    @Override
    public int compareTo(@NonNull SearchResult item) {
        // Both sort values are non-negative, so the difference cannot overflow.
        return getSortValue(this.mMatchTypes) - getSortValue(item.getMatchTypes());
    }
}
