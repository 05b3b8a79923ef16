// Stand-in for IAudioMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IAudioMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IAudioMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A voice message of the recorded file. */
    IAudioMessageBuilder fromPath(String path);

    /** A voice message of a file already on the content service (or a local one), its length in seconds. */
    IAudioMessageBuilder fromFileInfo(com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo info,
                                      int duration);
}
