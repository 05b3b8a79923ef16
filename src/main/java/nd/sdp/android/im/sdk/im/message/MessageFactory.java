package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.forward.ForwardMessageBean;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageBuilder.AssociateMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.AudioMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.BoxMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.ControlMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.CustomMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.DispatchEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.FileMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.LinkMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PictureMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PspEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.RichMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SmileyMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SyncMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SystemMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TelMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TextMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.VideoMessageCreator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * .消息工厂
 */
public class MessageFactory {

    public MessageFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a plain text message creator; content is passed through unchecked.
     */
    public static IMessageCreator createTextMessage(String content) {
        return new TextMessageCreator().text(content);
    }

    /**
     * .创建音频消息
     *
     * @param audioPath 音频路径
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createAudioMessage(String audioPath) throws IMException {
        return new AudioMessageCreator().fromPath(audioPath);
    }

    /**
     * 根据md5创建语音消息
     *
     * @param audioInfo 语音信息
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createAudioMessageByMd5(@NonNull MessageAudioInfo audioInfo) throws IMException {
        return new AudioMessageCreator().fromFileInfo(audioInfo);
    }

    /**
     * .创建文件消息
     *
     * @param filePath 文件路径
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createFileMessage(@NonNull String filePath) throws IMException {
        return new FileMessageCreator().fromPath(filePath);
    }

    /**
     * 根据md5创建文件消息
     *
     * @param fileInfo 文件信息
     * @return IMessageCreator 消息构建器
     * @throws IMException
     */
    public static IMessageCreator createFileMessageByMd5(@NonNull MessageFileInfo fileInfo) throws IMException {
        return new FileMessageCreator().fromFileInfo(fileInfo);
    }

    /**
     * .创建图片消息
     *
     * @param imageSrc   图片路径
     * @param isOriginal 是否原图
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createPictureMessage(String imageSrc, boolean isOriginal) throws IMException {
        // Picture messages are marked to be sent in order, so images queued together keep their
        // order; all three picture factories set this.
        return new PictureMessageCreator().fromPath(imageSrc, isOriginal).setIsSendInOrder(true);
    }

    /**
     * .创建图片消息
     *
     * @param imageSrc 图片路径
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createPictureMessage(String imageSrc) throws IMException {
        return new PictureMessageCreator().fromPath(imageSrc, false).setIsSendInOrder(true);
    }

    /**
     * 根据md5创建图片消息
     *
     * @param pictureInfo 图片信息
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createPictureMessageByMd5(@NonNull MessagePictureInfo pictureInfo) throws IMException {
        return new PictureMessageCreator().fromFileInfo(pictureInfo).setIsSendInOrder(true);
    }

    /**
     * .创建同步消息
     *
     * @param content 消息内容
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createSyncMessage(String content) {
        return new SyncMessageCreator().text(content);
    }

    /**
     * .创建Tel消息
     *
     * @param tel 电话号码
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createTelMessage(String tel) {
        return new TelMessageCreator().text(tel);
    }

    /**
     * 解析已经编码的内容
     *
     * @param content 已编码的消息内容
     * @return 消息
     */
    public static ISDPMessage parseFromString(String content) {
        return SDPMessageImpl.parseFromString(content);
    }

    /**
     * .创建控制类型消息
     *
     * @param type 消息类型 枚举{@link ControlType}
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createControlMessage(@NonNull ControlType type) {
        return new ControlMessageCreator().fromType(type);
    }

    /**
     * .创建带有参数的控制类型消息
     *
     * @param type   消息类型 枚举{@link ControlType}
     * @param params 需要携带的参数键值对
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createControlMessageWitherParams(@NonNull ControlType type, Map<String, String> params) {
        return new ControlMessageCreator().fromTypeWithParam(type, params);
    }

    /**
     * .创建服务号事件消息体
     *
     * @param eventType  事件类型
     * @param eventParam 事件参数
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createPspEventMessage(String eventType, String eventParam) {
        return new PspEventMessageCreator().fromEvent(eventType, eventParam);
    }

    /**
     * 创建盒子消息
     *
     * @param content 盒子消息的内容
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createBoxMessage(String content) {
        return new BoxMessageCreator().text(content);
    }

    /**
     * .创建链接消息
     *
     * @param url                     url
     * @param title                   标题
     * @param urlMessagePictureInfo   封面图
     * @param description             描述
     * @param urlMessageBriefInfo     简介
     * @param urlMessageSenderBarCode 来源二维码
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createLinkMessage(String url, String title,
                                                    MessagePictureInfo urlMessagePictureInfo, String description,
                                                    String urlMessageBriefInfo, String urlMessageSenderBarCode) throws IMException {
        return new LinkMessageCreator().from(url, title, urlMessagePictureInfo, description, urlMessageBriefInfo, urlMessageSenderBarCode);
    }

    /**
     * 根据MD5创建视频消息
     *
     * @param videoInfo 视频信息
     * @param thumbInfo 缩略图信息
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createVideoMessage(@NonNull MessageVideoInfo videoInfo, @NonNull MessagePictureInfo thumbInfo) throws IMException {
        return new VideoMessageCreator().fromFileInfo(videoInfo, thumbInfo);
    }


    /**
     * .创建视频消息
     *
     * @param videoPath  视频路径
     * @param thumbPath  缩略图路径
     * @param isOriginal 是否为原图
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createVideoMessage(String videoPath, String thumbPath, boolean isOriginal) throws IMException {
        return new VideoMessageCreator().fromPath(videoPath, thumbPath, isOriginal);
    }

    /**
     * .创建派遣事件消息
     *
     * @param event     派遣事件
     * @param eventType 派遣事件的type
     * @param content   派遣事件的content
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createDispatchEventMessage(@NonNull String event, @NonNull String eventType, String content) {
        return new DispatchEventMessageCreator().fromEvent(event, eventType, content);
    }

    /**
     * 创建表情消息
     *
     * @param srcPath  表情图片的地址
     * @param srcMd5   表情图片的md5
     * @param storyId  表情包id
     * @param smileyId 表情Id
     * @param desc     表情描述
     * @param width    表情图片宽度
     * @param height   表情图片高度
     * @param isApng   是否是动态表情
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createSmileyMessage(String srcPath, String srcMd5, String storyId, String smileyId, String desc, int width, int height, boolean isApng) throws IMException {
        return new SmileyMessageCreator().fromSrc(srcPath, srcMd5, storyId, smileyId, desc, width, height, isApng);
    }

    /**
     * 复制消息内容后生成新消息，常用于转发消息。<br/>
     * 复制消息时候，时间，消息id，ext等，所有内容都会复制到新消息体中。
     * 仅供单条消息重发和单条消息转发使用
     *
     * @param mgs 原消息
     * @return 消息
     * @throws IMException 原消息为null时抛出
     */
    public static ISDPMessage cloneMessage(ISDPMessage mgs) throws IMException {
        if (mgs == null) {
            throw new IMException("original message must not be null");
        }
        // The cast assumes every message was produced by this SDK; any other ISDPMessage
        // implementation throws ClassCastException.
        return ((SDPMessageImpl) mgs).cloneMessage();
    }

