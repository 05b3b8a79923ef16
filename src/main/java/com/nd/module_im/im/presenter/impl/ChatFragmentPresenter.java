/*
 * Presenter base for one chat screen: it owns the displayed message list `mSdpMessages` for a
 * single conversation and keeps it in step with the RecyclerView adapter. That adapter holds one
 * extra row at position 0, so message index i is adapter position i + 1 throughout. Conversation
 * observer events flow into two RxJava subjects: received messages are batched for 300 ms and go
 * to doReceiveMessage, while sends, deletes, recalls and flag changes go one by one to their do*
 * handlers on the main thread. History pages are loaded backwards from the oldest shown message,
 * or forwards from a searched time, and are prepended through appendMessages. Call order matters:
 * onViewAttached, then initArguments, then afterInitConversation once `mConversation` has been set
 * (this class never assigns it), and finally onDestroy. The remaining methods send messages,
 * files, pictures and forwards, handle multi-select and multi-forward, and save drafts and read
 * marks.
 */
package com.nd.module_im.im.presenter.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.singleton.NotifySettingsStore;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.chat.autoplay.AutoPlayUtils;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.presenter.IChatFragmentInfoProvider;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.bottomFunction.creator.IBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageTypeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.ConversationServiceNameManager;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.psp.ui.widget.PspToastHelper;
import com.nd.module_im.search_v2.activity.ChooseContactActivity;
import com.nd.module_im.search_v2.callback.MultiForwardResultHandler;
import com.nd.module_im.search_v2.callback.PersonAndGroupFilter;
import com.nd.module_im.viewInterface.burn.BurnModeHost;
import com.nd.module_im.viewInterface.burn.BurnModeManagerImpl;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.nd.module_im.viewInterface.chat.longClick.LongClickFromProviderUtils;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.module_im.viewInterface.chat.longClick.MultiMenuItem;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.TokenProvider;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage_UploadToServerResponse;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_PerformanceStyle;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.sdk.im.observer.IFlagConversationObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 聊天界面协调器接口-基类
 */
@Keep
public abstract class ChatFragmentPresenter implements IChatFragmentInfoProvider, IChatFragmentPresenter {
    private static final String TAG = "ChatFragmentPresenter";

    /**
     * Holds the latest message that should play a text effect, or null to clear it; being a
     * BehaviorSubject, a late subscriber from getNeedEffectTextMessage still receives the current
     * value. processEffectTextMessage, updateEffectText and clearEffectText are its only writers.
     */
    private BehaviorSubject<ISDPMessage> mEffectTextMessageSubject = BehaviorSubject.create();

    //消费中的会话
    @Nullable
    protected IConversation mConversation;
    //会话列表展示相关
    protected final List<ISDPMessage> mSdpMessages;
    //根据msgId获取消息
    protected final LongSparseArray<ISDPMessage> mMsgList = new LongSparseArray<>();

    /**
     * Marked non-null but first created inside initSubscriber; every observer callback calls
     * initSubscriber before onNext, so it exists by the time an event is pushed.
     */
    @NonNull
    private PublishSubject<MessageOperation> mRealTimePublishSubject;

    /**
     * Subscription of the history page load in flight; doOnGetMoreScrollStateChanged starts
     * another page only once this one reports unsubscribed, which RxJava does after completion or
     * error.
     */
    public Subscription mMoreMessageSubscribe;
	//联系人id
    protected String mContactId;
    //聊天对象名称
    protected String toChatUsername;
    //新消息数量
    protected int mUnreadMessageAmount;

    /**
     * Subscription of the batched received-message pipeline built in initSubscriber; when it is
     * null or unsubscribed, the next event rebuilds the pipeline.
     */
    private Subscription mPostDelaySubscribe;
    /**
     * Subscription of the one-by-one pipeline for send, delete, recall and flag events; its error
     * handler rebuilds it.
     */
    private Subscription mRealTimeSubscribe;
    /**
     * Like mRealTimePublishSubject, replaced with a fresh subject whenever initSubscriber rebuilds
     * the batched pipeline.
     */
    @NonNull
    private PublishSubject<MessageOperation> mPostDelayRefreshSubject;

    /**
     * Subscription of the forward-name prompt in multiForwardMessageChoose, cancelled in
     * onDestroy.
     */
    private Subscription mForwardMsgChooseSubscription;

    /**
     * Debounced subscription created lazily by setMessageReadToService; reset to null on error so
     * that the next call subscribes again.
     */
    private Subscription mSetMsgReadToServiceSub;

    /**
     * Pending display-name lookup from getChatName; cleared when it finishes and cancelled before
     * a new lookup or in onFinished.
     */
    protected Subscription mGetNameSub;
    //多选模式
    protected List<ISDPMessage> mMultiCheckList;
    //转发消息
    protected Subscription mForwardMsgs;
    //发送分享文件
    protected Subscription mSendShareFiles;
    /**
     * Background task of setAllMessageRead, cancelled in onDestroy.
     */
    protected Subscription mSetMsgRead;
    //保存草稿箱
    protected Subscription mSaveDraftSub;
    //会话消息管理
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    //设置已读
    private PublishSubject<ISDPMessage> mSetMsgReadDelayHolder = PublishSubject.create();
    //首条未读消息
    protected ISDPMessage mFirstUnreadMsg;

    /**
     * True until the first page result arrives; afterGetMessage flips it so that repost handling,
     * unread animations and read marking run only for the first page.
     */
    private boolean mFirstIn = true;
    //是否从搜索界面进入
    protected boolean mNaviFromSearch = false;

    /**
     * Set by onViewAttached; most methods dereference it without a check, so the view must be
     * attached before anything else is called.
     */
    protected IView mView;

    /**
     * Carries a fresh copy of the message list after each change reported by mCallback; exposed
     * through getSdpMessagesObs.
     */
    private BehaviorSubject<List<ISDPMessage>> mSdpMessagesSubject = BehaviorSubject.create();

