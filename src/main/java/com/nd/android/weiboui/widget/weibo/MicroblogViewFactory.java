package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The kinds of rows a microblog list shows and the view of each: a microblog with pictures, audio, video or a
 * vote, a forward of one, a fold of one user's microblogs, an empty row; and the card that other components
 * embed from a microblog's JSON.
 */
public final class MicroblogViewFactory {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_WHOLE = 1;
    public static final int TYPE_VOTE = 2;
    public static final int TYPE_FORWARD = 3;
    public static final int TYPE_FORWARD_WHOLE = 4;
    public static final int TYPE_FORWARD_VOTE = 5;
    public static final int TYPE_FOLD = 6;

    private MicroblogViewFactory() {
    }

    /** A row of a microblog list. */
    public interface MicroblogView {
        View getView();

        void setMicroblog(MicroblogInfoExt microblog);

        void onPraiseCountChanged(int oldPraiseCnt, int newPraiseCnt);
    }

    /** A row that is not a microblog card (a fold, a group header). */
    public interface MicroblogView2 extends MicroblogView {
    }

    /** A microblog card: it also plays the praise animation where the user tapped. */
    public interface IMicroblogView extends MicroblogView {
        void playPraiseAnimation(int times, float x, float y);
    }

    /** The card another component shows for a microblog given as JSON. */
    public interface MicroblogMoodViewProxy {
        View getView();

        void setDataToGenerateView(String data);

        void setChangeStyle(boolean isChangeStyle);
    }

    private static boolean hasMedia(MicroblogInfoExt info) {
        return !TextUtils.isEmpty(info.getImage()) || !TextUtils.isEmpty(info.getAudioId())
                || !TextUtils.isEmpty(info.getVideoId());
    }

    /** The kind of row a microblog is shown in. */
    public static int getMicroblogViewType(MicroblogInfoExt info) {
        if (info == null) {
            return TYPE_EMPTY;
        }
        if (info.getFold() != null) {
            return TYPE_FOLD;
        }
        MicroblogInfoExt root = info.getMicroblogRootExt();
        if (root != null) {
            if (!TextUtils.isEmpty(root.getVoteId())) {
                return TYPE_FORWARD_VOTE;
            }
            return hasMedia(root) ? TYPE_FORWARD_WHOLE : TYPE_FORWARD;
        }
        if (!TextUtils.isEmpty(info.getVoteId()) && !hasMedia(info)) {
            return TYPE_VOTE;
        }
        return TYPE_WHOLE;
    }

    /** Makes the row of a kind. */
    public static MicroblogView createMicroblogView(Context context, int type, ViewConfig viewConfig) {
        switch (type) {
            case TYPE_WHOLE:
                return new WholeMicroblogView(context, viewConfig);
            case TYPE_VOTE:
                return new VoteMicroblogView(context, viewConfig);
            case TYPE_FORWARD:
                return new ForwardMicroblogView(context, viewConfig);
            case TYPE_FORWARD_WHOLE:
                return new ForwardWholeMicroblogView(context, viewConfig);
            case TYPE_FORWARD_VOTE:
                return new ForwardVoteMicroblogView(context, viewConfig);
            case TYPE_FOLD:
                return new FoldWeiboView(context, viewConfig);
            default:
                return new EmptyMicroblogView(context);
        }
    }

    /** The row of a microblog, filled. */
    public static MicroblogView createMicroblogView(Context context, MicroblogInfoExt info, ViewConfig viewConfig) {
        MicroblogView view = createMicroblogView(context, getMicroblogViewType(info), viewConfig);
        view.setMicroblog(info);
        return view;
    }

    /** The card another component embeds. */
    public static MicroblogMoodViewProxy getMicroblogMoodView(Context context) {
        return new MicroblogCardsView(context);
    }
}
