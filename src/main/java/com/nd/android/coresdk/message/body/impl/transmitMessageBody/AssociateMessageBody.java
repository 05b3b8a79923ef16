/*
 * Builds and sends a card for forwarded messages, serialized as associate XML. The card holds a
 * title, a summary, a time range, one preview image and the list of forwarded items. A body comes
 * from newInstance or from XML, and addExtIfNeed then ties it to its message's extras, so the
 * items can be rebuilt from local ids or from stored resource JSON. On upload, the files inside
 * video and transmit bodies go one at a time through DefaultUploader, and each success re-enters
 * uploadNext. Once the queue is empty, the packed items are posted as one resource and its rid is
 * kept; queryMultiForwardMessageResource fetches the items back by that rid.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlObject;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.BaseXmlBody;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.forward.ForwardMessageBean;
import com.nd.android.coresdk.message.forward.ForwardMessageBeanList;
import com.nd.android.coresdk.message.forward.ForwardMessageCom;
import com.nd.android.coresdk.message.forward.ForwardMessageItem;
import com.nd.android.coresdk.message.forward.ForwardMessageItemList;
import com.nd.android.coresdk.message.forward.ForwardMessageResource;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;
import com.nd.android.coresdk.message.upload.DefaultUploader;
import com.nd.android.coresdk.message.upload.IUploadListener;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscriber;

/**
 * The class is also the listener of its own uploader, so onSuccess and onFail below are the
 * per-file results of uploadCurrentFile.
 */
@XmlSerializable(root = "associate")
public class AssociateMessageBody extends BaseXmlBody implements IUploadBody, IUploadListener<Dentry, String> {

    private static final long serialVersionUID = 6077839388264370762L;

    /**
     * 卡片标题
     */
    @XmlAttribute(name = "title")
    private String title;

    /**
     * 卡片摘要
     */
    @XmlAttribute(tag = "summary")
    private String summary;

    /**
     * 开始时间
     */
    @XmlAttribute(name = "start-time")
    private long startTime;

    /**
     * 结束时间
     */
    @XmlAttribute(name = "end-time")
    private long endTime;

    /**
     * 卡片图片
     */
    @XmlObject(tag = "img")
    private ImageBody img;

    /**
     * 卡片内关联消息的资源id
     */
    @XmlAttribute(name = "rid")
    private String rid;

    /**
     * 消息来源的会话类型
     */
    @XmlAttribute(name = "entity-type")
    private int entityType;

    /**
     * Forwarded items. This field is not an XML attribute, so after parsing it stays null until
     * getMessageList or queryMultiForwardMessageResource rebuilds it.
     */
    private ForwardMessageItemList messageList;
    /**
     * Set by upload. Transient fields are not kept by Java serialization, so callback, queue and
     * uploader start null again after a body is deserialized.
     */
    private transient IUploadBody.IUploadCallBack callback;
    //待上传的文件队列
    private transient ConcurrentLinkedQueue<IFile> pendingFiles = null;
    private transient DefaultUploader uploader;
    /**
     * Comma-joined local message ids or custom types, taken from the MSG_ID_LIST extra.
     * addExtIfNeed writes this format and loadMessagesByIds reads it.
     */
    private String msgIdList;
    /**
     * JSON of the forwarded beans from the AssociateMessageImpl_resource extra. It is the second
     * source getMessageList falls back to.
     */
    private String resourceJson;
    /**
     * Conversation of the message being sent. The uploader works in it, and createAndSendResource
     * stamps it on every packed item.
     */
    private String conversationId;

    /**
     * Private, so outside code builds bodies through newInstance.
     */
    private AssociateMessageBody() {
        super();
        mContentType = "associate/xml";
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }


    /**
     * 获取起始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获取终止时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Fills the upload queue once. If no items are held it loads them from msgIdList, and if there
     * are still none it returns with the queue still null. Otherwise, for each item with a
     * message, it queues the thumbnail and video of a video body, or the upload file of a transmit
     * body. A later call keeps the existing queue, so files already dequeued are not queued again.
     */
    private void collectUploadFiles() {
        if(messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
            loadMessagesByIds(msgIdList);
        }
        if(messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
            return;
        }
        if(pendingFiles == null) {
            pendingFiles = new ConcurrentLinkedQueue<>();
            for(ForwardMessageItem item : messageList.messages) {
                IMMessage message = (IMMessage) item.getMessage();
                if(message == null) {
                    continue;
                }
                IMessageBody body = message.getBody();
                if(body instanceof VideoMessageBody) {
                    pendingFiles.add(((VideoMessageBody) body).getImageBody());
                    pendingFiles.add(((VideoMessageBody) body).getVideoBody());
                } else if(body instanceof TransmitBody) {
                    pendingFiles.add(((TransmitBody) body).getUploadFile());
                }
            }
        }
    }
    /**
     * 获取图片Body
     */
    @Nullable
    public ImageBody getImg() {
        return img;
    }

