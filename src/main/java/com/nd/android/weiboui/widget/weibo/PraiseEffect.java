package com.nd.android.weiboui.widget.weibo;

/**
 * The like effect of a comment's like button: told how many times in a row it was pressed.
 */
public final class PraiseEffect {

    private PraiseEffect() {
    }

    /** Told to play the like effect {@code repeatTimes} times. */
    public interface PraiseEffectListener {
        void onPraiseEffectInvoke(int repeatTimes);
    }
}
