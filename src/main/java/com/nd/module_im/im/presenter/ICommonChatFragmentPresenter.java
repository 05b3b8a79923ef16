package com.nd.module_im.im.presenter;

import android.content.Intent;

import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;

import java.util.ArrayList;

/**
 * Presenter of a chat with the bottom bar: sends what the bar's functions give back (pictures,
 * small videos, files, hand writing, net disk and collection items).
 */
public interface ICommonChatFragmentPresenter extends IChatFragmentPresenter {
    void sendSelectedPictures(ArrayList<String> pSelectedImage, boolean isOriginal);

    void onSmallVideoResult(Intent pIntent);

    void onNetDiskResult(Intent pIntent);

    void onHandWriteResult(Intent pIntent);

    void onCollectionResult(Intent pIntent);

    void doSendLocalFile(Intent pIntent);

    ChatBottomView getChatBottomView();

    interface IView extends IChatFragmentPresenter.IView {
        ChatBottomView getBottomView();

        void setEditValue(String value);

        /** Rebuilds the bottom bar's functions for the (re-initialised) conversation. */
        void refreshBottomFunction(nd.sdp.android.im.sdk.im.conversation.IConversation conversation);
    }
}
