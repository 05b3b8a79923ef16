package com.nd.android.weiboui.widget.weibo.footerView;

/**
 * The actions of a microblog's footer that a page hands on to its own handler (from the "more" popup).
 */
public final class FooterActions {

    private FooterActions() {
    }

    /** The page's handler of the favourite, "ask for likes", share and comment switch actions. */
    public interface FooterActionListener {
        void handleCollectClickEvent();

        void handleInvitePraiseClickEvent();

        void handleShareClickEvent();

        /** Switches the microblog's comments on ({@code enable}) or off. */
        void handleCommentClickEvent(boolean enable);
    }
}
