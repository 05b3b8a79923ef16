package com.nd.module_im.search_v2.action.impl;

import android.app.Activity;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.module_im.group.callback.impl.ShareToGroupCallback;
import com.nd.module_im.search_v2.action.ShareAction;

import java.util.ArrayList;

/**
 * Shares files shared from another app (copied to local paths) into one group the user picks.
 */
public class ListShareAction implements ShareAction {

    private final ArrayList<String> mList;

    public ListShareAction(ArrayList<String> files) {
        mList = files;
    }

    @Override
    public void execute(Activity activity) {
        SelGroupsActivity.start(activity, 0, activity.getString(R.string.im_chat_share_to_groups), null, 1, false,
                null, true, new ShareToGroupCallback(mList), null);
    }
}
