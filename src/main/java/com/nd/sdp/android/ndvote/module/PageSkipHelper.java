/*
 * The list and detail methods each build an explicit intent carrying the biz context id under
 * BaseActivity.PARAMS_KEY_BIZ_CONTEXT_ID and pass it to start. Publishing goes through
 * PublishHelper instead.
 */
package com.nd.sdp.android.ndvote.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.ndvote.base.BaseActivity;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.Map;

/**
 * Opens the vote pages: the vote center (list), the publish page and a vote's details.
 */
public final class PageSkipHelper {

    private PageSkipHelper() {
    }

    /**
     * The publish page opens only when the server's publish limit allows it (PublishHelper).
     */
    public static void goPageVotePublish(Context context, String bizContextId, Map<String, String> params) {
        PublishHelper.goVotePublishWithLimit(bizContextId, context, params);
    }

    /**
     * This uses PublishHelper's intent directly rather than goVotePublishWithLimit, and the result
     * returns to the activity's onActivityResult under requestCode.
     */
    public static void goPageVotePublishForResult(Activity activity, String bizContextId, Map<String, String> params,
                                                  int requestCode) {
        activity.startActivityForResult(PublishHelper.getVotePublishIntent(activity, bizContextId, params), requestCode);
    }

    public static void goPageVoteList(Context context, String bizContextId, Map<String, String> params) {
        Intent intent = new Intent(context, VoteListActivity.class);
        intent.putExtra(BaseActivity.PARAMS_KEY_BIZ_CONTEXT_ID, bizContextId);
        // The category is copied only when params holds that key; null params or a missing key
        // open the list with no category extra.
        if (params != null && params.containsKey(VoteConstants.PARAM_VOTE_CATEGORY)) {
            intent.putExtra(VoteConstants.PARAM_VOTE_CATEGORY, params.get(VoteConstants.PARAM_VOTE_CATEGORY));
        }
        start(context, intent);
    }

    /**
     * Sends only the vote id, unlike toVoteDetail, which also sends the vote's JSON.
     */
    public static void goPageVoteDetail(Context context, String bizContextId, String voteId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(BaseActivity.PARAMS_KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(VoteConstants.PARAM_VOTE_ID, voteId);
        start(context, intent);
    }

    /**
     * Opens the details of a vote of a list: shown at once from the list's copy, then refreshed.
     */
    public static void toVoteDetail(Context context, String bizContextId, VoteInfo voteInfo) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra(BaseActivity.PARAMS_KEY_BIZ_CONTEXT_ID, bizContextId);
        // voteInfo must be non-null, since its id is read here.
        intent.putExtra(VoteConstants.PARAM_VOTE_ID, voteInfo.getId());
        intent.putExtra(VoteConstants.PARAM_VOTE_INFO_JSON, PublishHelper.toJson(voteInfo));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context opens the page in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
