/*
 * Static entry point that returns a new builder for each message kind; callers chain settings on
 * the returned interface and then call build. The text-like kinds (text, rich, sync, tel and
 * system) are created empty and get their content through content() before they are returned. The
 * box, dispatchEvent, link, pspEvent and smiley kinds pass their data to the constructor instead.
 * The audio, image, file, video, associate and control kinds return their own builder interfaces
 * with no data, so the caller sets every field.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;
import com.nd.android.coresdk.message.messageCreator.interfaces.IVideoMessageBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class MessageBuilder {
    public MessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IMessageBuilder text(String content) {
        return new TextMessageBuilder().content(content);
    }

    public static IAudioMessageBuilder audio() {
        return new AudioMessageBuilder();
    }

    public static IImageMessageBuilder image() {
        return new ImageMessageBuilder();
    }

    public static IFileMessageBuilder file() {
        return new FileMessageBuilder();
    }

    public static IVideoMessageBuilder video() {
        return new VideoMessageBuilder();
    }

    public static IAssociateMessageBuilder associate() {
        return new AssociateMessageBuilder();
    }

    public static IMessageBuilder box(String data) {
        return new BoxMessageBuilder(data);
    }

    public static IControlMessageBuilder control() {
        return new ControlMessageBuilder();
    }

    /**
     * DispatchEventMessageBuilder is package-private, so this method is how code outside the
     * package gets one; data may be null or empty, which adds no extra header lines.
     */
    public static IMessageBuilder dispatchEvent(@NonNull String eventName, @NonNull String sourceId, String data) {
        return new DispatchEventMessageBuilder(eventName, sourceId, data);
    }

    /**
     * This method declares IMCoreException, so the caller must handle it when the builder is
     * created, before build.
     */
    public static IMessageBuilder link(String content, String source, IMessagePictureInfo pictureInfo, String schema, String desc, String extra) throws IMCoreException {
        return new LinkMessageBuilder(content, source, pictureInfo, schema, desc, extra);
    }

    public static IMessageBuilder pspEvent(String eventName, String data) {
        return new PspEventMessageBuilder(eventName, data);
    }

    public static IMessageBuilder rich(String data) {
        return new RichMessageBuilder().content(data);
    }

    /**
     * Like link, this method declares IMCoreException at creation time; the number and sumNumber
     * values are passed through unchanged.
     */
    public static IMessageBuilder smiley(String catalog, String id, String name, String url, String type, int number, int sumNumber, boolean isNeedConfirm) throws IMCoreException {
        return new SmileyMessageBuilder(catalog, id, name, url, type, number, sumNumber, isNeedConfirm);
    }

    public static IMessageBuilder sync(String data) {
        return new SyncMessageBuilder().content(data);
    }

    public static IMessageBuilder tel(String content) {
        return new TelMessageBuilder().content(content);
    }

    public static IMessageBuilder system(String content) {
        return new SystemMessageBuilder().content(content);
    }
}
