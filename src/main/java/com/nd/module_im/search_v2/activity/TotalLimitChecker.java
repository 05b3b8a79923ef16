/*
 * Limit checker with one cap over the whole selection, whatever the item types. Once the cap is
 * reached it shows a toast and refuses the addition.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TotalLimitChecker implements LimitChecker {
    private int mLimit;

    public TotalLimitChecker(int limit) {
        mLimit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean checkReachLimitOp(Activity activity, SearchResult curAdding, List<SearchResult> addeds) {
        int count = addeds.size();
        // A limit of 0 or less turns the check off. With a limit of 3 and 3 items added, the
        // fourth is refused.
        if (mLimit > 0 && count >= mLimit) {
            ToastUtils.display(activity,
                    activity.getString(R.string.im_max_select_conact_limit, mLimit));
            return false;
        }
        return true;
    }

    public int getLimit() {
        return mLimit;
    }
}
