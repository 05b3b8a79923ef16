// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.view.View;

/**
 * 动态创建的 View 的 id
 */
public final class ViewIdGenerator {

    private ViewIdGenerator() {
    }

    /**
     * 不与 aapt 生成的 id 冲突的新 id
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
