/*
 * Adds group-conversation behaviour for GROUP, BIG_CONV and CNF beans on top of the core
 * IMConversationImpl. A ConversationExtManager for the conversation id keeps the "AT" ext in step
 * with messages. Unread at-me messages that arrive add entries, while recalls and read syncs
 * remove them and deleting all messages drops the ext. Before sending, messages with at-uids get
 * QoS flag 4 and file transmits get an uploader; after a successful send the core layer is told to
 * mark delivery or fetch receipt summaries. notifyMessageBeRead publishes receipt counts on
 * receiptSubject. Own messages are recalled through the message service, others through a
 * background DAO call.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.TransmitBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.ReceiptSummary;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.crossprocess.operation.GroupCoreLayerOperator;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.core.im.conversation.recallMessage.RecallMessageDao;
import nd.sdp.android.im.core.im.imCore.messageSender.AtMessageSender;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.transmit.DefaultShareUploader;
import nd.sdp.android.im.core.im.transmit.GroupUploaderFactory;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class IMConversationImpl_GRP extends IMConversationImpl {
    /**
     * Emits batches of receipt counts built in notifyMessageBeRead. Being a PublishSubject, it
     * delivers only to subscribers present at the moment of onNext.
     */
    PublishSubject<List<GroupReceiptSummary>> receiptSubject = PublishSubject.create();
    /**
     * Created in the constructor with the conversation id; it holds this conversation's "AT" and
     * listener exts.
     */
    protected ConversationExtManager mExtManager;

    public IMConversationImpl_GRP(ConversationBean bean) {
        super(bean);
        if(bean == null) {
            throw new IllegalArgumentException("ConversationBean is null");
        } else {
            int entityType = bean.getEntityGroupValue();
            // BIG_CONV and CNF beans are accepted too, despite the exception text; any other type
            // is rejected.
            if(entityType != EntityGroupType.GROUP.getValue() && entityType != EntityGroupType.BIG_CONV.getValue() && entityType != EntityGroupType.CNF.getValue()) {
                throw new IllegalArgumentException("EntityGroupType is not GROUP");
            } else {
                this.mExtManager = new ConversationExtManager(this.getConversationId());
            }
        }
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMessageReceived(IMMessage message) {
        if(message == null) {
            return false;
        } else {
            // A non-empty "LISTEN" ext value revalidates an existing invalid listener ext and
            // saves it. No listener ext is created when none exists.
            if(!TextUtils.isEmpty(message.getExtValue("LISTEN"))) {
                IConversationExt_Listener listenExt = (IConversationExt_Listener)this.mExtManager.getExtraInfo(IConversationExt_Listener.class);
                if(listenExt != null && !listenExt.isValid()) {
                    ((ConversationExt_Listener)listenExt).setListener();
                    this.mExtManager.saveOrUpdate(listenExt);
                }
            }

            ISDPMessage sdpMessage = new SDPMessageImpl(message);
            MessageHeader_At header = sdpMessage.getHeader(MessageHeader_At.class);
            // Only unread at-me messages are added to the AT ext; already-read ones leave it
            // unchanged. This runs before the base class processes the message.
            if(header != null && header.isAtMe() && !message.isRead()) {
                this.updateAtMessage(message, true);
            }

            return super.onMessageReceived(message);
        }
    }

    @Override
    protected boolean subClassProcessMessageSend(IMMessage message) {
        return false;
    }

    /**
     * add true appends the message to the AT ext and false removes it, then the ext is saved.
     * Nothing happens if the conversation has no AT ext.
     */
    private void updateAtMessage(IMMessage message, boolean add) {
        ConversationExt_At conversationExt_At = (ConversationExt_At)this.mExtManager.getExtraInfo(IConversationExt_At.class);
        if(conversationExt_At != null) {
            if(add) {
                conversationExt_At.addAtMessage(MessageTransfer.translate(message));
            } else {
                conversationExt_At.removeAtMsg(MessageTransfer.translate(message));
            }

            this.mExtManager.saveOrUpdate((IConversationExt)conversationExt_At);
        }

    }

    @Override
    public String getConversationId() {
        return this.mBean.getConversationId();
    }

    @Override
    public boolean recallMessage(IMessage msg) {
        if(msg != null) {
            // The sender is compared with the current user's uri, ignoring case. Own messages get
            // recall flag 1 and go to the message service; others go to the DAO recall in the
            // background.
            if(IMSDKGlobalVariable.getCurrentUri().equalsIgnoreCase(msg.getSender())) {
                ((IMMessage)msg).setRecallFlag(1);
                IMCore.instance.getMessageService().recallMessage((ISendMessage)msg);
            } else {
                this.recallMessageAsync(msg);
            }
        }

        // Returns false on every path. The outcome is carried by recall flags and
        // onMessageRecalled instead.
        return false;
    }

    /**
     * A DaoException with code "IMG/PERMISSION_DENIED" gives flag 7; any other failure gives flag
     * 3. onMessageRecalled then runs as after a recall, so an at-me message is also removed from
     * the AT ext.
     */
    private void markRecallFailed(final IMessage imMessage, Throwable throwable) {
        if(throwable instanceof DaoException) {
            if(((DaoException)throwable).getExtraErrorInfo().getCode().equalsIgnoreCase("IMG/PERMISSION_DENIED")) {
                ((IMMessage)imMessage).setRecallFlag(7);
            } else {
                ((IMMessage)imMessage).setRecallFlag(3);
            }
        } else {
            ((IMMessage)imMessage).setRecallFlag(3);
        }

        this.onMessageRecalled((IMMessage)imMessage);
    }

    private void recallMessageAsync(final IMessage imMessage) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if(Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    String chatterUri = IMConversationImpl_GRP.this.getChatterURI();
                    // The message time is passed to the DAO as a decimal string.
                    String msgTime = "" + imMessage.getTime();
                    long msgId = imMessage.getMsgId();
                    RecallMessageDao recallMessageDao = new RecallMessageDao(chatterUri, msgTime, msgId);
                    recallMessageDao.recall();
                    subscriber.onNext(Boolean.valueOf(true));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Throwable throwable = e;
                    ThrowableExtension.printStackTrace(throwable);
                    IMConversationImpl_GRP.this.markRecallFailed(imMessage, throwable);
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            {
                if(Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // The callbacks are empty; failures are already handled in markRecallFailed, and
            // subscribing is what starts the DAO call on the back scheduler.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }

    @Override
    public void onMessageRecalled(IMMessage message) {
        ISDPMessage sdpMessage = new SDPMessageImpl(message);
        MessageHeader_At header = sdpMessage.getHeader(MessageHeader_At.class);
        if(header != null && header.isAtMe()) {
            this.updateAtMessage(message, false);
        }

        this.commonProcessOnMessageRecalled(message);
    }

    @Override
    public boolean deleteAllMessages() {
        // The whole AT ext is deleted before the common deletion, so no at-me entries outlive the
        // messages.
        IConversationExt atExt = this.mExtManager.getExtraInfoByKey("AT");
        if(atExt != null) {
            this.mExtManager.delete(atExt);
        }

        return this.commonProcessOnDeleteAllMessages();
    }

    @Override
    public IMessage getConversationLastMessage() {
        IMessage lastMessage = null;
        // An empty cache triggers a database read that resetLastMsg stores. If the database has no
        // message, the read repeats on the next call.
        if(this.mLastMessage.get() == null) {
            lastMessage = MessageDbOperator.getLatestMessage(this.getConversationId());
            this.resetLastMsg((IMMessage)lastMessage);
        } else {
            lastMessage = this.mLastMessage.get();
        }

        return lastMessage;
    }

    @Override
    public void syncReadMessage(long msgId) {
        super.syncReadMessage(msgId);
        ConversationExt_At exts = (ConversationExt_At)this.mExtManager.getExtraInfoByKey("AT");
        // The ext is saved only when it is valid and a matching message id was actually removed
        // from it.
        if(exts != null && exts.isValid() && exts.removeByMsgId(msgId)) {
            this.mExtManager.saveOrUpdate(exts);
        }

    }

    /**
     * True only when the locally known group, whose gid is parsed from the chatter uri, has the
     * Burn policy. An unknown group gives false.
     */
    private boolean markUnreadAsRead() {
        long convGid = StringUtils.getLong(this.getChatterURI());
        Group grp = _IMManager.instance.getMyGroups().getLocalGroupByGid(convGid);
        return grp != null && grp.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    public void notifyMessageBeRead(List<ReceiptSummary> receiptSummaries) {
        if(!ArrayUtils.isEmpty(receiptSummaries)) {
            List receipts = new ArrayList();
            Iterator iterator = receiptSummaries.iterator();

            while(iterator.hasNext()) {
                ReceiptSummary receipt = (ReceiptSummary)iterator.next();
                long convMsgId = receipt.getConvMsgId();
                IMMessage msg = MessageDbOperator.getMessageByMsgId(this.getConversationId(), convMsgId);
                // Only own messages with QoS flag 4, which initMessageParam sets for messages with
                // at-uids, get receipt counts. The unread count is stored as the "receipt" ext
                // value, and other summaries in the batch are skipped.
                if(msg != null && msg.isFromSelf() && msg.getQosFlag() == 4) {
                    int unreadNum = receipt.getUnreadNum();
                    msg.addExtValue("receipt", "" + unreadNum, true);
                    GroupReceiptSummary grpReceipt = new GroupReceiptSummary();
                    grpReceipt.msgId = convMsgId;
                    grpReceipt.unreadCount = unreadNum;
                    receipts.add(grpReceipt);
                }
            }

            // Nothing is emitted when no summary matched a message.
            if(!ArrayUtils.isEmpty(receipts)) {
                this.receiptSubject.onNext(receipts);
            }

        }
    }

    @Override
    protected void initMessageParam(@NonNull IMMessage msg) {
        super.initMessageParam(msg);
        ISDPMessage sdpMsg = new SDPMessageImpl(msg);
        // Messages saved to the database start at QoS flag 0. A following at-uid check may raise
        // this to 4, so at-uids win.
        if(msg.isSaveDb()) {
            msg.setQosFlag(0);
        }

        MessageHeader_At atHeader = sdpMsg.getHeader(MessageHeader_At.class);
        if(atHeader != null && atHeader.getAtUids() != null && atHeader.getAtUids().length > 0) {
            // Flag 4 asks for read receipts, and the body's sender is switched to AtMessageSender
            // for these messages.
            msg.setQosFlag(4);
            ((BaseBody)msg.getBody()).setSender(new AtMessageSender());
        }

        IMessageBody body = msg.getBody();
        // Only transmit bodies whose content type is FILE get an uploader.
        if(body instanceof TransmitBody && ContentType.getTypeByString(body.getContentType()) == ContentType.FILE) {
            IUploader uploader = null;
            // The group-specific uploader comes from the factory. If the group is not known
            // locally or the factory returns null, a DefaultShareUploader for this conversation is
            // used, with the chatter uri as its gid.
            Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(this.getChatterURI()));
            if(group != null) {
                uploader = GroupUploaderFactory.getUploader(group);
            }

            if(uploader == null) {
                uploader = new DefaultShareUploader(this.getConversationId());
                ((DefaultShareUploader)uploader).setGid(this.getChatterURI());
            }

            ((TransmitBody)body).setUpLoader(uploader);
        }

    }

    @Override
    public void onMessageSend(IMMessage message) {
        super.onMessageSend(message);
        // Only successful sends proceed, and only messages that carry an at header.
        if(message.getStatus() == MessageStatus.SEND_SUCCESS.getValue()) {
            ISDPMessage msg = new SDPMessageImpl(message);
            MessageHeader_At header = msg.getHeader(MessageHeader_At.class);
            if(header != null) {
                // A sent message that also mentions the sender is marked read and delivered at
                // once. Otherwise a receipt summary is requested for its message id.
                if(header.isAtMe()) {
                    IMCore.instance.getMessageService().markMessageRead(message);
                    ArrayList convMsgInfos = new ArrayList();
                    convMsgInfos.add(new ConvMsgInfo(message.getMsgId(), message.getSender()));
                    GroupCoreLayerOperator.markDeliveredConvMessage(this.getConversationId(), convMsgInfos);
                } else {
                    GroupCoreLayerOperator.getConvMsgReceiptSummary(this.getConversationId(), new long[]{message.getMsgId()});
                }
            }
        }

    }

    @Override
    public String getEntityGroupId() {
        return this.mBean.getContactId();
    }

    @Override
    public boolean deleteMessage(IMessage message) {
        return this.commonProcessOnDeleteMessage(message);
    }

    @Override
    protected List<IMMessage> getEarlierMessages(long curSeq, int nCount) {
        // In Burn-policy groups every unread message from the read cursor on is returned, ignoring
        // curSeq and nCount. Other groups page normally through the base class.
        return this.markUnreadAsRead()?MessageDbOperator.getAllUnreadMessage(this.mBean.getConversationId(), this.mBean.getReadCursor()):super.getEarlierMessages(curSeq, nCount);
    }
}
