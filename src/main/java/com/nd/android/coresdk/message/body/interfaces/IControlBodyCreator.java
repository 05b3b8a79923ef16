package com.nd.android.coresdk.message.body.interfaces;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;

/**
 * A module's control message kind (service of the service loader): the control type of the
 * "ctl/json" content and the body class that reads it.
 */
public interface IControlBodyCreator {

    @NonNull
    String getControlType();

    @NonNull
    Class<? extends ControlBody> getControlBodyClass();
}
