/*
 * Contract for deciding whether curAdding may join the already added items: it returns false to
 * refuse the addition.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.module_im.search_v2.model.SearchResult;

import java.io.Serializable;
import java.util.List;

public interface LimitChecker extends Serializable {
    boolean checkReachLimitOp(Activity activity, SearchResult curAdding, List<SearchResult> addeds);
}
