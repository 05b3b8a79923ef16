package com.nd.module_im.im.presenter;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.functions.Action0;

/**
 * Presenter of a one-to-one chat: the contact's online state and typing, burn-after-reading mode,
 * red envelopes, the quick phone number.
 */
public interface IChatFragment_P2PPresenter extends ICommonChatFragmentPresenter {
    void notifyOnlineStatus();

    void doOnReceiveBroadcast(Map<String, String> map);

    void checkQuickPhone();

    void goRedEvenlope();

    boolean showOnlineStatus();

    boolean isBurnMode();

    Action0 getSwitchBurnAction();

    interface IView extends ICommonChatFragmentPresenter.IView {
        void changeTypingStatus(boolean showTyping);

        ImageView getChatLevelIcon();

        /** The "send flowers" button of the chat (hidden where flowers do not apply). */
        android.widget.RelativeLayout getBtnSendFlower();

        MenuItem getDetailMenu();

        TextView getTvSubTitle();

        LinearLayout getUserInfoContainer();

        void initSendFlowerView(View view);

        boolean isFragmentAdded();

        void onCheckQuickPhoneResult(String phoneNumber);

        void refreshBottomFunction(IConversation conversation);

        void refreshDetailMenu();
    }
}