    /**
     * Change listener for the ObservableArrayList made by initMessageList; every mutation of
     * mSdpMessages publishes a snapshot.
     */
    private DataSetObserver mCallback = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // The copy is published rather than the live list, so later mutations of mSdpMessages
            // do not alter a list a subscriber is still holding.
            List<ISDPMessage> messageList = new ArrayList<>();
            messageList.addAll(mSdpMessages);
            mSdpMessagesSubject.onNext(messageList);
        }
    };

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised. A list not wired to mCallback gives getSdpMessagesObs no updates.
     */
    protected List<ISDPMessage> initMessageList() {
        return new ObservableArrayList<>(mCallback);
    }

    /**
     * The contains check (by equals) keeps the selection free of duplicates when the same message
     * is checked twice.
     */
    @Override
    public void checkMessage(ISDPMessage message) {
        if (!mMultiCheckList.contains(message)) {
            mMultiCheckList.add(message);
        }
    }

    /**
     * Removing an unchecked message is a no-op; notifyCheckList also prunes this list when a
     * message is deleted or recalled.
     */
    @Override
    public void unCheckMessage(ISDPMessage message) {
        if (mMultiCheckList.contains(message)) {
            mMultiCheckList.remove(message);
        }
    }

    @Override
    public boolean isMessageChecked(ISDPMessage message) {
        return mMultiCheckList.contains(message);
    }

    @Override
    public int getCheckedCount() {
        return mMultiCheckList.size();
    }

    //会话时间戳显示列表
    private ArrayList<String> mTimeDividers = new ArrayList<>();
    /**
     * Creator classes are kept so that the creators can be built lazily by reflection; either
     * class may be null, in which case the matching observable emits an empty list.
     */
    protected Class<? extends ITopMenuCreator> mTopMenuCreatorClass;
    protected ITopMenuCreator mTopMenuCreator;

    protected Class<? extends IBottomFunctionCreator> mBottomFunctionCreatorClass;
    protected IBottomFunctionCreator mBottomFunctionCreator;
    /**
     * Created in afterInitConversation; sendPic, sendPics and getEmotionType read it without a
     * check, so they need a conversation that initialised successfully.
     */
    protected ChatViewInfo mBurnModeManager;

    /**
     * Registered on the conversation in afterInitConversation and removed in onDestroy. Every
     * callback calls initSubscriber first so that the pipelines exist, or are rebuilt after an
     * error, before it publishes a MessageOperation.
     */
    private IConversationObserver observer = new IFlagConversationObserver() {
        @Override
        public void onMessageSend(ISDPMessage message) {
            // specialProcess lets a subclass consume a message entirely; the base version returns
            // false, so everything is shown.
            if (message != null && !specialProcess(message)) {
                // Effect-text and bubble-animation marks are applied only while the message is
                // still in SEND_SENDING; later onMessageSend calls for the same message with a new
                // status skip them.
                if (message.getStatus() == MessageStatus.SEND_SENDING) {
                    processEffectTextMessage(message);
                    processMsgAnimationMessage(message);
                }
                initSubscriber();
                MessageOperation operation = new MessageOperation(message, MsgOperType.send);
                // Send events go through the unbuffered pipeline so the sender's own bubble
                // updates without the 300 ms batching delay.
                mRealTimePublishSubject.onNext(operation);
            }

        }

        @Override
        public void onMessageReceived(final ISDPMessage message) {
            // A null message, or one claimed by specialProcess, is dropped before any marking or
            // publishing.
            if (message == null || specialProcess(message)) {
                return;
            }
            processEffectTextMessage(message);
            processMsgAnimationMessage(message);
            initSubscriber();
            MessageOperation operation = new MessageOperation(message, MsgOperType.receive);
            // Received messages go to the buffered subject, so a burst is applied as one sorted,
            // diffed batch in doReceiveMessage.
            mPostDelayRefreshSubject.onNext(operation);
        }

        @Override
        public void onMessageDeleted(ISDPMessage message, String conversationId) {
            //消息为空，且回话Id为空，错误提示，ignore
            if (message == null && TextUtils.isEmpty(conversationId)) {
                // Both values missing leaves nothing to act on, so the event is only logged.
                Logger.e("chat", "notify delete message error:empty message and conversationId");
                return;
            }
            // A null message with a conversation id passes through; doDeleteMessage treats a null
            // message as clearing the whole list.
            initSubscriber();
            MessageOperation operation = new MessageOperation(message, MsgOperType.delete);
            mRealTimePublishSubject.onNext(operation);
        }

        @Override
        public void onMessageRecalled(ISDPMessage message) {
            // Recall events carry the recalled message, which doRecallMessage swaps into the row
            // of the original.
            if (message != null) {
                initSubscriber();
                MessageOperation operation = new MessageOperation(message, MsgOperType.recalled);
                mRealTimePublishSubject.onNext(operation);
            }
        }

        @Override
        public void onMessageFlagChanged(ISDPMessage message, int oldFlag, int newFlag, String exStr) {
            if (message != null) {
                // Flag changes replace the stored instance and refresh only that row, through
                // doFlagChanged.
                initSubscriber();
                MessageOperation operation = new MessageOperation(message, MsgOperType.flag_change);
                mRealTimePublishSubject.onNext(operation);
            }
        }
    };

    /**
     * Either creator class may be null. The message list comes from the overridable
     * initMessageList and the selection starts empty.
     */
    public ChatFragmentPresenter(Class<? extends ITopMenuCreator> topMenuCreatorClass, Class<? extends IBottomFunctionCreator> bottomFunctionCreatorClass) {
        mBottomFunctionCreatorClass = bottomFunctionCreatorClass;
        mTopMenuCreatorClass = topMenuCreatorClass;
        mSdpMessages = initMessageList();
        mMultiCheckList = new ArrayList<>();
    }

    /**
     * A valid effect-text message is tagged with the auto-play extra before being published; any
     * other message publishes null, so each new message replaces or clears the previous effect.
     */
    private void processEffectTextMessage(ISDPMessage message) {
        if (MessageUtils.isValidEffectTextMessage(message)) {
            message.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "AutoPlay", false);
            mEffectTextMessageSubject.onNext(message);
        } else {
            mEffectTextMessageSubject.onNext(null);
        }
    }

    private void processMsgAnimationMessage(ISDPMessage message){
        // Blocks on the first emitted setting value, on whatever thread delivered the observer
        // callback, before the message is queued for display.
        boolean shouldAnimation = NotifySettingsStore.getInstance().observeMsgBubbleAnimation().toBlocking().first();
        if (shouldAnimation) {
            AutoPlayUtils.setAutoPlay(message, true);
        }
    }

    /**
     * Undoes the auto-play mark; doReceiveMessage uses it when the view asks for a new-message
     * pop-up instead of scrolling.
     */
    private void clearMsgAnimationExt(ISDPMessage message){
        AutoPlayUtils.setAutoPlay(message, false);
    }

    @Override
    public void onViewAttached(IView view) {
        // Fails fast on a null view with the "mView == null." message, since nearly every other
        // method needs mView.
        mView = ParamUtils.checkNotNull(view, "mView == null.");
    }

    /**
     * Builds the creator once by reflection, passing this presenter to its constructor, and caches
     * it; a null class yields null on every call.
     */
    protected IBottomFunctionCreator getBottomFunctionCreator() {
        if (mBottomFunctionCreatorClass == null) {
            return null;
        } else {
            if (mBottomFunctionCreator == null) {
                mBottomFunctionCreator = ReflectUtils.createByConstructor(mBottomFunctionCreatorClass, this);
            }
            return mBottomFunctionCreator;
        }
    }

    /**
     * Same lazy, cached pattern as the bottom creator, but the constructor is called with no
     * arguments.
     */
    protected ITopMenuCreator getTopMenuCreator() {
        if (mTopMenuCreatorClass == null) {
            return null;
        } else {
            if (mTopMenuCreator == null) {
                mTopMenuCreator = ReflectUtils.createByConstructor(mTopMenuCreatorClass);
            }
            return mTopMenuCreator;
        }
    }

    @Override
    public void onViewDetached() {
        //do nothing
    }

    @Override
    public Observable<List<IChatTopMenu>> getTopMenuObservable() {
        // With no creator, an observable emitting one empty list stands in, so subscribers still
        // get a value and completion.
        return getTopMenuCreator() == null ? Observable.create(new Observable.OnSubscribe<List<IChatTopMenu>>() {
            @Override
            public void call(Subscriber<? super List<IChatTopMenu>> subscriber) {
                subscriber.onNext(new ArrayList<IChatTopMenu>());
                subscriber.onCompleted();
            }
        }) : getTopMenuCreator().create();
    }

    @Override
    public Observable<List<IBottomFunction>> getBottomFunctionObservable() {
        // Empty-list fallback for the bottom functions, mirroring getTopMenuObservable.
        return getBottomFunctionCreator() == null ? Observable.create(new Observable.OnSubscribe<List<IBottomFunction>>() {
            @Override
            public void call(Subscriber<? super List<IBottomFunction>> subscriber) {
                subscriber.onNext(new ArrayList<IBottomFunction>());
                subscriber.onCompleted();
            }
        }) : getBottomFunctionCreator().create();
    }

    @Override
    public void onDestroy() {
        // The observer is removed first so that no new events reach pipelines that are about to be
        // torn down.
        if (mConversation != null) {
            mConversation.removeConversationObserver(observer);
        }

        if (mPostDelaySubscribe != null) {
            mPostDelaySubscribe.unsubscribe();
        }

        if (mRealTimeSubscribe != null) {
            mRealTimeSubscribe.unsubscribe();
        }
        if (mMoreMessageSubscribe != null) {
            mMoreMessageSubscribe.unsubscribe();
        }
        if (mForwardMsgChooseSubscription != null) {
            mForwardMsgChooseSubscription.unsubscribe();
        }
        // The multi-forward name lookup is cancelled only if it is still active.
        if (mMultiForwardGetNameSubscription != null && !mMultiForwardGetNameSubscription.isUnsubscribed()) {
            mMultiForwardGetNameSubscription.unsubscribe();
        }
        if (mForwardMsgs != null) {
            mForwardMsgs.unsubscribe();
        }
        if (mSetMsgRead != null) {
            mSetMsgRead.unsubscribe();
        }
        if (mSaveDraftSub != null) {
            mSaveDraftSub.unsubscribe();
        }
        if (mSetMsgReadToServiceSub != null) {
            mSetMsgReadToServiceSub.unsubscribe();
        }
        if (mSendShareFiles != null) {
            mSendShareFiles.unsubscribe();
        }
        RxJavaUtils.doUnsubscribe(mCheckMultiForwardFileSub);
        // clear() cancels the send and no-disturb tasks but leaves the composite usable, unlike
        // unsubscribe(), which would reject later additions.
        mCompositeSubscription.clear();

        // Scroll and click listeners are detached so the view no longer calls back into this
        // presenter.
        if (mView != null) {
            if (mView.getRvMessages() != null) {
                mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            }
            if (mView.get_tv_new_message() != null) {
                mView.get_tv_new_message().setOnClickListener(null);
            }
        }

        RxJavaUtils.doUnsubscribe(mLoadMultiCheckSub);
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Contact id and display name come from the fragment bundle; a missing name is later
        // resolved by getChatName.
        mContactId = bundle.getString("contactId");
        toChatUsername = bundle.getString("name");
        long multMsgTime = bundle.getLong("PARAM_SEARCHED_MSG_TIME", 0);
        // A nonzero PARAM_SEARCHED_MSG_TIME switches the first load to search mode; the default 0
        // means normal entry.
        mNaviFromSearch = multMsgTime != 0;
    }

    protected void setNoDisturbState(final String conversationId) {

        // An empty conversation id leaves the view's no-disturb state untouched.
        if(TextUtils.isEmpty(conversationId)){
            return;
        }

        // The lookup runs on the IO scheduler and the result is applied on the main thread; it is
        // added to the composite so onDestroy can cancel it.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Boolean isNoDisturb = ConversationUtils.isNoDisturb(conversationId);
                subscriber.onNext(isNoDisturb);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        mView.resetNoDisturb(b);
                    }
        }));

    }

    @Override
    public void afterInitConversation() {
        // Without a conversation the host activity is cast to ChatFragment.ChatUIInterface and
        // told to end the chat, so the host must implement it.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
        } else {
            ChatLog.d("chatLog", "contact:" + mContactId + ",conv:" + mConversation.getConversationId() + ",type:" + mConversation.getEntityGroupTypeValue());

            // The host activity must also implement BurnModeHost, because of this cast.
            mBurnModeManager = new BurnModeManagerImpl(mContactId, (BurnModeHost) mView.getHostActivity());

            // The observer is registered before the adapter and the first page, so messages
            // arriving during the load are not missed.
            mConversation.addConversationObserver(observer);

            // The audio helper and the adapter receive the same live list, so later mutations are
            // visible to both.
            mView.initMultiAudioPlayerHelper(mSdpMessages);

            //message list
            mView.initAdapter(mSdpMessages, mConversation);

            // The unread count is captured before the first page loads, because loading can mark
            // every message read through setAllMessagesRead.
            mUnreadMessageAmount = mConversation.getUnreadMessageAmount();

            //get message
            getMoreMessage(mConversation, null, mNaviFromSearch);

            // No-disturb state is fetched after the message load has been started.
            setNoDisturbState(mConversation.getConversationId());
        }
    }

    @Override
    public boolean specialProcess(ISDPMessage msg) {
        return false;
    }

    /**
     * Builds or rebuilds the two event pipelines; each is recreated only when its subscription is
     * missing or has terminated.
     */
    private void initSubscriber() {
        if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
            mPostDelayRefreshSubject = PublishSubject.create();
            // Receives are buffered in 300 ms windows and empty windows are filtered out. For
            // example, three messages arriving 50 ms apart reach doReceiveMessage as one list with
            // one DiffUtil pass.
            mPostDelaySubscribe = mPostDelayRefreshSubject
                    .buffer(300, TimeUnit.MILLISECONDS)
                    .filter(new Func1<List<MessageOperation>, Boolean>() {

                        @Override
                        public Boolean call(List<MessageOperation> messages) {
                            return !messages.isEmpty();
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<MessageOperation>>() {

                        @Override
                        public void call(List<MessageOperation> messages) {
                            doReceiveMessage(messages);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A TimeoutException is not logged; after any error this subscription
                            // is terminated, and the next observer event rebuilds it.
                            if (throwable != null) {
                                if (!(throwable instanceof TimeoutException)) {
                                    Logger.e("ChatFragmentPresenter", throwable.getMessage());
                                }
                            } else {
                                Logger.w("ChatFragmentPresenter", "subscriberOnReceive throwable is null");
                            }
                        }
                    });
        }


        if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
            mRealTimePublishSubject = PublishSubject.create();
            // onBackpressureBuffer keeps every operation when the main thread falls behind, so no
            // send, delete or recall event is dropped.
            mRealTimeSubscribe = mRealTimePublishSubject
                    .onBackpressureBuffer()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MessageOperation>() {

                        @Override
                        public void call(MessageOperation operation) {
                            if (operation != null) {
                                ISDPMessage message = operation.message;
                                switch (operation.operation) {
                                    case send:
                                        doSendMessage(message);
                                        break;
                                    case status_change:
                                        doStatusChanged(message);
                                        break;
                                    case delete:
                                        doDeleteMessage(message);
                                        // Deleted and recalled messages are also removed from the
                                        // multi-select list, and action buttons are disabled when
                                        // it empties.
                                        notifyCheckList(message);
                                        break;
                                    case recalled:
                                        doRecallMessage(message);
                                        notifyCheckList(message);
                                        break;
                                    case flag_change:
                                        doFlagChanged(message);
                                        break;
                                }
                                // onMessagesChange runs after every operation, whatever its type,
                                // so subclasses see the updated list.
                                onMessagesChange(mConversation, mSdpMessages);
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null) {
                                Logger.e("ChatFragmentPresenter", throwable.getMessage());
                            } else {
                                Logger.w("ChatFragmentPresenter", "subscriberOnReceive throwable is null");
                            }
                            // The terminated subscription now reports unsubscribed, so this call
                            // creates a new subject and subscription for later events.
                            initSubscriber();
                        }
                    });
        }
    }

    /**
     * 加载之前聊天记录
     *
     * @param conversation
     * @param message      加载的第一条消息
     * @param isFromSearch 是否从搜索界面进入
     */
    private void getMoreMessage(final IConversation conversation, final ISDPMessage message,
                                final boolean isFromSearch) {
        // The get-more scroll listener is removed while a page loads so scrolling cannot start a
        // second load; appendMessages adds it back only when a full page returned.
        mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
        Observable<List<ISDPMessage>> moreMessagesObs = getMoreMessagesObs(conversation, message, isFromSearch);
        mMoreMessageSubscribe = moreMessagesObs
                .doOnNext(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        // The conversation's service name is registered in doOnNext, before the
                        // page is handed to the subscriber.
                        ConversationServiceNameManager.INSTANCE.regServiceName(conversation);
                    }
                })
                .compose(RxJavaUtils.<List<ISDPMessage>>applyDefaultSchedulers())
                .subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    public void call(List<ISDPMessage> sdpMessagesList) {
                        afterGetMessage(conversation, sdpMessagesList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
                        // On failure the listener stays removed, so no further paging happens
                        // until the screen reloads.
                        mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
                        ThrowableExtension.printStackTrace(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // On completion the list is made visible and the event pipelines are
                        // ensured, whether or not the page had messages.
                        mView.getRvMessages().setVisibility(View.VISIBLE);
                        initSubscriber();
                    }
                });
    }

    /**
     * In search mode the page is anchored at the searched time read from the fragment arguments
     * and loaded forwards; otherwise it pages backwards from the given message, where null means
     * the newest page.
     */
    @NonNull
    private Observable<List<ISDPMessage>> getMoreMessagesObs(final IConversation conversation, final ISDPMessage message,
                                                             final boolean isFromSearch) {
        if (isFromSearch) {
            Bundle arguments = mView.getFragmentArguments();
            long messageTime = arguments.getLong("PARAM_SEARCHED_MSG_TIME", 0);
            return getMessagesObservable(conversation, messageTime);
        } else {
            return getMessagesObservable(conversation, message);
        }
    }

    /**
     * 收到新消息后刷新list
     *
     * @param messageList
     */
    @Override
    public void doReceiveMessage(List<MessageOperation> messageList) {
        // A copy of the list before the batch, needed as the old side of the DiffUtil comparison.
        List<ISDPMessage> oldMsgList = new ArrayList<>();
        oldMsgList.addAll(mSdpMessages);

        Set<String> replaceIds = new HashSet<>();
        // Decided once, from the size before any additions, so every message in the batch follows
        // the same tip-versus-scroll choice.
        boolean isNeedToPopNewMessage = mView.checkShowPopMessage(mSdpMessages.size());
        boolean isShake = false;
        for (MessageOperation operation : messageList) {
            ISDPMessage message = operation.message;
            if (message == null) {
                continue;
            }
            if (isNeedToPopNewMessage) {
                clearMsgAnimationExt(message);
            }

            //调用控制长消息接口，失败返回（-1）
            if (message instanceof IControlMessage_UploadToServerResponse) {
                if (((IControlMessage_UploadToServerResponse) message).getErrorCode() == -1) {
                    Toast.makeText(mView.getHostActivity(), R.string.im_chat_toast_sync_failure, Toast.LENGTH_SHORT).show();
                } else {
                    //返回错误信息
                    String errorDesc = ((IControlMessage_UploadToServerResponse) message).getErrorDesc();
                    Toast.makeText(mView.getHostActivity(), errorDesc, Toast.LENGTH_SHORT).show();
                }
                continue;
            }

            // A replace id removes the older message with the same id before the new one is added.
            // For example, with [A(replaceId x), B] and incoming C(replaceId x), A is removed, x
            // is recorded, and C is appended.
            String replacedId = message.getReplaceId();
            if (!TextUtils.isEmpty(replacedId)) {
                int replacePosition = replaceMessage(replacedId);
                if (replacePosition != -1) {
                    replaceIds.add(replacedId);
                }
            }
            // addMessage returns false for duplicates, so redelivered messages skip the playlist,
            // shake and animation steps.
            if (addMessage(message)) {
                //添加语音列表
                mView.getMultiAudioPlayerHelper().appendToPlaylist(message);
                if (!isShake && MessageUtils.isShakeMessage(message)) {
                    isShake = true;
                }
                ISDPMessage lastMessage = mView.getLastVisibleMsg();
                // The new-message hint appears only when the incoming message id is greater than
                // that of the last visible message.
                if (lastMessage != null && lastMessage.getMsgId() < message.getMsgId()) {
                    mView.get_tv_new_message().showNewMessageHint();
                }
                liftOnReiceveMessage(message);
            }
        }
        // Sorting restores order after batch appends and replacements, since messages were added
        // at the end regardless of their position.
        Collections.sort(mSdpMessages);

        // Moves are not detected and areContentsTheSame is always true, so the diff yields only
        // inserts and removals; rows of replaced messages are refreshed separately below.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MsgListDiffCallback(oldMsgList, mSdpMessages), false);
        diffResult.dispatchUpdatesTo(mView.getAdapter());

        if (!replaceIds.isEmpty()) {
            // Scanning from the end stops as soon as every recorded replace id has been matched;
            // adapter position i + 1 accounts for the row at position 0.
            int startPosition = mSdpMessages.size() - 1;
            for (int i = startPosition; i >= 0; i--) {
                ISDPMessage message = mSdpMessages.get(i);
                if (replaceIds.contains(message.getReplaceId())) {
                    mView.getAdapter().notifyItemChanged(i + 1);
                    replaceIds.remove(message.getReplaceId());
                    if (replaceIds.isEmpty()) {
                        break;
                    }
                }
            }
        }

        onMessagesChange(mConversation, mSdpMessages);

        if (isShake) {
            Animation shake = AnimationUtils.loadAnimation(mView.getHostActivity(), R.anim.im_chat_shake);
            mView.getRootView().startAnimation(shake);
        }

        // Either the pop-up tip is shown or the list scrolls to adapter position size, which is
        // the last message given the extra row at 0.
        if (isNeedToPopNewMessage) {
            mView.get_tv_new_message().setOnClickListener(mView.getOnTextClick());
            mView.get_tv_new_message().showNewMessageTip();
        } else {
            mView.get_tv_new_message().setVisibility(View.GONE);
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }
        assert mConversation != null;
        boolean isInPause = mView.IsPause();
        // Only the newest message is reported read, and only while the screen is not paused;
        // setMessageReadToService debounces repeated calls.
        if (!isInPause && !mSdpMessages.isEmpty()) {
            setMessageReadToService(mSdpMessages.get(mSdpMessages.size() - 1));
        }

    }

    /**
     * The first call subscribes a 500 ms debounce on the holder subject; later calls only push, so
     * a burst produces one server call for its last message. For example, calls at 0, 200 and 400
     * ms send only the third message, about 900 ms after the first call.
     */
    private void setMessageReadToService(ISDPMessage msg){
        if(mSetMsgReadToServiceSub == null){
            mSetMsgReadToServiceSub = mSetMsgReadDelayHolder.debounce(500, TimeUnit.MILLISECONDS).subscribe(new Subscriber<ISDPMessage>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // RxJava's debounce runs on its default computation scheduler, so
                    // setMessageRead is called off the main thread.
                    ThrowableExtension.printStackTrace(e);
                    //发生异常时，释放订阅，下一轮操作，重新创建订阅
                    mSetMsgReadToServiceSub = null;
                }

                @Override
                public void onNext(ISDPMessage message) {
                    if (mConversation != null) {
                        mConversation.setMessageRead(message);
                    }
                }
            });
        }

        mSetMsgReadDelayHolder.onNext(msg);
    }

    /**
     * A message whose performance-style header has both a dentry id and a service name plays that
     * Lottie animation and skips the text-based animation; any other message falls back to its
     * text.
     */
    private void liftOnReiceveMessage(ISDPMessage message){
        if(isSupportLift()){
            //判断消息中是否有动画信息
            MessageHeader_PerformanceStyle header = message.getHeader(MessageHeader_PerformanceStyle.class);
            if(header != null){
                String dentryId = header.getDentryId();
                String serviceName = header.getServiceName();
                if(!TextUtils.isEmpty(dentryId) && !TextUtils.isEmpty(serviceName)){
                    //播放收到消息的动画类型
                    IChatAnimationFunction func = PluginFunctionProvider.getChatAnimationFunction();
                    if(func != null) {
                        func.playAnimationLottie(mView.getAnimationContainer(), serviceName, dentryId);
                    }
                    return;
                }
            }

            lift(getTextsFromMsg(message));
        }
    }

    /**
     * Empty or null text lists, or a missing animation function, make this a no-op.
     */
    private void lift(List<String> texts){
        if(isSupportLift() && texts != null && !texts.isEmpty()){
            IChatAnimationFunction function = PluginFunctionProvider.getChatAnimationFunction();
            if(function != null) {
                function.checkAndPlayingAnimation(mView.getAnimationContainer(), texts);
            }
        }
    }

    /**
     * 替换消息展示
     *
     * @param replaceMsgId
     * @return
     */
    private int replaceMessage(String replaceMsgId) {
        // Finds the first message with the given replace id, drops it from both the list and the
        // id index, and returns its former index, or -1 when none matches.
        int sdpMessageSize = mSdpMessages.size();
        for (int i = 0; i < sdpMessageSize; i++) {
            ISDPMessage message = mSdpMessages.get(i);
            if (replaceMsgId.equals(message.getReplaceId())) {
                mSdpMessages.remove(message);
                mMsgList.remove(message.getMsgId());
                return i;
            }
        }
        return -1;
    }

    /**
     * 消息去重
     *
     * @param msg
     * @return
     */
    private boolean isContainMsg(ISDPMessage msg) {
        // Received messages are deduplicated by msg id through mMsgList, so a second instance with
        // the same id is rejected; other statuses use equals on the list.
        if (msg.getStatus() == MessageStatus.RECEIVED) {
            return mMsgList.get(msg.getMsgId()) != null;
        } else {
            return mSdpMessages.contains(msg);
        }
    }

    /**
     * 屏幕显示列表新增消息
     *
     * @param msg
     */
    private boolean addMessage(ISDPMessage msg) {
        if (isContainMsg(msg)) {
            return false;
        } else {
            // The newest earlier message carrying a "time" extra gives the baseline for
            // setTimeExtraValue; an empty list uses baseline 0.
            int previousMessageSize = mSdpMessages.size();
            if (previousMessageSize != 0) {
                for (int i = previousMessageSize - 1; i > -1; i--) {
                    ISDPMessage message = mSdpMessages.get(i);
                    if (MessageUtils.hasKey(message, "time")) {
                        long previousTime = message.getTime();
                        // Values above 10,000,000,000 are shifted right by 32 bits, matching the
                        // time reads elsewhere that treat the upper 32 bits as seconds; smaller
                        // values are used unchanged.
                        if (previousTime > 10000000000L) {
                            previousTime = previousTime >> 32;
                        }
                        MessageUtils.setTimeExtraValue(msg, previousTime);
                        break;
                    }
                }
            } else {
                MessageUtils.setTimeExtraValue(msg, 0);
            }
            // List and id index are updated together so isContainMsg and replaceMessage stay
            // consistent.
            mSdpMessages.add(msg);
            mMsgList.put(msg.getMsgId(), msg);
            return true;
        }
    }

    /**
     * 消息列表变换(添加，删除，新回执已读)
     *
     * @param conversation
     * @param messageList
     */
    protected void onMessagesChange(@NonNull IConversation conversation, @NonNull List<ISDPMessage> messageList) {
    }

    /**
     * 发送消息后刷新list
     *
     * @param message
     */
    @Override
    public void doSendMessage(ISDPMessage message) {
        // toastIfSendFail runs first so a failure message appears even when the row already
        // exists.
        toastIfSendFail(message);
        MessageStatus status = message.getStatus();
        // Looked up by equals, so a status update for a message already shown hits its existing
        // row.
        int currentPosition = mSdpMessages.indexOf(message);
        if (currentPosition > -1) {
            // A successful send swaps in the new instance; any other status is copied onto the
            // stored instance, keeping its extras.
            if (status == MessageStatus.SEND_SUCCESS) {
                mSdpMessages.set(currentPosition, message);
            } else {
                mSdpMessages.get(currentPosition).setStatus(status);
            }
            // The "update" payload asks the adapter for a partial rebind of that row at position +
            // 1.
            mView.getAdapter().notifyItemChanged(currentPosition + 1, "update");
        } else if (addMessage(message)) {
            // New messages are inserted at adapter position size, the last slot after the row at
            // position 0.
            mView.getAdapter().notifyItemInserted(mSdpMessages.size());
        }
        // Time extras are recomputed over the whole list after every send, since the new or
        // changed message can affect which labels show.
        setTimeValue(mSdpMessages);
        // Only a newly added message scrolls the list to the bottom; status updates leave the
        // scroll position alone.
        if (currentPosition < 0) {
            mView.getLayoutManager().scrollToPosition(mSdpMessages.size());
        }

        if (status == MessageStatus.SEND_SUCCESS) {
            lift(getTextsFromMsg(message));
        }
    }

    /**
     * if send_error is not null,show send fail toast
     *
     * @param message
     */
    protected void toastIfSendFail(ISDPMessage message) {
        MessageStatus status = message.getStatus();
        // Nothing is shown while the screen is paused or for statuses other than forbidden or
        // failed.
        if ((MessageStatus.SEND_FORBIDDEN == status || MessageStatus.SEND_FAIL == status) && !mView.IsPause()) {
            // A "send_error" extra is shown as is; without one, only a forbidden send calls
            // showForbiddenString, and a plain failure shows nothing.
            if (TextUtils.isEmpty(message.getExtraValue("send_error"))) {
                if (MessageStatus.SEND_FORBIDDEN == status) {
                    showForbiddenString();
                }
            } else {
                String contentToast = message.getExtraValue("send_error");
                PspToastHelper.showToast(mView.getHostActivity(), contentToast);
            }
        }
    }

    @Override
    public void showForbiddenString() {
    }

    /**
     * isStatusChanged
     *
     * @param message
     */
    private void doStatusChanged(ISDPMessage message) {
        // Messages not present in the list are ignored; a match replaces the stored instance and
        // refreshes the whole adapter.
        int currentPosition = mSdpMessages.indexOf(message);
        if (currentPosition >= 0) {
            if (MessageUtils.hasKey(mSdpMessages.get(currentPosition), "time")) {
                message.addExtValue("time", message.getExtraValue("time"),
                        false);
            }
            mSdpMessages.set(currentPosition, message);
            mView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 消息标记变化
     *
     * @param message
     */
    private void doFlagChanged(ISDPMessage message) {
        // Replaces the stored instance and refreshes only its row; unknown messages are ignored.
        int currentPosition = mSdpMessages.indexOf(message);
        if (currentPosition < 0) {
            return;
        }
        mSdpMessages.set(currentPosition, message);
        mView.getAdapter().notifyItemChanged(currentPosition + 1);
    }

    /**
     * 删除单条或者全部信息。
     *
     * @param message
     */
    @Override
    public void doDeleteMessage(ISDPMessage message) {
        //清空操作
        if (message == null) {
            // A null message clears everything: list, more-progress row, and any audio playback.
            mSdpMessages.clear();
            mView.getAdapter().removeMoreProgressBar(true);
            MultiAudioPlayerHelper.stopPlayback();
            mView.getAdapter().notifyDataSetChanged();
            return;
        }
        //删除
        updateTimeDividerOnDelete(message);
        updateTimeExtraValueOnDelete(message);
        int currentPosition = mSdpMessages.indexOf(message);
        if (currentPosition > -1) {
            // The row is removed at position + 1, then the rows at position and position + 1, now
            // the previous and the following message, are rebound with "update" so their time
            // labels refresh.
            mSdpMessages.remove(currentPosition);
            mView.getAdapter().clearLongClickDialog(message);
            if (mConversation != null && message.isFromSelf()) {
                onMessagesChange(mConversation, mSdpMessages);
            }
            mView.getAdapter().notifyItemRemoved(currentPosition + 1);
            if (currentPosition + 1 > 0) {
                mView.getAdapter().notifyItemChanged(currentPosition, "update");
            }
            mView.getAdapter().notifyItemChanged(currentPosition + 1, "update");
        }
        // Audio playback is stopped if this message is playing, even when it was not in the list.
        MultiAudioPlayerHelper.stopIfPlaying(message);
    }

    private void updateTimeDividerOnDelete(ISDPMessage message) {
        // When the deleted message carried a divider and the previous message has none, the
        // previous one gets a divider computed from its own time, upper 32 bits as seconds times
        // 1000 for milliseconds. A message at index 0 leaves nothing to move.
        if (MessageUtils.hasKey(message, "timeDivider")) {
            int index = mSdpMessages.indexOf(message);
            if (index >= 1) {
                ISDPMessage tmp = mSdpMessages.get(index - 1);
                if (tmp != null && !MessageUtils.hasKey(tmp, "timeDivider")) {
                    int[] timeDivider = TimeUtils.getTimeDivider((tmp.getTime() >> 32) * 1000L, System.currentTimeMillis());
                    if (timeDivider != null) {
                        tmp.addExtValue("timeDivider", mView.getHostActivity().getString(
                                ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]], timeDivider[1]), false);
                    }
                }
            }
        }
    }

    private void updateTimeExtraValueOnDelete(ISDPMessage message) {
        // Null or an empty list leaves nothing to adjust.
        if (message == null || mSdpMessages.isEmpty()) {
            return;
        }
        if (MessageUtils.hasKey(message, "time")) {
            int index = mSdpMessages.indexOf(message);
            int lastIndex = mSdpMessages.size() - 1;
            // A time label on the last message needs no handoff; otherwise the following message,
            // if it has no "time" extra, is recomputed with baseline 0.
            if (index == lastIndex) {
                return;
            } else {
                ISDPMessage nextMessage = mSdpMessages.get(index + 1);
                if (!MessageUtils.hasKey(nextMessage, "time")) {
                    MessageUtils.setTimeExtraValue(nextMessage, 0);
                }
            }
        }
    }

    /**
     * 从多选列表中移除消息
     *
     * @param message
     */
    protected void notifyCheckList(ISDPMessage message) {
        // No selection means nothing to prune or disable.
        if (mMultiCheckList == null || mMultiCheckList.isEmpty()) {
            return;
        }
        if (mMultiCheckList.contains(message)) {
            mMultiCheckList.remove(message);
        }
        if (mMultiCheckList.isEmpty()) {
            // Multi-select action buttons are disabled once the last selected message is gone.
            mView.setBtnUnEnable();
        }
    }

    /**
     * 消息撤回
     *
     * @param message
     */
    @Override
    public void doRecallMessage(ISDPMessage message) {
        // finishRecall runs for every recall event, before the check below, so the recall flow
        // ends even when the message is not yet marked recalled.
        MessageRecallProcessor.INSTANCE.finishRecall(mView.getHostActivity(), message);

        // Only messages now reported as recalled change the list.
        if (!MessageUtils.isRecalledMessage(message)) {
            return;
        }

        MultiAudioPlayerHelper.stopIfPlaying(message);

        int currentPosition = mSdpMessages.indexOf(message);
        if (currentPosition > -1) {
            // Inserting the new instance, then removing the old one at the next index, replaces
            // the entry in place; each step notifies mCallback.
            mSdpMessages.add(currentPosition, message);
            //替换数据
            mSdpMessages.remove(currentPosition + 1);
            if (mConversation != null) {
                onMessagesChange(mConversation, mSdpMessages);
            }
            mView.getAdapter().clearLongClickDialog(message);
            mView.getAdapter().notifyItemChanged(currentPosition + 1, "update");
        }
    }

    // 先获取指定时间之后的消息，不足一页时再补充之前的消息。
    private Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation,
                                                                final long specifyTime) {
        // Loads messages later than the searched time, sets time and divider extras, and marks
        // everything read when the screen list is still empty.
        return conversation
                .getLaterMessages(specifyTime, -1)
                .map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> laterMessages) {
                        if (laterMessages != null && !laterMessages.isEmpty()) {
                            setTimeValue(laterMessages);
                            setTimeDivider(laterMessages);
                        }
                        if (mSdpMessages.isEmpty() && null != mConversation) {
                            mConversation.setAllMessagesRead();
                        }
                        return laterMessages;
                    }
                }).map(new Func1<List<ISDPMessage>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<ISDPMessage> laterMessages) {
                        // A non-empty page shorter than CHAT_PAGE is topped up with earlier
                        // messages before its first one, reversed since they are reversed to
                        // oldest-first order. For example, if CHAT_PAGE were 20 and 5 later
                        // messages came back, 15 earlier ones are requested and placed in front.
                        if (!laterMessages.isEmpty() && laterMessages.size() < IMGlobalVariable.CHAT_PAGE) {
                            int earlierMessagesAmount = IMGlobalVariable.CHAT_PAGE - laterMessages.size();
                            ISDPMessage message = laterMessages.get(0);
                            final List<ISDPMessage> messages = new ArrayList<>();
                            List<ISDPMessage> previousMessages = conversation.getEarlierMessages(message,
                                    earlierMessagesAmount);
                            if (previousMessages != null && !previousMessages.isEmpty()) {
                                Collections.reverse(previousMessages);
                                messages.addAll(previousMessages);
                            }
                            messages.addAll(laterMessages);
                            laterMessages = messages;
                        }
                        return laterMessages;
                    }
                });
    }

    @NonNull
    @Override
    public Observable<List<ISDPMessage>> getMessagesObservable(@NonNull final IConversation conversation,
                                                               final ISDPMessage lastMessage) {
        // Loads one backward page on subscribe. The first page, with no lastMessage, grows to
        // cover all unread messages when there are more than a page.
        return Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
            @Override
            public void call(Subscriber<? super List<ISDPMessage>> subscriber) {
                int amount = IMGlobalVariable.CHAT_PAGE;
                int unreadMessageAmount = conversation.getUnreadMessageAmount();
                // For example, if CHAT_PAGE were 20 with 35 unread, 35 are loaded. At or above
                // CHAT_PAGE_MAX the count is capped and the first unread message is recorded for
                // the view.
                if (lastMessage == null && unreadMessageAmount > 0 && unreadMessageAmount > amount) {
                    if (unreadMessageAmount >= IMGlobalVariable.CHAT_PAGE_MAX) {
                        unreadMessageAmount = IMGlobalVariable.CHAT_PAGE_MAX;
                        mFirstUnreadMsg = MessageUtils.getFirstUnreadMessage(conversation.getConversationId());
                    }
                    amount = unreadMessageAmount;
                }

                List<ISDPMessage> messages = conversation.getEarlierMessages(lastMessage, amount);
                if (messages != null && !messages.isEmpty()) {
                    // Reversed to oldest-first before time and divider extras are computed; null
                    // or empty results are emitted unchanged.
                    Collections.reverse(messages);
                    setTimeValue(messages);
                    setTimeDivider(messages);
                }
                subscriber.onNext(messages);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Walks oldest to newest, skipping messages that never show time, and feeds each returned time
     * into the next call as its baseline.
     */
    public void setTimeValue(List<ISDPMessage> messages) {
        long lastTime = 0;
        for (ISDPMessage message : messages) {
            if (MessageUtils.isNoNeedShowTime(message)) {
                continue;
            }
            lastTime = MessageUtils.setTimeExtraValue(message, lastTime);
        }
    }

    /**
     * Walks newest to oldest and clears stale dividers. The first message seen in each bucket,
     * keyed "type-value" from TimeUtils.getTimeDivider, gets the label, so dividers sit on the
     * newest message of their bucket.
     */
    protected void setTimeDivider(List<ISDPMessage> messages) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            ISDPMessage message = messages.get(i);
            message.removeExtraValue("timeDivider", false);
            int[] timeDivider = TimeUtils.getTimeDivider((message.getTime() >> 32) * 1000L,
                    System.currentTimeMillis());
            if (timeDivider == null) {
                continue;
            }
            String key = timeDivider[0] + "-" + timeDivider[1];
            // mTimeDividers persists across pages, so a bucket labelled on an earlier page is not
            // labelled again when older messages load.
            if (!mTimeDividers.contains(key)) {
                mTimeDividers.add(key);
                message.addExtValue(
                        "timeDivider",
                        mView.getHostActivity().getString(ChatFragment.TIME_DIVIDER_STRING_RES[timeDivider[0]],
                                timeDivider[1]), false);
            }
        }
    }

    /**
     * First-load handling: pending reposts from the arguments are sent before the page is appended
     * and scrolled. Afterwards the afterGetMessages hook runs, the tip check is skipped in search
     * mode, and everything is marked read.
     */
    private void firstEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessagesList) {
        disposeRepost();
        boolean isHasData = !ParamUtils.isListEmpty(sdpMessagesList);
        if (isHasData) {
            liftWhenIn(sdpMessagesList);
            appendMessages(conversation, sdpMessagesList);
            doScrollAction(sdpMessagesList);
        } else {
            // An empty first page removes paging and the progress row, since there is nothing
            // older to fetch.
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
        afterGetMessages();
        if (!mNaviFromSearch) {
            mView.doCheckTip();
        }
        setAllMessageRead();
    }

    /**
     * Returns null for burn messages, when lift is unsupported, and for types other than text and
     * rich messages; rich messages use their raw content.
     */
    private String getTextFromMsg(ISDPMessage msg){
        String text = null;
        if(msg != null && isSupportLift() && !msg.isBurn()){
            if(msg instanceof ITextMessage) {
                text = ((ITextMessage)msg).getText();
            } else if (msg instanceof IRichMessage) {
                text = msg.getRawMessage();
            }
        }
        return text;
    }

    /**
     * Yields zero or one string, so lift sees an empty list when there is no usable text.
     */
    private List<String> getTextsFromMsg(ISDPMessage msg) {
        String text = getTextFromMsg(msg);
        List<String> texts = new ArrayList<String>();
        if(!TextUtils.isEmpty(text)){
            texts.add(text);
        }
        return texts;
    }

    /**
     * 首次进入界面时，未读消息的飘动动画
     * @param messages
     */
    private void liftWhenIn(List<ISDPMessage> messages){
        // Unread messages are scanned newest first; the first with a complete performance header
        // plays its Lottie animation and ends the method, so no text animation follows.
        if(isSupportLift() && messages != null && !messages.isEmpty()){
            for(int i = messages.size() - 1; i >= 0; i--) {
                ISDPMessage message = messages.get(i);
                if (!message.isRead()) {
                    //判断消息中是否有动画信息
                    MessageHeader_PerformanceStyle header = message.getHeader(MessageHeader_PerformanceStyle.class);
                    if (header != null) {
                        String dentryId = header.getDentryId();
                        String serviceName = header.getServiceName();
                        if (!TextUtils.isEmpty(dentryId) && !TextUtils.isEmpty(serviceName)) {
                            //播放收到消息的动画类型
                            IChatAnimationFunction func = PluginFunctionProvider.getChatAnimationFunction();
                            if (func != null) {
                                func.playAnimationLottie(mView.getAnimationContainer(), serviceName, dentryId);
                            }
                            return;
                        }
                    }
                }
            }

            // Otherwise the texts of unread plain text messages are collected (rich messages are
            // not) and reversed to newest first before animating.
            List<String> texts = new ArrayList<String>();
            for(ISDPMessage message : messages) {
                if(!message.isRead()) {
                    if(message instanceof ITextMessage) {
                        String text = ((ITextMessage)message).getText();
                        if(!TextUtils.isEmpty(text)) {
                            texts.add(text);
                        }
                    }
                }
            }
            if(!texts.isEmpty()) {
                Collections.reverse(texts);
                lift(texts);
            }
        }
    }

    /**
     * 聊天界面滚动
     *
     * @param sdpMessagesList
     */
    protected void doScrollAction(List<ISDPMessage> sdpMessagesList) {
        // After prepending, the list is scrolled so the previously visible content stays in place.
        int bottomPosition = computeBottomPosition(sdpMessagesList);
        int scrollOffset = computeScrollOffset();
        mView.getLayoutManager().scrollToPositionWithOffset(bottomPosition, scrollOffset);
    }

    private int computeScrollOffset() {
        // Uses the top of child index 1 among the attached views as the offset, or 0 when that
        // child does not exist.
        View topView = mView.getRvMessages().getChildAt(1);
        return topView == null ? 0 : topView.getTop();
    }

    @DebugLog
    private int computeBottomPosition(List<ISDPMessage> messages) {
        int bottomPosition;
        if (mNaviFromSearch) {
            bottomPosition = computeBottomPositionFromSearch(messages);
        } else {
            // Normally the target is the first visible position plus the number of prepended
            // messages plus one; for example, 20 messages loaded while position 0 is first visible
            // gives 21.
            bottomPosition = mView.getLayoutManager().findFirstVisibleItemPosition() + messages.size() + 1;
        }
        return bottomPosition;
    }

    private int computeBottomPositionFromSearch(List<ISDPMessage> messages) {
        Bundle bundle = mView.getFragmentArguments();
        long messageTime = bundle.getLong("PARAM_SEARCHED_MSG_TIME", 0);
        // Starts at 1 for the row at position 0 and counts messages before the first one whose
        // time equals the searched time. For example, times t1, t2, searched gives 3; no match
        // gives size + 1.
        int bottomPosition = 1;
        int size = ParamUtils.isListEmpty(messages) ? 0 : messages.size();
        for (int i = 0; i < size; i++) {
            long multMsgTime = messages.get(i).getTime();
            if (multMsgTime != messageTime) {
                bottomPosition++;
            } else {
                break;
            }
        }
        return bottomPosition;
    }

    private void appendMessages(IConversation conversation, List<ISDPMessage> sdpMessagesList) {
        // A set snapshot of the current list (by hashCode and equals) skips messages already
        // shown.
        Set<ISDPMessage> preMessageList = new HashSet<>(mSdpMessages);
        // Iterating the page from its end and inserting each message at index 0 leaves the page in
        // its original oldest-first order at the top.
        for (int i = sdpMessagesList.size() - 1; i >= 0; i--) {
            ISDPMessage message = sdpMessagesList.get(i);
            if (preMessageList.isEmpty() || !preMessageList.contains(message)) {
                mSdpMessages.add(0, message);
                mMsgList.put(message.getMsgId(), message);
                //添加语音列表
                mView.getMultiAudioPlayerHelper().prependToPlaylist(message);
            }
        }
        // One full adapter refresh follows the whole prepend rather than a notification per
        // insert.
        onMessagesChange(conversation, mSdpMessages);
        mView.getAdapter().notifyDataSetChanged();
        // A full page re-enables paging; a shorter page is treated as the end of history, so the
        // listener and progress row are removed.
        if (sdpMessagesList.size() >= IMGlobalVariable.CHAT_PAGE) {
            mView.getRvMessages().addOnScrollListener(mView.getOnGetMoreScrollListener());
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
    }

    /**
     * Later pages only prepend and scroll; an empty page stops paging.
     */
    private void reEnterAfterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessagesList) {
        boolean isHasData = !ParamUtils.isListEmpty(sdpMessagesList);
        if (isHasData) {
            appendMessages(conversation, sdpMessagesList);
            doScrollAction(sdpMessagesList);
        } else {
            mView.getRvMessages().removeOnScrollListener(mView.getOnGetMoreScrollListener());
            mView.getAdapter().removeMoreProgressBar(!mSdpMessages.isEmpty());
        }
    }

    /**
     * 加载消息后处理
     *
     * @param sdpMessagesList
     */
    @Override
    public void afterGetMessage(IConversation conversation, List<ISDPMessage> sdpMessagesList) {

        // The first page goes through the first-enter path, and each later page goes through the
        // re-enter path.
        if (mFirstIn) {
            mFirstIn = false;
            firstEnterAfterGetMessage(conversation, sdpMessagesList);
        } else {
            reEnterAfterGetMessage(conversation, sdpMessagesList);
        }
    }


    private void disposeRepost() {
        // Each repost key is removed once read so that a later call finds nothing to resend;
        // multiForwardMessageChoose fills this same set of keys for the contact chooser.
        Bundle arguments = mView.getFragmentArguments();
        if (arguments != null) {

            String repostData = null;
            if (arguments.containsKey("repost_data")) {
                repostData = arguments.getString("repost_data");
                arguments.remove("repost_data");
            }

            String repostContentType = null;
            if (arguments.containsKey("repost_content_type")) {
                repostContentType = arguments.getString("repost_content_type");
                arguments.remove("repost_content_type");
            }

            // Checked in this order: a serialized "multi_msg", then shared "files", then
            // "repost_data" with its content type; "repost_data" is consumed even when an earlier
            // key wins.
            if (arguments.containsKey("multi_msg")) {
                ISDPMessage msg = (ISDPMessage) arguments.getSerializable("multi_msg");
                arguments.remove("multi_msg");
                arguments.remove("repost_type");
                sendMessage(msg);
            } else if (arguments.containsKey("files")) {
                sendFiles();
            } else {
                if (!TextUtils.isEmpty(repostData) && !TextUtils.isEmpty(repostContentType)) {
                    int repostType = arguments.getInt("repost_type", 0);
                    arguments.remove("repost_type");
                    ISDPMessage message;
                    // repost_type 1 builds audio, picture or file messages from a path, 2 parses a
                    // message and ignores failures, 0 parses and ends the chat on failure, and 3
                    // sends a JSON array of forwarded messages.
                    switch (repostType) {
                        case 1:
                            doSendMessageFromOtherModule(repostContentType, repostData);
                            break;
                        case 2:
                            message = MessageFactory.parseFromString(repostData);
                            if (message != null) {
                                sendMessage(message);
                            }
                            break;
                        case 0:
                            message = MessageFactory.parseFromString(repostData);
                            if (message != null) {
                                sendMessage(message);
                            } else {
                                ToastUtils.display(mView.getHostActivity(), "forward message error:" + repostData);
                                ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                            }
                            break;
                        case 3:
                            sendMessages(repostData);
                            break;
                    }
                }
                // "repost_datas" is independent of the single repost and sends each parsed entry;
                // unparseable entries yield null, which sendMessage ignores.
                if (arguments.containsKey("repost_datas")) {
                    try {
                        List<String> repostDataList = arguments.getStringArrayList("repost_datas");
                        if (repostDataList == null || repostDataList.isEmpty()) {
                            return;
                        }
                        for (String itemRepostData : repostDataList) {
                            ISDPMessage message = MessageFactory.parseFromString(itemRepostData);
                            sendMessage(message);
                        }
                    } catch (Exception ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                    arguments.remove("repost_datas");
                }
            }
        }
    }

    private void sendFiles() {
        Bundle arguments = mView.getFragmentArguments();
        final ArrayList<String> files = arguments.getStringArrayList("files");
        if (files != null) {
            // Each shared path is sent in the background action; a failing path is logged and the
            // rest still go out.
            mSendShareFiles = RxUtils.startActionWithSubscription(new Action0() {
                @Override
                public void call() {
                    for (String path : files) {
                        try {
                            sendFile(path);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            });
            arguments.remove("files");
        }
    }

    /**
     * 图片，视频，文件
     *
     * @param path
     */
    protected void sendFile(String path) throws Exception {

        // Empty paths, paths rejected by isValidUploadPath, and missing files are skipped
        // silently.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final File file = new File(path);
        //判断是否为有效的上传路径
        if (isValidUploadPath(path) && file.exists()) {
            // Anything BitmapFactory can decode goes out as an original picture; everything else
            // becomes a file message.
            boolean isPicture = isPicture(path);
            if (isPicture) {
                sendPic(path, true);
            } else {
                sendMessage(MessageFactory.createFileMessage(file.getAbsolutePath()).create());
            }
        }
    }

    private boolean isPicture(String path) {
        // Decoding with inJustDecodeBounds reads only the size; BitmapFactory leaves width or
        // height at -1 when it cannot decode the file.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return !(options.outWidth == -1 || options.outHeight == -1);
    }

    protected long isVideo(ContentResolver resolver, String path) {
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID};

        // Looks the path up in the MediaStore video table with LIKE and no wildcards added,
        // returning the first row's _ID, or 0 when none is found; the cursor is closed in every
        // case.
        Cursor cursor = resolver.query(videoUri, projection, MediaStore.Video.Media.DATA + " LIKE ?",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getLong(cursor.getColumnIndex(projection[0]));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 发送图片
     *
     * @param path
     */
    private void sendPic(final String path, final boolean isOriginal) {
        if (!TextUtils.isEmpty(path)) {
            // Burn mode is read on the calling thread before the background action is started.
            final boolean isBurn = mBurnModeManager.isBurnMode();

            Subscription subscription = RxUtils.startActionWithSubscription(new Action0() {
                @Override
                public void call() {
                    try {
                        ISDPMessage pictureMessage;
                        // Non-GIF pictures that are not original use the two-argument factory with
                        // true; GIFs and originals use the one-argument factory.
                        if (!IMFileUtils.isGifFile(path) && !isOriginal) {
                            pictureMessage = MessageFactory.createPictureMessage(path, true).setIsBurn(isBurn).create();
                        } else {
                            pictureMessage = MessageFactory.createPictureMessage(path).setIsBurn(isBurn).create();
                        }
                        sendMessage(pictureMessage);
                    } catch (IMException e) {
                        ThrowableExtension.printStackTrace(e);
                        // The path is attached to the error as its last cause before it is
                        // rethrown into the Rx pipeline.
                        throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, path));
                    }
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    protected void sendPics(ArrayList<String> paths, final boolean isOriginal) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Context context = mView.getHostActivity();
        // The application context and its resolver are captured for the IO-thread work, so the
        // pipeline does not hold the activity.
        final Context appContext = context.getApplicationContext();
        final ContentResolver resolver = appContext.getContentResolver();
        final boolean isBurn = mBurnModeManager.isBurnMode();
        // Paths are processed in order on the IO scheduler; any thrown error ends the sequence, so
        // the paths after a failing one are not sent.
        Subscription subscription = Observable.from(paths).map(new Func1<String, Void>() {
            @Override
            public Void call(String path) {
                if (isPicture(path)) {
                    try {
                        ISDPMessage message;
                        if (IMFileUtils.isGifFile(path) || isOriginal) {
                            message = MessageFactory.createPictureMessage(path).setIsBurn(isBurn).create();
                        } else {
                            message = MessageFactory.createPictureMessage(path, true).setIsBurn(isBurn).create();
                        }
                        sendMessage(message);
                    } catch (IMException e) {
                        ThrowableExtension.printStackTrace(e);
                        throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, path));
                    }
                } else {
                    // A non-picture path that MediaStore knows as a video becomes a video message;
                    // other paths are skipped.
                    long videoId = isVideo(resolver, path);
                    if (videoId > 0) {
                        //视频
                        OutputStream outputStream = null;
                        Bitmap thumbBitmap = null;
                        try {
                            File file = FilePathManager.getImageCacheFile(appContext, UUID.randomUUID() + ".jpg",
                                    true);
                            outputStream = new FileOutputStream(file);
                            // The mini thumbnail is written as a JPEG at quality 80 into a cache
                            // file with a random UUID name, and that file is the video message's
                            // thumbnail.
                            thumbBitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId,
                                    MediaStore.Video.Thumbnails.MINI_KIND, null);
                            if (thumbBitmap == null) {
                                // A missing thumbnail raises VideoFileException, which onError
                                // turns into the invalid-video toast.
                                throw new VideoFileException();
                            }
                            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            thumbBitmap.recycle();
                            ISDPMessage videoMessage = MessageFactory.createVideoMessage(file.getAbsolutePath(), path,
                                    false).setIsBurn(isBurn).setIsSendInOrder(true).create();
                            // Video messages are flagged to send in order and marked with a
                            // "compress" extra before sending.
                            videoMessage.addExtValue("compress", "true", true);
                            sendMessage(videoMessage);
                        } catch (FileNotFoundException e) {
                            ThrowableExtension.printStackTrace(e);
                            throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, path));
                        } catch (IMException e) {
                            ThrowableExtension.printStackTrace(e);
                            throw OnErrorThrowable.from(OnErrorThrowable.addValueAsLastCause(e, path));
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            if (thumbBitmap != null) {
                                thumbBitmap.recycle();
                            }

                        }
                    }
                }
                return null;
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the missing-thumbnail case shows a toast; other failures end the
                        // batch silently.
                        if (e instanceof VideoFileException) {
                            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_video_invalid);
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Marker type that lets onError tell a missing video thumbnail apart from other errors.
     */
    private static class VideoFileException extends IllegalArgumentException {
    }


    /**
     * 发送多条消息
     *
     * @param msgsString
     */
    private void sendMessages(final String msgsString) {
        // Parses a JSON array of forwarded messages on the net scheduler and emits each one built,
        // pausing 200 ms after each emission; sending happens on the main thread.
        mForwardMsgs = Observable.create(new Observable.OnSubscribe<ISDPMessage>() {

            @Override
            public void call(final Subscriber<? super ISDPMessage> subscriber) {
                try {
                    JSONArray JSONArray = new JSONArray(msgsString);
                    int length = JSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject messageJSONObject = JSONArray.getJSONObject(i);
                        ISDPMessage message = ForwardMessageFactory.INSTANCE.create(messageJSONObject);
                        // Entries the factory cannot build are skipped with no pause; a parse
                        // error stops the remaining entries.
                        if (message != null) {
                            subscriber.onNext(message);
                            Thread.sleep(200);
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ISDPMessage>() {
                    @Override
                    public void onCompleted() {
                        // The field is cleared on completion or error so it does not hold a
                        // finished subscription.
                        mForwardMsgs = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mForwardMsgs = null;
                    }

                    @Override
                    public void onNext(ISDPMessage message) {
                        sendMessage(message);
                    }
                });
    }

    /**
     * 发送消息
     *
     * @param sdpMessage
     */
    @Override
    public void sendMessage(ISDPMessage sdpMessage) {
        // A null message, or no conversation yet, sends nothing.
        if (sdpMessage != null && mConversation != null) {
            // Long messages are split with a limit of 1000 passed to splitLongMessage, and each
            // part is sent in order.
            List<ISDPMessage> subMessages = MessageUtils.splitLongMessage(sdpMessage, 1000);
            for (ISDPMessage message : subMessages) {
                mConversation.sendMessage(message);
            }
        }
    }

    @Override
    public void checkConversation() {
        // Ends the chat through the host interface when no conversation was set.
        if (mConversation == null) {
            ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
        }
    }

    @Override
    public void doOnTopMenuItemClicked(IChatTopMenu chatTopMenu) {
        chatTopMenu.onClick(mView.getHostActivity(), mConversation);
    }

    /**
     * 获取单聊消息对象displayName
     */
    @Override
    public void getChatName() {
        // A known name is shown immediately. Otherwise the name is looked up by contact id,
        // cancelling any earlier lookup; with neither value, the title is left alone.
        if (!TextUtils.isEmpty(toChatUsername)) {
            mView.getTvTitle().setText(getChatNameString());
        } else if (!TextUtils.isEmpty(mContactId)) {
            if (mGetNameSub != null) {
                mGetNameSub.unsubscribe();
            }
            mGetNameSub = ContactCacheManagerProxy.getInstance().getDisplayName(getContactCacheType(), mContactId).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {
                    mGetNameSub = null;
                }

                @Override
                public void onError(Throwable throwable) {
                    mGetNameSub = null;
                    mView.getTvTitle().setText(getChatNameString());
                }

                @Override
                public void onNext(CharSequence name) {
                    // The contact id is the fallback title when the looked-up name is empty.
                    toChatUsername = mContactId;
                    if (!TextUtils.isEmpty(name)) {
                        toChatUsername = name.toString();
                    }
                    mView.getTvTitle().setText(getChatNameString());
                }
            });
        }
    }

    @Override
    public CharSequence getChatNameString() {
        // Falls back to the contact id when no display name is known.
        return TextUtils.isEmpty(toChatUsername) ? mContactId : toChatUsername;
    }

    @Override
    public void onFinished() {
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
    }

    @Override
    public List<ISDPMessage> getSdpMessages() {
        // Returns the live list rather than a copy; mutations through it notify mCallback.
        return mSdpMessages;
    }

    @Override
    public Observable<List<ISDPMessage>> getSdpMessagesObs() {
        // Emits snapshot copies; subscribers get the latest one at once because the source is a
        // BehaviorSubject.
        return mSdpMessagesSubject.asObservable();
    }

    @Override
    public List<ISDPMessage> getMultiCheckList() {
        return mMultiCheckList;
    }

    /**
     * 删除多选的消息
     */
    @Override
    public void deleteMultiCheckMessages() {
        // Nothing happens without a selection, a conversation, or a view.
        if (ParamUtils.isListEmpty(mMultiCheckList) || mConversation == null || mView == null) {
            return;
        }
        for (ISDPMessage message : mMultiCheckList) {
            // Rows are removed when the resulting delete events reach doDeleteMessage, which also
            // prunes the selection list.
            mConversation.deleteMessage(message); // 删除聊天记录
        }
        mView.getAdapter().notifyDataSetChanged();
        //返回正常底部二级菜单
        mView.cancelMultiCheckView();
    }

    /**
     * 选择消息
     */
    @Override
    public void onMsgSelected() {
        // Each selected message becomes a JSON object with content, conversation id, msg id,
        // sender and time as a string; a JSON error stops the loop at that message.
        int selectedSize = mMultiCheckList != null ? mMultiCheckList.size() : 0;
        JSONArray msgJsonArray = new JSONArray();
        for (int i = 0; i < selectedSize; i++) {
            try {
                JSONObject msgJsonObject = new JSONObject();
                msgJsonObject.put("content", mMultiCheckList.get(i).getSendContent());
                msgJsonObject.put("conv_msg_id", mMultiCheckList.get(i).getConversationId());
                msgJsonObject.put("msg_id", mMultiCheckList.get(i).getMsgId());
                msgJsonObject.put("sender", mMultiCheckList.get(i).getSender());
                msgJsonObject.put("time", String.valueOf(mMultiCheckList.get(i).getTime()));
                msgJsonArray.put(msgJsonObject);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                break;
            }
        }
        // Any selection is returned to the caller as the result with the conversation id and the
        // host finishes; an empty selection only shows a toast.
        if (msgJsonArray.length() > 0) {
            Intent data = new Intent();
            data.putExtra("msgs", msgJsonArray.toString());
            data.putExtra("convid", mConversation.getConversationId());
            Log.d("SelectMsg", "result:" + msgJsonArray.toString());
            mView.getHostActivity().setResult(Activity.RESULT_OK, data);
            mView.getHostActivity().finish();
        } else {
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_choose_message);
        }
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public boolean isValidUploadPath(String path) {
        // Base policy accepts every path; subclasses may restrict uploads.
        return true;
    }

    private void doSendMessageFromOtherModule(String contentType, String path) {
        // Unknown content types, or empty arguments, send nothing.
        if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            ISDPMessage message;
            if (contentType.equals(ChatFragment.REPOST_CONTENT_TYPE_AUDIO)) {
                message = MessageFactory.createAudioMessage(path).create();
            } else if (contentType.equals(ChatFragment.REPOST_CONTENT_TYPE_IMAGE)) {
                message = MessageFactory.createPictureMessage(path).create();
            } else if (contentType.equals(ChatFragment.REPOST_CONTENT_TYPE_FILE)) {
                message = MessageFactory.createFileMessage(path).create();
            } else {
                return;
            }
            sendMessage(message);
        } catch (final IMException e) {
            ThrowableExtension.printStackTrace(e);
            // The invalid-file toast is posted to the main thread, since this can run on a
            // background thread.
            RxUtils.startActionOnMainThread(new Action0() {
                @Override
                public void call() {
                    ToastUtils.display(mView.getHostActivity(), R.string.im_chat_file_invalid);
                }
            });

        }
    }

    @Override
    public boolean isAllowTimeMessageWithAlarm() {
        // Base class disallows time messages with alarms.
        return false;
    }

    @Override
    public void afterGetMessages() {
    }

    @Override
    public void doOnGetMoreScrollStateChanged(int newState) {
        // A load triggers when scrolling stops with adapter position 0 visible, the row above the
        // messages.
        if (mView.getLayoutManager().findFirstVisibleItemPosition() == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mConversation == null || mSdpMessages.isEmpty()) {
                return;
            }
            // Only one page loads at a time; the next page is anchored on the oldest shown
            // message.
            if (mMoreMessageSubscribe.isUnsubscribed()) {
                getMoreMessage(mConversation, mSdpMessages.get(0), false);
            }

        }
    }

    protected Subscription mCheckMultiForwardFileSub;
    private Subscription mMultiForwardGetNameSubscription;
    private Subscription mLoadMultiCheckSub;

    @Override
    public void unsubscribeMultiForwardFileCheck() {
        // Cancels the file-availability check that doOnMultiForwardClicked may have started.
        RxJavaUtils.doUnsubscribe(mCheckMultiForwardFileSub);
    }

    @Override
    public void doOnMultiForwardClicked() {
        if (mConversation == null || mMultiCheckList == null) {
            return;
        }

        // "KEY_UNFORWARDABLE" marks from earlier attempts are cleared before file messages are
        // checked again.
        final List<IFileMessage> fileList = new ArrayList<>();
        for (ISDPMessage message : mMultiCheckList) {
            if (message instanceof IFileMessage) {
                message.removeExtraValue("KEY_UNFORWARDABLE", false);
                fileList.add(((IFileMessage) message));
            }
        }
        // Without file messages, forwarding starts at once with no network check.
        if (fileList.isEmpty()) {
            startMultiForward();
        } else {
            mView.showProgressDialog();
            mCheckMultiForwardFileSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // A message with no file is marked unforwardable; one with an existing local
                    // copy passes; otherwise a token is fetched synchronously and a missing token
                    // marks it unforwardable.
                    for (IFileMessage fileMessage : fileList) {
                        ISDPFile sdpfile = fileMessage.getFile();
                        if (sdpfile == null) {
                            fileMessage.addExtValue("KEY_UNFORWARDABLE", "true", false);
                        } else {
                            File localFile = MessageUtils.getLocalFile(mView.getHostActivity(), fileMessage);
                            if (localFile != null && localFile.exists()) {
                                Log.w(TAG, "multi forward valid by exist local file");
                            } else {
                                TokenInfo tokenInfo = TokenProvider.INSTANCE.getTokenSync(mConversation.getConversationId(), sdpfile.getUrl(), TransmitFileType.FILE);
                                if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.token)) {
                                    Log.w(TAG, "multi forward invalid by get token failed");
                                    fileMessage.addExtValue("KEY_UNFORWARDABLE", "true", false);
                                }
                            }
                        }
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {

                        @Override
                        public void onCompleted() {
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            mView.dismissProgressDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            // After the check the dialog is closed and forwarding starts; on error
                            // only the dialog is closed.
                            mView.dismissProgressDialog();
                            startMultiForward();
                        }
                    });
        }
    }

    private void startMultiForward() {
        // buildForwardMessages returns the forward list plus a pair of counts; null means nothing
        // can be forwarded.
        Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardMsgs = MessageTypeUtils.buildForwardMessages(mSdpMessages, mMultiCheckList);
        if (forwardMsgs == null) {
            Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
        } else {
            final ArrayList<ForwardMessage> forwardMessages = forwardMsgs.first;
            if (forwardMessages != null) {
                // A single message is checked for forwardability; a non-zero first count shows a
                // confirmation built by getForwardTip before the contact picker opens.
                if (forwardMessages.size() == 1) {
                    final ISDPMessage message = forwardMessages.get(0).getMessage();
                    if (MessageTypeUtils.isNotForwardable(message)) {
                        Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
                    } else if (forwardMsgs.second.first != 0) {
                        new MaterialDialog.Builder(mView.getHostActivity())
                                .title(R.string.im_chat_prompt)
                                .content(MessageTypeUtils.getForwardTip(forwardMsgs.second.first))
                                .negativeText(R.string.im_chat_cancel)
                                .negativeColorRes(R.color.im_chat_gray)
                                .positiveText(R.string.im_chat_ok)
                                .positiveColorRes(R.color.im_chat_light_green)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), message, -1, 25);
                                    }
                                })
                                .build()
                                .show();
                    } else {
                        SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), message, -1, 25);
                    }
                } else {
                    // Several messages need the contact's and the current user's display names,
                    // zipped into one pair, before the confirmation dialog is shown.
                    mMultiForwardGetNameSubscription = Observable.zip(ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(getContactCacheType(), mContactId),
                            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER,
                                    IMGlobalVariable.getCurrentUri()), new Func2<CharSequence, CharSequence, MessageTypeUtils.ForwardNamePair>() {
                                @Override
                                public MessageTypeUtils.ForwardNamePair call(CharSequence charSequence, CharSequence charSequence2) {
                                    return MessageTypeUtils.ForwardNamePair.create(charSequence, charSequence2);
                                }
                            })
                            .subscribe(new Subscriber<MessageTypeUtils.ForwardNamePair>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ThrowableExtension.printStackTrace(e);
                                }

                                @Override
                                public void onNext(MessageTypeUtils.ForwardNamePair forwardNamePair) {
                                    displayConfirmDlg(forwardMsgs, forwardMessages, forwardNamePair.contactName, forwardNamePair.userName);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void doOnMultiForward2EmailClicked() {
        if (mConversation == null) {
            return;
        }

        // Email forwarding needs the email component and its KV provider; without either the click
        // does nothing.
        if (!IMComConfig.isComponentAvailable("com.nd.sdp.component.im-emailplugin")) {
            return;
        }

        IKvDataProvider kvDataProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.android.im.im_email.component.provider.EmailForwardFromImProvider");
        if (kvDataProvider == null) {
            Log.e(TAG, "doOnMultiForward2EmailClicked: provider is null");
            return;
        }

        ImMaterialDialogUtil.showSureDialog(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_prompt), kvDataProvider.getString("prompt"), new ImMaterialDialogUtil.IOnSureDialogListener() {
            @Override
            public void onOk() {
                // On confirmation both names are fetched, and the email forward is sent only if
                // the host activity is still alive.
                Observable.zip(ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(getContactCacheType(), mContactId),
                        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER,
                                IMGlobalVariable.getCurrentUri()), new Func2<CharSequence, CharSequence, MessageTypeUtils.ForwardNamePair>() {
                            @Override
                            public MessageTypeUtils.ForwardNamePair call(CharSequence charSequence, CharSequence charSequence2) {
                                return MessageTypeUtils.ForwardNamePair.create(charSequence, charSequence2);
                            }
                        })
                        .subscribe(new Subscriber<MessageTypeUtils.ForwardNamePair>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            @Override
                            public void onNext(MessageTypeUtils.ForwardNamePair forwardNamePair) {
                                Activity hostActivity = mView.getHostActivity();
                                if (hostActivity != null && !hostActivity.isFinishing()) {
                                    MessageTypeUtils.sendEmailForward(mView.getHostActivity(),
                                            forwardNamePair.contactName,
                                            forwardNamePair.userName,
                                            mConversation,
                                            mSdpMessages,
                                            mMultiCheckList);
                                }
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });

    }

    private void displayConfirmDlg(Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> forwardMsgs,
                                   final ArrayList<ForwardMessage> forwardMessages,
                                   CharSequence contactName, CharSequence userName) {
        // The dialog title combines both names with the second count from the pair.
        final String title = MessageTypeUtils.buildConfirmTitle(mView.getHostActivity(), contactName.toString(),
                userName.toString(), forwardMsgs.second.second, mConversation);

        // A non-zero first count shows a confirmation dialog before the forward is prepared; zero
        // skips straight to it.
        if (forwardMsgs.second.first != 0) {
            new MaterialDialog.Builder(mView.getHostActivity())
                    .title(R.string.im_chat_prompt)
                    .content(MessageTypeUtils.getForwardTip(forwardMsgs.second.first))
                    .negativeText(R.string.im_chat_cancel)
                    .negativeColorRes(R.color.im_chat_gray)
                    .positiveText(R.string.im_chat_ok)
                    .positiveColorRes(R.color.im_chat_light_green)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            multiForwardMessageChoose(forwardMessages, title);
                        }
                    })
                    .build()
                    .show();
        } else {
            multiForwardMessageChoose(forwardMessages, title);
        }
    }

    @Override
    public int getEmotionType() {
        // Returns 6 in burn mode and 14 otherwise.
        return mBurnModeManager.isBurnMode()?6:14;
    }

    @Override
    public int getUnreadMessageAmount() {
        return mUnreadMessageAmount;
    }

    @Override
    public ISDPMessage getFirstUnreadMsgWhenFirstFrameMsgsOutMax() {
        // Set only when the first page was capped at CHAT_PAGE_MAX unread messages; otherwise
        // null.
        return mFirstUnreadMsg;
    }

    @Override
    public void setUnreadMessageAmount(int amount) {
        mUnreadMessageAmount = amount;
    }

    @Override
    public String getContactId() {
        return mContactId;
    }

    private void multiForwardMessageChoose(final ArrayList<ForwardMessage> forwardMessages, final String title) {
        // Finds the first and last non-null messages in the forward list to bound the time range.
        ISDPMessage firstMsg = null;
        ISDPMessage lastMsg = null;
        for (int i = 0; i < forwardMessages.size(); i++) {
            firstMsg = forwardMessages.get(i).getMessage();
            if (firstMsg != null) {
                break;
            }
        }
        for (int i = forwardMessages.size() - 1; i >= 0; i--) {
            ISDPMessage msg = forwardMessages.get(i).getMessage();
            if (msg != null) {
                lastMsg = msg;
                break;
            }
        }
        // When they are the same message, it is forwarded singly, as in startMultiForward.
        if (firstMsg == lastMsg && firstMsg != null) {
            final ISDPMessage finalFirstMsg = firstMsg;
            if (MessageTypeUtils.isNotForwardable(firstMsg)) {
                Toast.makeText(mView.getHostActivity(), R.string.im_chat_multi_forward_can_not_forward, Toast.LENGTH_SHORT).show();
            } else {
                SelectContactManager.startSelectContactActivityByForward(mView.getHostActivity(), finalFirstMsg, -1,
                        25);
            }
        } else {
            final ISDPMessage finalFirstMsg = firstMsg;
            final ISDPMessage finalLastMsg = lastMsg;
            // Otherwise a forward name is requested (the first value is used) and an associate
            // message is built from the list, its time range, the title and the conversation's
            // entity group type.
            mForwardMsgChooseSubscription = MessageTypeUtils.askForwardName(mView.getHostActivity(), 20, forwardMessages).first().
                    observeOn(AndroidSchedulers.mainThread()).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence forwardName) {

                    try {
                        ISDPMessage associateMessage = MessageFactory.createAssociateMessage(forwardMessages,
                                finalFirstMsg.getTime(), finalLastMsg.getTime(), title,
                                forwardName.toString(), mConversation.getEntityGroupTypeValue()).create();
                        Bundle bundle = new Bundle();
                        // The bundle uses the repost keys that disposeRepost reads, so the chosen
                        // chat sends the associate message as "multi_msg".
                        bundle.putString("msg_title", title);
                        bundle.putString("repost_content_type", associateMessage.getContentType());
                        bundle.putInt("repost_type", 1);
                        bundle.putString("repost_data", associateMessage.toString());
                        bundle.putSerializable("multi_msg", associateMessage);
                        ChooseContactActivity.start(mView.getHostActivity(),
                                25,
                                mView.getHostActivity().getString(R.string.im_chat_forward),
                                true,
                                bundle,
                                new PersonAndGroupFilter(),
                                true,
                                null,
                                false,
                                MultiForwardResultHandler.class);
                    } catch (IMException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                }
            });
        }
    }

    @Override
    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        // Subscribers receive the current effect message or null immediately, then later changes.
        return mEffectTextMessageSubject.asObservable();
    }

    @Override
    public void updateEffectText(ISDPMessage message) {
        // Unlike processEffectTextMessage, an invalid message is ignored here rather than clearing
        // the effect.
        if (MessageUtils.isValidEffectTextMessage(message)) {
            mEffectTextMessageSubject.onNext(message);
        }
    }

    @Override
    public void clearEffectText() {
        mEffectTextMessageSubject.onNext(null);
    }

    @Override
    public void setAllMessageRead() {
        // Marks every message read on the IO scheduler; does nothing without a conversation.
        if(mConversation != null){
            if(mSetMsgRead != null && mSetMsgRead.isUnsubscribed()){
                mSetMsgRead.unsubscribe();
            }
            mSetMsgRead = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    mConversation.setAllMessagesRead();
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        }
    }

    @Override
    public void saveDraft(final String content){
        // Draft saving needs a conversation and runs on the IO scheduler.
        if(mConversation == null){
            return;
        }
        if(mSaveDraftSub != null && mSaveDraftSub.isUnsubscribed()){
            mSaveDraftSub.unsubscribe();
        }
        mSaveDraftSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                IConversationExt_Draft extraInfo = getConversation().getExtraInfo(IConversationExt_Draft.class);
                if (extraInfo != null) {
                    //保存草稿
                    if (extraInfo.addDraft(content)) {
                        getConversation().saveOrUpdateExtraInfo(extraInfo);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    @Override
    public void goChatHistoryMsgActivity(ISDPMessage message) {
        // Opens history at the given message; nothing happens without a message or a conversation.
        if (message != null && mConversation != null) {
            String uri = mConversation.getChatterURI();
            ChatHistoryMsgActivity.start(
                    mView.getHostActivity(),
                    uri,
                    mConversation.getConversationId(),
                    message);
        }
    }

    @Override
    public void loadMultiCheckButton() {
        // Any earlier load is cancelled first. mConversation is dereferenced, so a conversation
        // must already exist.
        RxJavaUtils.doUnsubscribe(mLoadMultiCheckSub);
        mView.getHostActivity().getApplicationContext();
        mLoadMultiCheckSub = LongClickFromProviderUtils.getMultiMenuItemObsWithSubscribeOn(mConversation.getConversationId())
                .subscribe(new Subscriber<List<MultiMenuItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(List<MultiMenuItem> multiMenuItems) {
                        mView.onLoadMutliCheckSucs(multiMenuItems);
                    }
                });

    }

    @Override
    public void cancelLoadMultiCheckButton() {
        RxJavaUtils.doUnsubscribe(mLoadMultiCheckSub);
    }

    /**
     * Diff callback for the adapter layout, which has one extra row at position 0 ahead of the
     * messages.
     */
    public static class MsgListDiffCallback extends DiffUtil.Callback {

        private List<ISDPMessage> mOldMsgList;
        private List<ISDPMessage> mNewMsgList;

        public MsgListDiffCallback(List<ISDPMessage> oldMsgList,List<ISDPMessage> newMsgList) {
            mOldMsgList = oldMsgList;
            mNewMsgList = newMsgList;
        }

        @Override
        public int getOldListSize() {
            // Both sizes add one for the row at position 0.
            return mOldMsgList.size()+1;
        }

        @Override
        public int getNewListSize() {
            return mNewMsgList.size()+1;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            // Row 0 matches only row 0; a message never matches it.
            if(oldItemPosition == 0 && newItemPosition == 0){
                return true;
            }

            if(oldItemPosition == 0 || newItemPosition == 0){
                return false;
            }

            // Messages match by equals, shifted by one to skip the row at position 0.
            return mOldMsgList.get(oldItemPosition - 1).equals(mNewMsgList.get(newItemPosition - 1));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents always count as unchanged, so the diff never rebinds rows; callers notify
            // changed rows themselves.
            return true;
        }
    }
}
