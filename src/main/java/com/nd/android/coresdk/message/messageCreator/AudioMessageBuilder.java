package com.nd.android.coresdk.message.messageCreator;

/**
 * AudioMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class AudioMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder {
}
