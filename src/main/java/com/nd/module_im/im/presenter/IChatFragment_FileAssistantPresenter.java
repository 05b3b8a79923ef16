package com.nd.module_im.im.presenter;

import android.widget.RelativeLayout;

/**
 * Presenter of the chat with the file assistant (the user's own device-to-device file transfer).
 */
public interface IChatFragment_FileAssistantPresenter extends IChatFragment_P2PPresenter {

    interface IView extends IChatFragment_P2PPresenter.IView {
        RelativeLayout getBtnSendFlower();
    }
}
