/*
 * Finds the school column, meaning the org-type scope, among the square's columns.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.util.List;

/**
 * 广场栏目的查找：本校（所在组织）栏目。
 */
public final class SquareItemHelper {

    private SquareItemHelper() {
    }

    /** 广场栏目中所在组织的栏目，没有时为 null */
    public static MicroblogScope findSchoolItem(List<MicroblogScope> items) {
        // This gives the first type "1" entry, or null for a null or unmatched list.
        return ScopeFactory.findMySchoolScope(items);
    }
}
