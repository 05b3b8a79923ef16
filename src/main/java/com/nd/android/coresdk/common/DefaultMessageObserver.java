/*
 * Provides empty bodies for the seven ICommonObserver callbacks it overrides, so an abstract
 * subclass needs to override only the message, connection or force-offline events it handles.
 */
package com.nd.android.coresdk.common;

import com.nd.android.coresdk.message.interfaces.IMessage;

public abstract class DefaultMessageObserver implements ICommonObserver {

    @Override
    public void onMessageSend(IMessage message) {

    }

    @Override
    public void onMessageReceived(IMessage message) {

    }

    @Override
    public void onMessageDeleted(IMessage message, String operatorXid) {

    }

    @Override
    public void onMessageRecalled(IMessage message) {

    }

    @Override
    public void onMessageFlagChanged(IMessage message, int changeType, int value, String operatorXid) {

    }

    @Override
    public void onIMConnectionStatusChanged(int connectionStatus) {

    }

    @Override
    public void onForceOffLine() {

    }
}
