package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;

import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

/**
 * Builds a video message ("video/xml") of a video with its thumbnail picture, local or already on the content
 * service; a file that can't be read leaves no message.
 */
public class VideoMessageBuilder extends BaseMessageBuilder implements IVideoMessageBuilder {

    @Override
    public IVideoMessageBuilder fromPath(String thumbPath, String videoPath, boolean isOriginal) {
        VideoMessageBody video = new VideoMessageBody();
        ImageBody thumb = new ImageBody();
        try {
            video.initFromPath(videoPath);
            thumb.initFromPath(thumbPath);
            video.setImageBody(thumb);
            if (!isOriginal) {
                video.setNeedCompress();
            }
            body = video;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    @Override
    public IVideoMessageBuilder fromFileInfo(MessageVideoInfo videoInfo, IMessagePictureInfo thumbInfo) {
        VideoMessageBody video = new VideoMessageBody();
        ImageBody thumb = new ImageBody();
        try {
            video.initFromInfo(videoInfo);
            thumb.initFromInfo(thumbInfo);
            video.setImageBody(thumb);
            body = video;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    /** The message, with the local video's and thumbnail's paths kept as its exts (a reload from the db keeps them)
     *  and "compress" when the video is to be. */
    @Override
    public IMessage build() {
        IMMessage message = (IMMessage) super.build();
        if (message == null) {
            return null;
        }
        VideoMessageBody video = (VideoMessageBody) body;
        // (an ext added makes the body read "compress" again: it goes first)
        if (video.isNeedCompress()) {
            message.addExt(new MessageExtDelayed("compress", "true"));
        }
        if (!TextUtils.isEmpty(video.getImageBody().getPath())) {
            message.addExt(new MessageExtDelayed("thumb_local_path", video.getImageBody().getPath()));
        }
        if (!TextUtils.isEmpty(video.getPath())) {
            message.addExt(new MessageExtDelayed("local_path", video.getPath()));
        }
        return message;
    }
}
