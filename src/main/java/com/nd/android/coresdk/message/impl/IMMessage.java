/*
 * Represents one IM message, both as a row of the messages table and as the object passed to the
 * sending layer. A new outgoing message is built from a body and gets a local id plus a sequence
 * number. A message created through the private constructor must have initData called to parse
 * rawMessage into a body, rebuild the header and extension maps from their stored strings, and
 * mark as failed any sending message that is no longer queued. Headers and extensions live in
 * concurrent maps mirrored into headerString and extValues. Changes to local extensions are
 * written to the ext_values column on the IO scheduler, and getSendContent packs the body and
 * headers into the wire text.
 */
package com.nd.android.coresdk.message.impl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.ext.MessageExtHelper;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.interfaces.IMessageDecorator;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.android.coresdk.message.pool.SendingMessagePool;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * INDEX_SQL holds four semicolon-separated statements, each with two %s slots, and is passed as
 * execAfterTableCreated.
 */
@Table(name = IMMessage.TABLE_NAME, execAfterTableCreated = IMMessage.INDEX_SQL)
public class IMMessage implements IMessage, ISendMessage, Serializable {
    private static final long serialVersionUID = 1405873550676904955L;

    public static final String TABLE_NAME = "messages";
    public static final String CONTENT_TYPE = "Content-Type:";
    public static final String HEADER_TIMER = "Message-Timer";
    public static final String HEADER_RECEIVER = "Content-Receivers";
    public static final String HEADER_BURN = "Message-BurnAfterRead";
    public static final String HEADER_SUPPORT_PLATFORM = "Support-Platform";
    public static final String HEADER_BLINK = "Blink-Code";

    /**
     * Sendtype 消息发送类型
     **/
    public static final int SEND_OFFLINE = 0;  //仅离线发送
    /**
     * These are qosFlag values: setBurn forces BURN, and once the flag is BURN, setQosFlag no
     * longer changes it.
     */
    public static final int SEND_ONLINE_ONLY = 1;  //仅在线发送
    public static final int BURN = 2; //阅后即焚消息
    public static final int RECEIPT = 4; //消息回执


    //messages表结构
    public static final String COLUMN_SEQ = "wseq";
    public static final String COLUMN_MSG_ID = "msgId";
    public static final String COLUMN_RAW_MESSAGE = "rawMessage";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_IS_READ = "isRead";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_CONTENT_TYPE = "contentType";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_IS_ACK = "isAck";
    public static final String COLUMN_LOCAL_PATH = "localPath";
    public static final String COLUMN_INBOX_MSG_ID = "inBoxMsgId";
    public static final String COLUMN_EXT_VALUE = "ext_values";
    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_IS_RESEND = "isResend";
    public static final String COLUMN_SEARCH_TEXT = "searchText";
    public static final String COLUMN_LOCAL_MSG_ID = "localMsgId";
    public static final String COLUMN_CONTENT_ENCODING = "contentEncoding";
    public static final String COLUMN_ORIGIN = "origin";
    public static final String COLUMN_FLAG = "flag";
    public static final String COLUMN_REPLACE_ID = "replaceId";
    public static final String COLUMN_MSG_SEQ = "msgSeq";
    public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
    public static final String COLUMN_RECALL_FLAG = "recall_flag";
    public static final String COLUMN_QOSFLAG = "qosflag";

