/*
 * Selection option that opens the group picker with the groups already chosen preselected. It
 * splits the current selection into group ids and a count of users. It then works out from the
 * LimitChecker in use how many groups may still be picked.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class GroupSelectOption implements SelectOption {
    public GroupSelectOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public void onClick(LimitChecker checker, ArrayList<SearchResult> contacts, View view) {
        Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
        ArrayList<String> gids = new ArrayList<>();
        int userCount = 0;
        // Items that are neither groups nor users go into neither the id list nor the count.
        for (SearchResult item : contacts) {
            if (item instanceof GroupResultItem) {
                gids.add(((GroupResultItem) item).getGid());
            } else if (item instanceof UserResultItem) {
                userCount++;
            }
        }
        //去除用户的多余数量
        int limit = 0;
        // A total limit is shared by users and groups, so users already chosen use part of it: a
        // total of 10 with 3 users leaves 7. A split limit uses its group limit alone, and any
        // other checker leaves 0.
        if (checker instanceof TotalLimitChecker) {
            limit = ((TotalLimitChecker) checker).getLimit() - userCount;
        } else if (checker instanceof SplitLimitChecker) {
            limit = ((SplitLimitChecker) checker).getGroupLimit();
        }
        // Clamped so that more users than the total limit, for example 12 users with a limit of
        // 10, gives 0 instead of -2.
        if (limit < 0) {
            limit = 0;
        }
        // Request code 4099; gids carries the current group selection into the picker.
        SelGroupsActivity.start(activity, 4099, 0,
                null, gids,
                limit, true,null,false);
    }
}
