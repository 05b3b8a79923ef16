package com.nd.module_im.im.presenter;

/**
 * Presenter of a burn-after-reading group chat: a group chat that shows a tip while it has no
 * messages.
 */
public interface IChatFragment_BurnMsgGroupPresenter extends IChatFragment_GroupPresenter {
    interface IView extends IChatFragment_GroupPresenter.IView {
        /** Shows the "no messages" tip of the burn chat. */
        void addEmptyMessageTip();

        /** Hides that tip. */
        void removeEmptyMessageTip();
    }
}
