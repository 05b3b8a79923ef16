// Stand-in for IVideoMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IVideoMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IVideoMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A video message of the local video (compressed before its upload unless original) and its thumbnail. */
    IVideoMessageBuilder fromPath(String thumbPath, String videoPath, boolean isOriginal);

    /** A video message of a video and thumbnail already on the content service (or local ones). */
    IVideoMessageBuilder fromFileInfo(nd.sdp.android.im.sdk.im.message.MessageVideoInfo videoInfo,
                                      com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo thumbInfo);
}
