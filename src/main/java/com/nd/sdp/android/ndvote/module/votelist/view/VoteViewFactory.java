/*
 * Chooses a list-item view proxy by vote status code. Code 3 gives ItemVotingView and 5 gives
 * ItemVoteEndView; any other code returns null, so callers must check the result.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class VoteViewFactory {
    public VoteViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VoteViewProxy getVoteView(Context context, int voteStatus) {
        VoteViewProxy viewProxy = null;
        // 3: voting, 5: vote ended
        switch(voteStatus) {
        case 3:
            viewProxy = new ItemVotingView(context);
            break;
        case 5:
            viewProxy = new ItemVoteEndView(context);
        }

        return viewProxy;
    }
}