    public void setImg(ImageBody img) {
        this.img = img;
    }

    /**
     * 获取摘要
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 获取消息分享来源的会话类型
     */
    public int getSourceEntityType() {
        return entityType;
    }

    /**
     * 获取关联消息资源 ID
     */

    public String getRid() {
        return rid;
    }

    private void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Rebuilds messageList from a comma list, keeping its order and using one database query. An
     * id that matches a local message becomes a full item, filled as in newInstance. An id
     * containing UN_FORWARD or UN_CHOSE_FORWARD becomes a placeholder with that custom type, and
     * any other id becomes a LOST_FORWARD item. For example, "a,b" where only a is stored gives a
     * message item, then a lost item. An empty string leaves messageList untouched.
     */
    private void loadMessagesByIds(String msgIds){
        if(!TextUtils.isEmpty(msgIds)) {
            List<String> idList = new ArrayList<>();
            Collections.addAll(idList, msgIds.split(","));
            List<IMMessage> localMessages = MessageDbOperator.getMessageByIds(idList);
            messageList = new ForwardMessageItemList();

            for(String id : idList) {

                IMMessage localMessage = findMessageByLocalId(id, localMessages);
                ForwardMessageItem item = new ForwardMessageItem();
                if(localMessage != null) {
                    item.setMessage(localMessage);
                    messageList.messages.add(item);

                    // This may also set the card image, if none is set yet.
                    fillItemFromMessage(this, item, localMessage);
                } else if(id.contains("UN_FORWARD") || id.contains("UN_CHOSE_FORWARD")) {
                    item.setCustomType(id);
                    messageList.messages.add(item);
                } else {
                    item.setCustomType("LOST_FORWARD|" + 1);
                    messageList.messages.add(item);
                }
            }
        }
    }

    /**
     * Linear search by local id; returns null when no message matches.
     */
    private IMMessage findMessageByLocalId(String localMsgId, List<IMMessage> localMessages) {
        for(IMMessage msg :localMessages) {
            if(msg.getLocalMsgID().equals(localMsgId)) {
                return msg;
            }
        }
        return null;
    }
    /**
     * 获取关联消息
     */

