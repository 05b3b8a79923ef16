package com.nd.module_im.search_v2.match;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public class MatchTracker {
    private MatchType bestMatch = MatchType.NO_MATCH;

    @NonNull
    private String keyword;

    public MatchTracker(@NonNull String keyword) {
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Folds one more target into the running best match and returns this so calls can chain; a
     * null target counts as NO_MATCH.
     */
    public MatchTracker update(String target) {
        MatchType newMatch = MatchType.getMatchTypes(keyword, target);
        // A lower weight is a closer match (COMPLETELY 0, START 1, CENTER 2) and NO_MATCH (-1) never
        // wins; the first type reaching the lowest weight is kept, an equal weight from a later
        // target never replaces it.
        if (newMatch != MatchType.NO_MATCH
                && (bestMatch == MatchType.NO_MATCH || newMatch.getWeight() < bestMatch.getWeight())) {
            bestMatch = newMatch;
        }

        return this;
    }

    public MatchType getBestMatch() {
        // bestMatch starts as NO_MATCH and is only set from getMatchTypes, which never returns
        // null, so this guard only matters if the field is changed elsewhere.
        return bestMatch == null ? MatchType.NO_MATCH : bestMatch;
    }
}
