package com.nd.android.weiboui;

/**
 * The vote drafts of the compose page: publishing one creates the vote (VoteManager2) and gives
 * its id.
 */
public final class VoteDraftManager {

    private static final VoteDraftManager sInstance = new VoteDraftManager();

    public static VoteDraftManager getInstance() {
        return sInstance;
    }

    /** the id of the vote created from the draft, null when it could not be created */
    public String publishVote(String draftId) {
        return VoteManager2.getInstance().createVote(draftId);
    }
}
