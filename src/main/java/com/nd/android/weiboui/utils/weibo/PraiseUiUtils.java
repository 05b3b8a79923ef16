package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

/**
 * How a microblog card shows its likes: a card with many likes gets a badge in its corner, and a like that
 * reaches a milestone (100, 1000, 10000 likes...) says so.
 */
public final class PraiseUiUtils {

    /** Likes from which a card wears the badge, and the first milestone. */
    public static final int FIRST_MILESTONE = 100;

    private PraiseUiUtils() {
    }

    /** The highest milestone at or below a count, 0 below the first. */
    static int milestoneOf(int count) {
        int milestone = 0;
        for (long m = FIRST_MILESTONE; m <= count; m *= 10) {
            milestone = (int) m;
        }
        return milestone;
    }

    /** Says so when a like brought the count to a new milestone. */
    public static void showPraisePopup(Context context, int oldCount, int newCount) {
        int milestone = milestoneOf(newCount);
        if (milestone > 0 && milestone > milestoneOf(oldCount)) {
            Toast.makeText(context, context.getString(R.string.weibo_praise_popup, milestone), Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the badge on a card with enough likes, hides it otherwise. */
    public static void setBgAccordingToPraiseCount(int praiseCount, ViewGroup contentContainer, ImageView bgImage) {
        if (bgImage == null) {
            return;
        }
        if (praiseCount >= FIRST_MILESTONE) {
            bgImage.setImageResource(R.drawable.social_weibo_icon_praise_chose);
            bgImage.setVisibility(View.VISIBLE);
        } else {
            bgImage.setVisibility(View.GONE);
        }
    }
}