    /**
     * .创建消息聚合
     *
     * @param forwardMessages     待聚合消息给列表
     * @param startTime           最早消息的时间戳
     * @param endTime             最晚消息的时间戳
     * @param msgListTitle        消息列表标题
     * @param msgListBrief        消息列表简介
     * @param msgListPreviewCount 消息列表预览条数
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createAssociateMessage(List<ForwardMessage> forwardMessages, long startTime, long endTime, String msgListTitle, String msgListBrief, int msgListPreviewCount) throws IMException {
        // An aggregate needs at least two messages; null or a single message is rejected.
        if (forwardMessages == null || forwardMessages.size() < 2) {
            throw new IMException("the size of forward message list must more than 1");
        }

        if (msgListTitle == null) {
            throw new IMException("the title of forward message can't be null");
        }

        if (msgListBrief == null) {
            throw new IMException("the summary of forward message can't be null");
        }

        // Both timestamps must be positive and ordered; equal start and end, such as 1000 and
        // 1000, are allowed.
        if (startTime < 1 || endTime < 1 || startTime > endTime) {
            throw new IMException("time less than 1 or startTime bigger than endTime");
        }

        List<ForwardMessageItem> forwardMessageItems = new ArrayList<>();
        for (ForwardMessage message : forwardMessages) {

            // Each item must wrap an SDPMessageImpl or null; any other ISDPMessage implementation
            // throws ClassCastException here.
            SDPMessageImpl sdpMessage = (SDPMessageImpl) message.getMessage();
            ForwardMessageItem forwardMessageItem;
            // With no wrapped message, the item is built from the loose fields of the
            // ForwardMessage instead.
            if (sdpMessage == null) {
                ForwardMessageBean bean = new ForwardMessageBean();

                bean.setCustomType(message.getCustomType());
                bean.setConversationId(message.getConversationId());
                bean.setContent(message.getContent());
                bean.setTime(message.getTime());
                bean.setMsgId(message.getMsgId());
                bean.setSender(message.getSender());

                forwardMessageItem = new ForwardMessageItem(bean);
            } else {
                forwardMessageItem = new ForwardMessageItem();
                forwardMessageItem.setMessage(sdpMessage.getMessage());
            }
            forwardMessageItems.add(forwardMessageItem);
        }

        // Items keep the input list order; msgListPreviewCount is passed through unchecked.
        return new AssociateMessageCreator().fromForwardMessages(forwardMessageItems, startTime, endTime, msgListTitle, msgListBrief, msgListPreviewCount);
    }

    /**
     * .创建消息聚合
     *
     * @param listTitleJson message list title
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createAssociateMessage(String listTitleJson) throws IMException {
        return new AssociateMessageCreator().fromSerializedString(listTitleJson);
    }

    /**
     * 创建富文本消息
     *
     * @param content 富文本内容
     * @return IMessageCreator 消息构建器
     */
    public static IMessageCreator createRichMessage(String content) {
        return new RichMessageCreator().fromContent(content);
    }



    /**
     * 创建自定义类型消息
     *
     * @param contentType see {@link IMessageBody#getType()}
     * @param content     see {@link IMessageBody#serialize()}
     * @return see {@link IMessageCreator}
     */
    public static IMessageCreator createCustomMessage(String contentType, String content) {
        // Only contentType is checked; a null content is passed through to the creator.
        if (contentType == null) {
            throw new IllegalArgumentException("contentType can not be null");
        }
        return new CustomMessageCreator(contentType, content);
    }


    /**
     * 创建自定义类型消息
     *
     * @param body see {@link IMessageBody}
     * @return see {@link IMessageCreator}
     */
    public static IMessageCreator createCustomMessage(IMessageBody body) {
        if (body == null) {
            throw new IllegalArgumentException("message body can not be null");
        }
        return new CustomMessageCreator(body);
    }

    /**
     * 创建系统消息
     *
     * @param text 自定义系统消息内容
     * @return see {@link IMessageCreator}
     */
    public static IMessageCreator createSystemMessage(String text) {
        // Unlike createTextMessage, a null text is rejected here with IllegalArgumentException
        // rather than IMException.
        if (text == null) {
            throw new IllegalArgumentException("message content can not be null");
        }
        return new SystemMessageCreator().text(text);
    }
}
