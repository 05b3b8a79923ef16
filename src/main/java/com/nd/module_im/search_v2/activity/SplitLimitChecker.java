/*
 * Limit checker with separate caps for users and groups. It counts the users and groups already in
 * the selection and refuses another item of a type whose cap is reached, showing a toast with that
 * cap. The getters let the select options size their pickers.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SplitLimitChecker implements LimitChecker {
    private int mUserLimit;
    private int mGroupLimit;

    public SplitLimitChecker(int userLimit, int groupLimit) {
        mUserLimit = userLimit;
        mGroupLimit = groupLimit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean checkReachLimitOp(Activity activity, SearchResult curAdding, List<SearchResult> addeds) {
        int userCount = 0;
        int groupCount = 0;
        // Items that are neither users nor groups are counted in neither tally.
        for (SearchResult item : addeds) {
            if (item instanceof UserResultItem) {
                userCount++;
            } else if (item instanceof GroupResultItem) {
                groupCount++;
            }
        }
        // A cap of 0 or less means unlimited for that type. With a user limit of 5 and 5 users
        // added, another user is refused, while a group is checked only against the group cap.
        // Items of any other type always pass.
        if (curAdding instanceof UserResultItem &&
                (mUserLimit > 0 && userCount >= mUserLimit)) {
            ToastUtils.display(activity,
                    activity.getString(R.string.im_max_select_conact_limit, mUserLimit));
            return false;
        } else if (curAdding instanceof GroupResultItem &&
                (mGroupLimit > 0 && groupCount >= mGroupLimit)) {
            ToastUtils.display(activity,
                    activity.getString(R.string.im_max_select_conact_limit, mGroupLimit));
            return false;
        }
        return true;
    }

    public int getUserLimit() {
        return mUserLimit;
    }

    public int getGroupLimit() {
        return mGroupLimit;
    }
}
