package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;

import java.util.Map;

/**
 * Builds a control message ("ctl/json": typing, shaking...), which is sent but neither stored nor shown.
 */
public class ControlMessageBuilder extends BaseMessageBuilder implements IControlMessageBuilder {

    @Override
    public IControlMessageBuilder controlType(String controlType, Map<String, String> params) {
        body = new ControlBody(controlType, params);
        return this;
    }
}