    /**
     * IM消息表索引语句
     */
    public static final String INDEX_SQL = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);" +
            "create index if not exists index_%s on %s (conversationId,time,isRead);" +
            "create index if not exists index_%s_status on %s (status);" +
            "create index if not exists index_%s_type on %s (contentType)";

    /**
     * These transient maps are not columns. initData rebuilds them from headerString and
     * ext_values, and addHeader, setHeaderString, addExt and removeExt keep those strings in step
     * with the maps.
     */
    @Transient
    private final ConcurrentHashMap<String, MessageExt> extMap = new ConcurrentHashMap<String, MessageExt>();
    @Transient
    private final ConcurrentHashMap<String, String> headerMap = new ConcurrentHashMap<>() ;
    /**
     * When set, the decorator's answers replace the built-in logic of getSender, isSaveDb and
     * isFromSelf.
     */
    @Transient
    private transient IMessageDecorator decorator;


    /**
     * 消息 ID，格式为: 时间戳-uuid
     */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_LOCAL_MSG_ID)
    private String localMsgId;

    /**
     * 服务器消息 ID(原始消息id)
     */
    @Column(column = COLUMN_MSG_ID)
    @NotNull
    private long msgId;

    /**
     * 消息序号（排序）
     */
    @Column(column = COLUMN_SEQ)
    private int seq;

    /**
     * 消息序号（排序）
     */
    @Column(column = COLUMN_MSG_SEQ)
    private long msgSeq;

    /**
     * 消息原始内容
     */
    @Column(column = COLUMN_RAW_MESSAGE)
    private String rawMessage;

    /**
     * 消息状态
     */
    @Column(column = COLUMN_STATUS)
    private int status;

    /**
     * Stores 1 for read and 0 for unread, as written by setRead.
     */
    @Column(column = COLUMN_IS_READ)
    private int readState;

    @Column(column = COLUMN_CONTENT_TYPE)
    protected String mContentType;

    @Column(column = COLUMN_FLAG)
    private int flag;

    /**
     * 消息日期
     */
    @Column(column = COLUMN_TIME)
    private long time;

    @Column(column = COLUMN_CONVERSATION_ID)
    protected String mConversationId;

    /**
     * 收件箱消息 ID
     */
    @Column(column = COLUMN_INBOX_MSG_ID)
    private long inboxMsgId = 0;

    /**
     * 发送者
     */
    @Column(column = COLUMN_SENDER)
    protected String mSender;

    /**
     * 是否是断点续传的消息
     */
    @Column(column = COLUMN_IS_RESEND)
    private int resend = 0;

    /**
     * 消息来源渠道（wap/pc/cti等）
     */
    @Column(column = COLUMN_ORIGIN)
    private int messageOrigin = 0;

    @Column(column = COLUMN_ENTITY_GROUP_TYPE)
    private int entityGroupType;

    /**
     * 取自 BoxMessageBody 的 replaceId
     */
    @Column(column = COLUMN_REPLACE_ID)
    private String replaceId = "";

    @Column(column = COLUMN_RECALL_FLAG)
    private int recallFlag = 0;

    @Column(column = COLUMN_QOSFLAG)
    private int qosFlag = SEND_OFFLINE;

    @Column(column = COLUMN_LOCAL_PATH)
    private String localPath;

    @Column(column = COLUMN_CONTENT_ENCODING)
    private String contentEncoding;

    @Column(column = COLUMN_HEADER)
    private String headerString;

    @Column(column = COLUMN_EXT_VALUE)
    private String extValues;

    /**
     * 消息是否已经给过了回执
     */
    @Column(column = COLUMN_IS_ACK)
    @Keep
    private int mIsAck;

    /**
     * 全文搜索文本
     */
    @Column(column = COLUMN_SEARCH_TEXT)
    @Keep
    @Deprecated
    private String searchText;

    /**
     * Not stored; equals treats platform type 3 as a match on msgSeq.
     */
    @Transient
    private int platformType = 0; //平台类型(wap/pc/cti/thirdpty)

    private IMessageBody body;
    private MessageConfig config;

    /**
     * Leaves body and config null. initData must run before body-based calls such as pack,
     * getSearchText or isBurn, while getConfig creates config on demand.
     */
    private IMMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 实例化发送消息.
     * @param body   信息体
     */
    public IMMessage(IMessageBody body) {
        setBody(body);
        // Millisecond clock value, a dash, then a random UUID, which gives each new message its
        // own primary key.
        localMsgId = String.valueOf(System.currentTimeMillis()) + "-" + UUID.randomUUID();
        config = new MessageConfig();
        // The sequence number comes from PubFunction.getMsgSeq; equals relies on it being non-zero
        // for platform-3 matching.
        if (msgSeq == 0) {
            msgSeq = PubFunction.getMsgSeq();
        }
    }

    /**
     * Rejects a null body, then takes mContentType from the body. A BaseBody supplies rawMessage
     * as its content, and a BoxMessageBody also supplies replaceId; any other body is encoded
     * instead.
     */
    private void setBody(IMessageBody body) {
        if (body == null) {
            throw new IllegalArgumentException("message body can't be null");
        }
        this.body = body;
        mContentType = this.body.getContentType();
        if (this.body instanceof BaseBody) {
            this.rawMessage = this.body.getContent();
            if (this.body instanceof BoxMessageBody) {
                this.replaceId = ((BoxMessageBody) this.body).getReplaceId();
            }
        } else {
            this.rawMessage = this.body.encode();
        }
    }

    /**
     * 解析数据库取出的数据
     */
    public void initData() {
        // A stored type of "unknown" is replaced by the Content-Type header parsed from
        // headerString, which can itself be null.
        if ("unknown".equals(mContentType)) {
            mContentType = IMSDKMessageUtils.getHeaderMap(headerString).get("Content-Type");
        }

        IMessageBody tmpBody = Instance.get(MessageBodyParserFactory.class).parse(mContentType, rawMessage);
        // If no parser handles the type, parsing falls back to the "unknown" parser; if that also
        // returns null, setBody throws.
        if (tmpBody == null) {
            tmpBody = Instance.get(MessageBodyParserFactory.class).parse("unknown", rawMessage);
        }
        setBody(tmpBody);
        //处理消息头
        headerMap.clear() ;
        headerMap.putAll(IMSDKMessageUtils.getHeaderMap(headerString)) ;
        // putAll merges into the existing map, so extensions added before initData stay unless the
        // stored JSON has the same key.
        extMap.putAll(MessageExtHelper.unpackExt(extValues));
        // Runs after the maps are filled; it may rewrite the status column and notify the
        // conversation.
        resetStatusIfStuck() ;
        // Runs after unpacking, so a path already in ext_values takes priority over the localPath
        // column.
        addLocalPathExt();
        addBodyExt();

        // Only the exact string "true" enables ordered sending; a missing extension disables it.
        String sendInOrder = getExtValue(MessageExt.KEY_SEND_IN_ORDER);
        getConfig().setSendInOrder("true".equals(sendInOrder));
    }
    
    /**
     * Goes through addExt, so besides adding the entry it also repacks extValues and queues a
     * write of the ext_values column.
     */
    private void addLocalPathExt(){
    	if(!TextUtils.isEmpty(localPath) && !extMap.containsKey(MessageExt.KEY_PATH))
    		addExt(new MessageExt(MessageExt.KEY_PATH, localPath).toLocalDb(true));
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    /**
     * 获取消息对应的执行 id.
     * @return 会话id
     */
    @Override
    public String getConversationId() {
        return mConversationId;
    }

    @Deprecated
    @Override
    public int getSeq() {
        return seq;
    }

    @Override
    public long getInboxMsgId() {
        return inboxMsgId;
    }

    @Override
    public int getResend() {
        return resend;
    }

    @Override
    public void setResendAndSave(int resend) {
        this.resend = resend;
        MessageDbOperator.saveOrUpdate(this);
    }

    @Override
    public int getQosFlag() {
        return qosFlag;
    }

    /**
     * Once qosFlag is BURN it is frozen; for example, setBurn followed by setQosFlag(RECEIPT)
     * leaves BURN.
     */
    public void setQosFlag(int flag) {
        // 阅后即焚不可回执
        if (this.qosFlag != BURN) {
            this.qosFlag = flag;
        }
    }

    @Override
    public String getLocalMsgID() {
        return localMsgId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getSender() {
        return decorator != null ? decorator.getSender() : mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public IMessageBody getBody() {
        return body;
    }

    @Override
    public MessageConfig getConfig() {
        // Created on demand, because messages built through the private constructor start without
        // a config.
        if (config == null) {
            config = new MessageConfig();
        }
        return config;
    }

    @Override
    public void setConfig(MessageConfig config) {
        this.config = config;
    }

    /**
     * Status 2 also sets resend to 1, and moving to another status later does not clear it.
     */
    public void setStatus(int status) {
        this.status = status;
        // 发送失败的消息标记为重发
        if (this.status == 2) {
            resend = 1;
        }
    }

    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public boolean isRead() {
        return readState == 1;
    }

    public void setRead(boolean read) {
        if (read) {
            readState = 1;
        } else {
            readState = 0;
        }
    }

    public boolean isSaveDb() {
        // Without a decorator, a BaseBody decides through isNeedSaveDb and any other body
        // qualifies; in both cases a FROM_SEARCH extension prevents saving.
        return decorator != null ? decorator.isSaveDb() : ((body instanceof BaseBody && ((BaseBody) body).isNeedSaveDb()) || !(body instanceof BaseBody)) && !extMap.containsKey(MessageExt.KEY_FROM_SEARCH);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof IMMessage) {
            if (((IMMessage) obj).localMsgId == null) {
                return false;
            }
            if (((IMMessage) obj).localMsgId.equals(localMsgId)) {
                return true;
            } 
            if (((IMMessage) obj).getConversationId() != null && ((IMMessage) obj).getConversationId().equals(mConversationId)) {
                if (((IMMessage) obj).msgSeq != 0 && msgSeq != 0 && ((IMMessage) obj).msgSeq == msgSeq && ((IMMessage) obj).getPlatformType() == getPlatformType()
                        && getPlatformType() == 3){
                    return true;
                } else if (((IMMessage) obj).time == time && isTerminalStatus(this) && isTerminalStatus((IMMessage) obj)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean isTerminalStatus(IMMessage msg){
    	return msg.getStatus() == 6 || msg.getStatus() == 3 ;
    }

    @Override
    public int hashCode() {
        if (localMsgId != null) {
            return localMsgId.hashCode();
        } else if (msgId > 0) {
            return (int) msgId;
        } else {
            return super.hashCode();
        }
    }

    /**
     * Requires a body. Unlike setBody, it always re-encodes rawMessage, then rebuilds headerString
     * from headerMap.
     */
    public void pack() {
        this.rawMessage = body.encode();
        this.headerString = buildHeaderString();
    }
    
    /**
     * A status-1 message with a conversation id that SendingMessagePool no longer holds is moved
     * to status 2, which also sets resend. Its status column is then updated and its conversation
     * is told through resetMessageStatus.
     */
    private void resetStatusIfStuck(){
    	// 未在发送队列中的发送中消息置为发送失败
    	if(getStatus() == 1 && !TextUtils.isEmpty(mConversationId) && !Instance.get(SendingMessagePool.class).contains(localMsgId)){
    		setStatus(2) ;
            MessageDbOperator.update(this,IMMessage.COLUMN_STATUS);
    		IMConversationImpl conv = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(mConversationId) ;
    		if(conv != null) conv.resetMessageStatus(this);
    	}
    }

    @Override
    public int compareTo(@NonNull IMessage another) {
        if ((time > another.getTime()) || (time == another.getTime() && msgId > another.getMsgId())) {
            return 1;
        } else if (time == another.getTime() && msgId == another.getMsgId()) {
            return 0;
        } else {
            return -1;
        }
    }

    
    @Override
    public String getContentType() {
        return mContentType;
    }

    public void setEntityGroupType(int entityGroupType) {
        // Once entityGroupType holds 2, the BURN value, it can no longer be changed; this is the
        // same guard setQosFlag uses.
        if (this.entityGroupType != BURN) {
            this.entityGroupType = entityGroupType;
        }
    }

    public String getReplaceId() {
        return replaceId;
    }

    public String getDebugString() {
        StringBuilder sb = new StringBuilder() ;
        sb.append("msgid=").append(msgId).append(",")
        .append("conversationId=").append(mConversationId).append(",")
        .append("localMsgId=").append(localMsgId).append(",")
        .append("time=").append(time);
        return sb.toString() ;
    }

    public int getRecallFlag() {
        return recallFlag;
    }

    public void setRecallFlag(int recallFlag) {
        this.recallFlag = recallFlag;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    /**
     * 设置消息ID.
     * @param msgId 消息id
     */
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMessageOrigin(int messageOrigin) {
        this.messageOrigin = messageOrigin;
    }

    public int getMessageOrigin() {
        return messageOrigin;
    }

    public void setMessageEncoding(String encoding) {
        contentEncoding = encoding;
    }

    /**
     * 设置收件箱 msgid.
     * @param msgId 收件箱id
     */
    public void setInBoxMsgId(long msgId) {
        inboxMsgId = msgId;
    }

    @Override
    public String getSendContent() {
        pack() ;
        return CONTENT_TYPE + mContentType + "\r\n" + buildHeaderString() + "\r\n" + rawMessage;
    }

    /**
     * ConcurrentHashMap gives no iteration order, so the header lines can come out in any order.
     */
    private String buildHeaderString(){
        StringBuilder sb = new StringBuilder() ;
        for(Map.Entry<String, String> entry : headerMap.entrySet()){
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append("\r\n") ;
        }
        return sb.toString() ;
    }

    @Override
    public long getMsgSeq() {
        return msgSeq;
    }

    @Override
    public int getConversationType() {
        return entityGroupType;
    }

    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setLocalMessageId(@NonNull String id) {
        localMsgId = id;
    }

    /**
     * 设置消息头信息
     * @param headerString 消息头字符串
     */
    public void setHeaderString(String headerString){
        // The map is replaced by the parsed string, so any header added earlier through addHeader
        // is discarded.
        this.headerString = headerString ;
        headerMap.clear();
        headerMap.putAll(IMSDKMessageUtils.getHeaderMap(this.headerString));
    }

    /**
     * 获取消息头信息
     * @return 消息头字符串
     */
    public String getHeaderString() {
        return headerString;
    }

    /**
     * 获取消息头信息（Blink等）
     * @param key 消息头key信息
     * @return 消息头信息
     */
    public String getHeader(String key) {
        return key == null ? null : headerMap.get(key);
    }

    public void addHeader(String key, String value) {
        // A null key or a null or empty value is ignored; otherwise headerString is rebuilt so the
        // stored text matches the map.
        if(key != null && !TextUtils.isEmpty(value)) {
            headerMap.put(key, value);
            headerString = buildHeaderString();
        }
    }

    public int getDefaultRemainTime() {
        return (body instanceof BaseBody ? ((BaseBody) body).getRemainTime() : 0 );
    }

    /**
     * A BaseBody switches itself to burn and the new content type is picked up, which isBurn later
     * checks for "-burn". qosFlag becomes BURN for any body.
     */
    public void setBurn() {
        if (body instanceof BaseBody) {
           ((BaseBody) body).setBurn();
            mContentType = body.getContentType();
        }
        qosFlag = BURN;
    }

    public String getSearchText(){
        return body.getSearchText();
    }

    public String getRecallMsg() {
        return (body instanceof BaseBody ? ((BaseBody) body).getRecallMsg() : null);
    }

    public ProcessorResult processBusiness() {
        return (body instanceof BaseBody ? ((BaseBody) body).processBusiness(this) : ProcessorResult.CONTINUE);
    }

    @Override
    public String getExtValue(String key) {
    	final MessageExt ext = extMap.get(key);
        return ext != null ? ext.getValue() : null;
    }
    
    @Override
    public void addExt(MessageExt ext){
    	extMap.put(ext.getKey(), ext);
    	extValues = MessageExtHelper.packExt(extMap.values());
    	if(ext.isLocal())
    		persistExtValues();
    	addBodyExt();
    }
    
    private void addBodyExt(){
    	if(body instanceof BaseBody){
    		((BaseBody)body).addExtIfNeed(this);
    	}
    }

    public void addExtValue(@NonNull String key, @NonNull String value, boolean isLocal) {
    	addExt(new MessageExt(key, value).toLocalDb(isLocal)) ;
    }

    /**
     * A null or unknown key is ignored; a database write is queued only when the removed extension
     * was local.
     */
    public void removeExt(String key) {
    	if(key != null){
    		final MessageExt ext = extMap.get(key);
    		if(ext != null){
    			extMap.remove(key) ;
	    		extValues = MessageExtHelper.packExt(extMap.values());
	    		if(ext.isLocal())
	    			persistExtValues();
    		}
    	}
    }
    
    private void persistExtValues() {
    	// Runs on the IO scheduler and repacks extValues there, so the single-column update stores
    	// the map as it is when the task runs rather than when it was queued.
    	RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                extValues = MessageExtHelper.packExt(extMap.values());
                MessageDbOperator.update(IMMessage.this, COLUMN_EXT_VALUE);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * 是否需要自动发起重发
     *
     * @return 是否
     */
    public boolean isNeedAutoResend() {
        // Any body that is not a BaseBody is always resent automatically.
        return !(body instanceof BaseBody) || ((BaseBody) body).isNeedAutoResend();
    }

    @Override
    public boolean isNeedFeedback() {
        return !(body instanceof BaseBody) || ((BaseBody) body).isNeedFeedback();
    }

    public boolean isBurn() {
        // Requires a non-null content type; setBurn on a BaseBody is what normally adds the
        // "-burn" marker.
        return mContentType.contains("-burn");
    }

    public void setDecorator(IMessageDecorator decorator) {
        this.decorator = decorator;
    }

    public boolean isFromSelf() {
        // Without a decorator, the message is from self only when a non-null sender equals the
        // current user URI.
        return decorator != null ? decorator.isFromSelf() : (mSender != null && mSender.equals(IMSDKGlobalVariable.getCurrentUri()));
    }

    @Override
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }



}
