/*
 * Adapter that exposes an IMMessage as an ISDPMessage and IRecallMessage, with the body cast to T
 * and the message headers held as parsed objects keyed by their class. The constructor parses the
 * header string once through MessageHeaderFactory. After that, getHeader(Class) and createHeader
 * work on this map, while getHeader(String) reads the raw message. toString writes selected fields
 * and the forwardable headers as JSON, and parseFromString rebuilds a message from that JSON.
 * initSendHeader copies send-time headers, and any at user IDs, back onto the wrapped message
 * before it is sent.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeaderFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISDPMessage的实现类<br>
 * 如果需要个性化扩展，请继承这个类
 */
@SuppressWarnings("unchecked")
public class SDPMessageImpl<T extends IMessageBody> implements ISDPMessage, IRecallMessage {

    /**
     * The cast in the constructor is unchecked, so a body of the wrong type only fails where a
     * subclass uses mBody as T.
     */
    protected T mBody;

    IMMessage message;

    /**
     * One header object per concrete class; if two header keys map to the same class, the later
     * one parsed replaces the earlier.
     */
    private ConcurrentHashMap<Class<? extends BaseMessageHeader>, BaseMessageHeader> headers
            = new ConcurrentHashMap<>();

    public SDPMessageImpl(IMMessage message) {
        this.message = message;
        mBody = (T) this.message.getBody();
        // Headers are parsed only here, so later changes to the message's header string are not
        // reflected in the map.
        headers.putAll(parseHeaders(this.message.getHeaderString()));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public String getContentEncoding() {
        return message.getContentEncoding();
    }

    @Override
    public String getConversationId() {
        return message.getConversationId();
    }

    /**
     * 返回消息的LocalMsgID，客户端消息唯一对象id
     *
     * @return 返回消息本地ID
     */
    @Override
    public String getLocalMsgID() {
        return message.getLocalMsgID();
    }

    @Override
    public <Header extends BaseMessageHeader> Header getHeader(Class<Header> headerClass) {
        // Returns null when no header of that class was parsed or created; it never creates one.
        return (Header) headers.get(headerClass);
    }

    @Override
    public String getHeader(String header) {
        return message.getHeader(header);
    }

    @Override
    public <Header extends BaseMessageHeader> Header createHeader(Class<Header> headerClass) {
        // Returns the existing header, or builds one through its no-arg constructor and registers
        // it; if instantiation throws, null is returned and nothing is stored.
        BaseMessageHeader baseMessageHeader = headers.get(headerClass);
        if (baseMessageHeader == null) {
            try {
                baseMessageHeader = headerClass.newInstance();
                headers.put(headerClass, baseMessageHeader);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (Header) baseMessageHeader;
    }

    @Override
    public boolean isBurn() {
        return message.isBurn();
    }

    @Override
    public long getMsgId() {
        return message.getMsgId();
    }

    @Override
    public long getTime() {
        return message.getTime();
    }

    /**
     * 获取发消息的用户id
     */
    @Override
    public String getSender() {
        return message.getSender();
    }

    @Override
    @NonNull
    public MessageStatus getStatus() {
        return MessageStatus.getType(message.getStatus());
    }

    @Override
    public void setStatus(MessageStatus status) {
        if (status != null) {
            message.setStatus(status.getValue());
        }
    }

    @Override
    public String getRawMessage() {
        return message.getRawMessage();
    }

    @Override
    public boolean isRead() {
        // A wrapper without a message counts as read.
        return message == null || message.isRead();
    }


    /**
     * 增加扩展字段
     *
     * @param key     键 ,<strong>调用此接口,ExtKey必填</strong>
     * @param value   值 ,<strong>调用此接口,value必填</strong>
     * @param isDelay 是否延时计算
     */
    @Override
    public void addExtValue(@NonNull String key, @NonNull String value, boolean isDelay) {
        message.addExtValue(key, value, isDelay);
    }

    /**
     * 移除一个的扩展字段
     *
     * @param key         要移除的key
     * @param isImmediate 当前实现中未使用
     */
    @Override
    public void removeExtraValue(@NonNull String key, boolean isImmediate) {
        message.removeExt(key);
    }

    /**
     * 获取扩展字段
     *
     * @param key 键，<strong>必填<strong/>
     * @return 根据key获取的扩展字段
     */
    @Override
    public String getExtraValue(@NonNull String key) {
        return message.getExtValue(key);
    }

    /**
     * 消息比较方法，按内部的IMMessage进行比较
     */
    @Override
    public int compareTo(@NonNull ISDPMessage msg) {
        // The argument is cast to SDPMessageImpl, so comparing with another ISDPMessage
        // implementation throws ClassCastException.
        return this.message.compareTo(((SDPMessageImpl) msg).message);
    }

    @Override
    public String getContentType() {
        return message.getContentType();
    }

    @Override
    public String toString() {
        // The keys written here are the ones parseFromString reads back; only forwardable headers
        // are included, so non-forwardable headers are lost on a round trip.
        JSONObject object = new JSONObject();
        try {
            object.put("rawMessage", message.getRawMessage());
            object.put("contentType", message.getContentType());
            object.put("contentEncoding", message.getContentEncoding());
            object.put("msgId", message.getMsgId());
            object.put("time", message.getTime());

            String localPath = message.getExtValue("local_path");
            if (!TextUtils.isEmpty(localPath)) {
                object.put("localPath", localPath);
            }
            object.put("messageStatus", message.getStatus());

            StringBuilder builder = new StringBuilder();
            for (BaseMessageHeader header : headers.values()) {
                if (header.isForwardable()) {
                    header.appendHeader(builder);
                }
            }
            object.put("messageHeader", builder.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Returns null for an empty string, malformed JSON, or a body that the parser factory cannot
     * build; msgId and time written by toString are not read back.
     */
    public static SDPMessageImpl parseFromString(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        SDPMessageImpl result = null;
        try {
            JSONObject object = new JSONObject(message);
            String rawMessage = object.optString("rawMessage");
            String contentType = object.optString("contentType");

            IMessageBody body = Instance.get(MessageBodyParserFactory.class)
                    .parse(contentType, rawMessage);
            if (body == null) {
                return null;
            }

            IMMessage imMessage = new IMMessage(body);
            imMessage.setHeaderString(object.optString("messageHeader"));
            // Built after setHeaderString, so this instance's header map holds the saved headers.
            result = new SDPMessageImpl(imMessage);
            // Set after construction, which is fine because the wrapper reads status and encoding
            // through to imMessage.
            imMessage.setStatus(object.optInt("messageStatus"));
            imMessage.setMessageEncoding(object.optString("contentEncoding"));
            String localPath = object.optString("localPath");
            if (!TextUtils.isEmpty(localPath)) {
                imMessage.addExt(new MessageExtDelayed("local_path", localPath));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getReplaceId() {
        return message.getReplaceId();
    }

    @Override
    public int getRecallFlag() {
        return message.getRecallFlag();
    }

    @Override
    public void setRecallFlag(int recallFlag) {
        message.setRecallFlag(recallFlag);
    }

    @Override
    public boolean isFromSelf() {
        return message.isFromSelf();
    }

    @Override
    public String getSendContent() {
        return message.getSendContent();
    }


    @Override
    public boolean isSearch() {
        // Any non-empty FROM_SEARCH extension value marks the message as coming from search.
        return !TextUtils.isEmpty(message.getExtValue("FROM_SEARCH"));
    }

    public int getDefaultRemainTime() {
        return message.getDefaultRemainTime();
    }

    @Override
    public boolean isNeedNotify() {
        int messageOrigin = message.getMessageOrigin();
        // 来源为3或5的消息不需要通知
        return !(messageOrigin == 3 || messageOrigin == 5);
    }


    @Override
    public EntityGroupType getEntityGroupType() {
        Integer type = message.getConversationType();
        return EntityGroupType.getType(type);
    }

    @Override
    public int getFlag() {
        return message.getFlag();
    }

    /**
     * 是否需要保存图片key
     *
     * @return true:需要保存；false:不需要保存
     */
    public boolean isSavePictureKey() {
        // True only for image or video bodies on messages that are not burn-after-reading.
        return (mBody instanceof ImageBody || mBody instanceof VideoMessageBody) && !isBurn();
    }

    private ConcurrentHashMap<Class<? extends BaseMessageHeader>, BaseMessageHeader> parseHeaders(String headerString) {
        // Keys the factory returns no header for are dropped; an empty header string yields an
        // empty map.
        ConcurrentHashMap<Class<? extends BaseMessageHeader>, BaseMessageHeader> headers = new ConcurrentHashMap<>();
        Map<String, String> headerMap = IMSDKMessageUtils.getHeaderMap(headerString);
        for (String key : headerMap.keySet()) {
            BaseMessageHeader header = Instance.get(MessageHeaderFactory.class).getHeader(key);
            if (header != null) {
                header.setValue(headerMap.get(key));
                headers.put(header.getClass(), header);
            }
        }

        return headers;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both delegate to the wrapped message, so two wrappers of equal
        // IMMessages are equal and hash alike.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SDPMessageImpl)) {
            return false;
        }

        SDPMessageImpl impl = (SDPMessageImpl) obj;
        return message.equals(impl.message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    public ISDPMessage cloneMessage() {
        // Only the body is passed to the new IMMessage, and the clone is built reflectively from
        // the runtime class, so any subclass needs a constructor that takes a single IMMessage.
        IMMessage msg = new IMMessage(mBody);
        return ReflectUtils.createByConstructor(this.getClass(), new Object[]{msg});
    }

    public void initSendHeader() {
        for (BaseMessageHeader header : headers.values()) {
            // Only headers flagged add-on-send are copied; an at header also fills the config's at
            // user IDs, which AtMessageSender checks before parsing Content-At.
            if (header.isAddOnSend()) {
                message.addHeader(header.getKey(), header.getHeaderString());
                if (header instanceof MessageHeader_At) {
                    message.getConfig().at(((MessageHeader_At) header).getAtUids());
                }
            }
        }
    }
}