    public ForwardMessageItemList getMessageList() {
        if(messageList == null) {
            if(!TextUtils.isEmpty(msgIdList)) {
                loadMessagesByIds(msgIdList);
            } else if(!TextUtils.isEmpty(resourceJson)) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    ForwardMessageBeanList messages = mapper.readValue(resourceJson, ForwardMessageBeanList.class);
                    messageList = new ForwardMessageItemList();
                    messageList.messages.addAll(convertBeans(messages, getSourceEntityType()));
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
        return messageList;
    }
    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not show
     * here. The items themselves are shared.
     */
    public void setMessageList(ForwardMessageItemList messageList) {
        if(messageList == null) {
            this.messageList = null;
        } else {
            this.messageList = new ForwardMessageItemList();
            this.messageList.messages.clear();
            this.messageList.messages.addAll(messageList.messages) ;
        }
    }



    /**
     * Builds a card from the items chosen for forwarding. Each item with a message gets its time,
     * conversation, ids, sender and content from that message, and the first message carrying a
     * picture sets the card image. For example, items [text, image A, video B] give a copy of A as
     * the image, and B's thumbnail is ignored. Items without a message are kept as they are.
     */
    @NonNull
    public static AssociateMessageBody newInstance(@NonNull List<ForwardMessageItem> messageList, long startTime, long endTime, String title,
                                                   String summary, int sourceEntityType){
        AssociateMessageBody body = new AssociateMessageBody();
        body.messageList = new ForwardMessageItemList();
        body.messageList.messages.addAll(messageList);
        body.startTime = startTime;
        body.endTime = endTime;
        body.title = title;
        body.summary = summary;
        body.entityType = sourceEntityType;

        for(ForwardMessageItem item : messageList) {
            IMMessage message = (IMMessage) item.getMessage();
            if(message == null) continue;

            fillItemFromMessage(body, item, message);

        }

        return body;
    }

    /**
     * Copies what the forwarded view needs from the message into the item. An image is only looked
     * for while the card has none, and it is copied into a new ImageBody, so the card does not
     * hold the source message's ImageBody object.
     */
    private static void fillItemFromMessage(AssociateMessageBody body, ForwardMessageItem item, IMMessage message) {
        item.setTime(message.getTime());
        item.setConversationId(message.getConversationId());
        item.setMsgId(message.getMsgId());
        item.setSender(message.getSender());

        ImageBody image = null;

        IMessageBody sourceBody = message.getBody();
        if(body.getImg() == null) {
            if (sourceBody instanceof ImageBody) {
                image = (ImageBody) sourceBody;
            } else if (sourceBody instanceof VideoMessageBody) {
                image = ((VideoMessageBody) sourceBody).getImageBody();
            } else if (sourceBody instanceof AssociateMessageBody) {
                image = ((AssociateMessageBody) sourceBody).getImg();
            } else if (sourceBody instanceof RichMessageBody) {
                List<ImageBody> images = ((RichMessageBody) sourceBody).getImageBodies();
                if (!images.isEmpty()) {
                    image = images.get(0);
                }
            }
            if (image != null) {
                ImageBody imageBody = new ImageBody();

                imageBody.initFromBody(image);
                body.setImg(imageBody);
            }
        }
        item.setContent(message.getSendContent());


    }
    @Override
    public String getSearchText() {
        return title + "\r\n" + summary;
    }

    /**
     * Entry point from the sender. The callback must be a TransmitMessageSender.UploadCallBack,
     * because its message supplies the conversation. A body that already has a rid reports success
     * at once, with no upload.
     */
    @Override
    public void upload(IUploadCallBack callback) {
        this.callback = callback;
        conversationId = ((TransmitMessageSender.UploadCallBack) this.callback).getMessage().getConversationId();
        if(uploader == null) {
            uploader = new DefaultUploader(conversationId);
        }

        if(TextUtils.isEmpty(getRid())) {
            // Build the queue first, then start the chain; each finished file calls uploadNext
            // again from onSuccess.
            collectUploadFiles();
            uploadNext();
        } else {
            notifySuccess();
        }
    }

    /**
     * A null queue means collectUploadFiles found no items, and the send fails. An empty queue
     * means every file is done, or there were none, and the resource is created next.
     */
    private void uploadNext() {
        if(pendingFiles == null) {
            notifyFail(new IMCoreException("no forward messages to upload"));
            return;
        }
        if(!pendingFiles.isEmpty()) {
            uploadCurrentFile();
        } else {
            createAndSendResource();
        }
    }

    /**
     * The file is peeked, not polled: it stays at the head until onSuccess removes it, and the
     * next upload starts only from there. Registering this body as listener is how the results
     * come back.
     */
    private void uploadCurrentFile() {
        IFile file = pendingFiles.peek();
        uploader.registerUploadListener(this);
        uploader.upload(file);
    }

    /**
     * Runs on the network scheduler. It packs every item's message afresh so the content is
     * current, points each item at the target conversation, then posts all items as one resource.
     * On success the rid is kept, an upload=true extra is added to the sent message and the
     * callback hears success; otherwise it hears the failure. Placeholder items without a message
     * are posted as they stand.
     */
    private void createAndSendResource() {
        Observable<Object> obs = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ForwardMessageBeanList beans = new ForwardMessageBeanList();

                for(ForwardMessageItem item : getMessageList().messages){
                    IMMessage message = (IMMessage) item.getMessage();
                    if(message != null) {
                        message.pack();
                        item.setContent(message.getSendContent());
                        item.setConversationId(conversationId);
                    }
                }
                beans.messages.addAll(messageList.messages);

                try {
                    final ForwardMessageResource mulFwResource = ForwardMessageCom.createMultiForwardMessageResource(beans);
                    if (mulFwResource != null) {
                        setRid(mulFwResource.rid);
                        ((TransmitMessageSender.UploadCallBack) callback).getMessage().addExt(new MessageExtDelayed("upload", "true"));
                        notifySuccess();
                    } else {
                        IMCoreException e1 = new IMCoreException("createMultiForwardMessageResource return null");
                        notifyFail(e1);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    notifyFail(e);
                }
                // The stream completes in every case, since outcomes go through the callback, not
                // the stream.
                subscriber.onCompleted();
            }
        });
        RxJavaUtils.safeSubscribe(obs.subscribeOn(ImComExecutor.getInstance().getNetScheduler()));
    }

    /**
     * Both notifiers do nothing while upload has not set a callback.
     */
    private void notifyFail(Throwable e1) {
        if(callback != null) {
            callback.onFail(e1);
        }
    }
    private void notifySuccess() {
        if(callback != null) {
            callback.onSuccess();
        }
    }
    @Override
    public void onStart(IFile source, String fileUrl) {

    }

    @Override
    public void onProgress(IFile source, long progress, long total, float speed) {

    }

    /**
     * One queued file has finished. The conversation must still be in the cache, or the send
     * fails. The returned dentry fills the file's md5 (only when non-empty), size, dentry id and
     * name; the file is then dequeued and the next upload starts. The cast assumes each queued
     * file is a FileBody.
     */
    @Override
    public void onSuccess(IFile source, Dentry extra) {
        if(Instance.get(ConversationManager.class).getConversationFromCache(conversationId) == null) {
            notifyFail(new IMCoreException("onSuccess but conversation is null"));
            return;
        }
        FileBody fileItem = (FileBody) source;

        if (!TextUtils.isEmpty(extra.getINode().getMd5())) {
            fileItem.setMd5(extra.getINode().getMd5());
        }
        fileItem.setFileSize(extra.getINode().getSize());
        fileItem.setDentryId(extra.getDentryId().toString());
        fileItem.setName(extra.getName());

        pendingFiles.remove(fileItem);

        uploadNext();
    }

    /**
     * A failure of any single file ends the whole send, and that file stays at the head of the
     * queue.
     */
    @Override
    public void onFail(IFile source, Throwable extra) {
        callback.onFail(extra);
    }

    /**
     * Ties the body to its message's extras, always taking the resource JSON from the message. If
     * items are held and the message has no MSG_ID_LIST yet, one is written. Each item adds its
     * local message id, or its custom type when it has no message, joined by commas: two messages
     * give "id1,id2". If no items are held, a non-empty MSG_ID_LIST is stored for getMessageList
     * and collectUploadFiles to load later.
     */
    @Override
    public void addExtIfNeed(IMMessage msg) {
        if(msg == null) {
            return;
        }

        String msgIdList = msg.getExtValue("MSG_ID_LIST");
        String resource = msg.getExtValue("AssociateMessageImpl_resource");
        resourceJson = resource;
        if(messageList != null) {
            if(TextUtils.isEmpty(msgIdList)) {
                this.msgIdList = msgIdList;
                StringBuilder builder = new StringBuilder();
                List<ForwardMessageItem> list = messageList.messages;
                for (int i = 0; i < list.size(); i++) {
                    ForwardMessageItem item = list.get(i);
                    if (i != 0) {
                        builder.append(",");
                    }
                    builder.append(item.getMessage() == null ? item.getCustomType() : ((IMMessage) item.getMessage()).getLocalMsgID());
                }
                MessageExtDelayed ext = new MessageExtDelayed("MSG_ID_LIST", builder.toString());
                msg.addExt(ext);
            }

        } else {
            if(!TextUtils.isEmpty(msgIdList)) {
                this.msgIdList = msgIdList;
            }

        }
    }

    /**
     * Returns false, so this body is not marked for automatic resend.
     */
    @Override
    public boolean isNeedAutoResend() {
        return false;
    }

    /**
     *  查询关联消息。
     * @throws ResourceException
     */
    @NonNull
    public List<ForwardMessageItem> queryMultiForwardMessageResource()throws ResourceException{
        List<ForwardMessageItem> list = new ArrayList<ForwardMessageItem>();
        String rid = getRid();
        if (!TextUtils.isEmpty(rid)) {
            ForwardMessageBeanList beans = ForwardMessageCom.queryMultiForwardMessageResource(rid);

            List<ForwardMessageItem> mulData = convertBeans(beans, getSourceEntityType());
            list.addAll(mulData);
            messageList = new ForwardMessageItemList();
            messageList.messages = mulData;
        }
        return list;
    }

    /**
     * Compares only the card fields and the base fields, ignoring the items, image and rid;
     * hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssociateMessageBody)) return false;
        if (!super.equals(o)) return false;

        AssociateMessageBody that = (AssociateMessageBody) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        if (entityType != that.entityType) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return summary != null ? summary.equals(that.summary) : that.summary == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + entityType;
        return result;
    }


    /**
     * Turns fetched beans into items, in order. A bean with a custom type stays a placeholder with
     * no message, and the others are decoded with the source entity type. If decoding gives null,
     * the item is still kept, without a message. Null or empty input gives an empty list.
     */
    private List<ForwardMessageItem> convertBeans(ForwardMessageBeanList beans, int entityType) {
        List<ForwardMessageItem> list = new ArrayList<>();
        if (beans != null && !ArrayUtils.isEmpty(beans.messages)) {

            for (ForwardMessageBean bean : beans.messages) {
                ForwardMessageItem item = new ForwardMessageItem(bean);
                IMMessage imMessage = null;
                if(TextUtils.isEmpty(bean.getCustomType())) {
                    imMessage = MessageDecoder.parseChatContent(
                            bean.getContent(), bean.getSender(),
                            bean.getMsgId(), bean.getTime(), 0L,
                            bean.getConversationId(), true, entityType);
                }
                if(imMessage != null) {
                    item.setMessage(imMessage);
                }
                list.add(item);
            }
        }
        return list;
    }
}
