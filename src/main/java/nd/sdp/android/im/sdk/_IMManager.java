/*
 * Front door of the IM SDK: a single enum instance that starts the group, friend and
 * official-account managers, registers system-message handlers, and hands out conversations,
 * friends, groups and message events. Most calls delegate to core singletons reached through
 * Instance.get and convert core conversation and message types to the SDK's own through
 * ConversationTransfer and MessageTransfer. Its one piece of state is a shared BehaviorSubject of
 * the conversation list, created lazily by getObservableConversations and fed by a background
 * pipeline. stopIM or a pipeline error drops that subject, so the next request builds a new one.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;
import android.util.Log;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.business.ip.IpLocationInfo;
import com.nd.android.coresdk.business.ip.LoginDetailInfo;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SysMsgProcessorFactory;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.im.friend.sdk.FriendSyner;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.android.im.core.im.DbUpgradeListener;
import nd.sdp.android.im.core.im.conversation.ConversationTransfer;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.messageBody.SMPNoDisturbChanged;
import nd.sdp.android.im.core.im.search.MessageSearchBuilder;
import nd.sdp.android.im.core.noDisturb.NoDisturb;
import nd.sdp.android.im.core.noDisturb.NoDisturbImpl;
import nd.sdp.android.im.core.search.DataBusiness;
import nd.sdp.android.im.core.search.DataBusinessImpl;
import nd.sdp.android.im.core.utils.CustomeLoggerImpl;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.plugin.PluginManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.friend.FriendManager;
import com.nd.im.friend.sdk.MyFriends;
import com.nd.im.friend.sdk.MyFriendsImpl;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.dataProvider.ChatMessageManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverImpl;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPNtfGroupDismissed;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.psp.PspManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * IM的管理类
 */
public enum _IMManager{
    /**
     * An enum with one constant, so the JVM creates exactly one manager on first use and the
     * constructor runs once.
     */
    instance;

    public final static String TAG = "_IMManager";
    /**
     * Latest conversation list shared by all subscribers; null until first requested, and null
     * again after stopIM or a failed load. Readers copy it into a local first because another
     * thread may null it.
     */
    private BehaviorSubject<List<IConversation>> conversationsSubject = null;

    /**
     * Runs when the enum is first touched, so the two businesses are registered even for calls
     * made before init.
     */
    _IMManager(){
        Instance.get(CoreBusinessManager.class).registerBusiness(NoDisturb.class, NoDisturbImpl.class);
        Instance.get(CoreBusinessManager.class).registerBusiness(DataBusiness.class, DataBusinessImpl.class);
    }

    /**
     * The group, friend and official-account managers are started before the system-message
     * handlers are injected, and ChatMessageManager is initialised last, after the plugins and the
     * custom logger.
     */
    public void init(Context ctx){
        GroupManager.getInstance().init(ctx);
        FriendManager.getInstance().init();
        PspManager.getInstance().init();

        Instance.get(CoreBusinessManager.class).registerBusiness(NoDisturb.class, NoDisturbImpl.class);
        Instance.get(CoreBusinessManager.class).registerBusiness(DataBusiness.class, DataBusinessImpl.class);

        //对免打扰消息进行处理
        HashMap<String,Class> map=new HashMap<>();
        map.put("POL_ND_CHANGE",SMPNoDisturbChanged.class);
        // A group's new members ("GRP_MB_ADDED"): the group joined, or the members added to it.
        map.put(SMPGroupMemberAdded.Command, SMPGroupMemberAdded.class);
        // A group's name, introduction or policies changed ("GRP_INFO_CHANGED"): the group read again from the server.
        map.put(nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged.Command, nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged.class);
        // Members removed or gone ("GRP_MB_DELETED", "GRP_MB_EXIT"); the user removed from a group, or the group dismissed.
        map.put(SMPGroupMemberDeleted.Command, SMPGroupMemberDeleted.class);
        map.put(SMPGroupMemberExit.Command, SMPGroupMemberExit.class);
        map.put(SMPNtfGroupMemberDeleted.Command, SMPNtfGroupMemberDeleted.class);
        map.put(SMPNtfGroupDismissed.Command, SMPNtfGroupDismissed.class);
        // Members given another role ("GRP_MB_ROLE_CHANGED"): administrators appointed or taken back, a new owner.
        map.put(SMPGroupMemberRoleChanged.Command, SMPGroupMemberRoleChanged.class);
        // This injection happens only inside init, so these commands have handlers registered by
        // this class only once init has run.
        SysMsgProcessorFactory.getInstance().injectContainer(map);

        Instance.get(PluginManager.class).init(ctx);
        LogUtils.setCustomLogger(new CustomeLoggerImpl());
        ChatMessageManager.getInstance().init();
    }

    /**
     * Stores the new subject in the field before subscribing, so a caller looping in
     * getObservableConversations sees a non-null field as soon as this returns; the actual load
     * runs on the background scheduler and fills the subject later.
     */
    private void initConversationSubject(){
        //保存最近一次会话列表，供多次订阅
        final BehaviorSubject<List<IConversation>> subject = conversationsSubject = BehaviorSubject.create();

        // Fetching ConversationManager inside the Observable moves even that lookup onto the
        // background scheduler.
        Observable.create(new Observable.OnSubscribe<ConversationManager>() {
            @Override
            public void call(Subscriber<? super ConversationManager> subscriber) {
                subscriber.onNext(Instance.get(ConversationManager.class));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .flatMap(new Func1<ConversationManager, Observable<List<IIMConversation>>>() {
                    @Override
                    public Observable<List<IIMConversation>> call(ConversationManager conversationManager) {
                        // Every list this stream emits is translated and pushed to the subject, so
                        // emissions after the first reach current subscribers as updates.
                        return conversationManager.getConversations();
                    }
                })
                .observeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Subscriber<List<IIMConversation>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("ConversationTransfer", "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("ConversationTransfer", "onError: " + e.getMessage());
                        e.printStackTrace();
                        // Clears the field only if it still points at this subject, so a newer
                        // subject built after stopIM is left alone; the next
                        // getObservableConversations then starts a fresh load.
                        if(conversationsSubject == subject) {
                            conversationsSubject = null;
                        }
                        // Current subscribers receive the error, and because a BehaviorSubject
                        // stays in its error state, anyone subscribing later through an Observable
                        // already handed out gets the same error.
                        subject.onError(e);
                    }

                    @Override
                    public void onNext(List<IIMConversation> conversationList) {
                        Log.d("ConversationTransfer", "onNext: " + conversationList.size());
                        // Lists from a pipeline whose subject has been replaced or cleared are
                        // dropped here instead of being pushed to the stale subject.
                        if(conversationsSubject == subject) {
                            List<IConversation> tConversationList = ConversationTransfer.translate(conversationList);
                            subject.onNext(tConversationList);
                        }
                    }
                });
    }

    /**
     * 获取会话实例
     * @param convId 会话id
     * @return 会话实例
     */
    public IConversation getConversation(final String convId) {
        // Looks up by id only and never creates a conversation; the translated result is returned
        // as it is.
        IConversation conversation = null;
        IIMConversation iimConversation = Instance.get(ConversationManager.class).getConversation(convId);
        conversation = ConversationTransfer.translate(iimConversation);
        return conversation;
    }

    /**
     * 获取会话实例
     * @param uri 实体uri
     * @param type 实体类型
     * @return 会话实例
     */
    public IConversation getConversation(String uri, EntityGroupType type){
        if(type == null || uri == null){
            return null;
        }
        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        IConversation iConversation = null;
        // An existing conversation for this entity is always used first; creation is attempted
        // only when this lookup finds none.
        IIMConversation iimConversation = conversationManager.getConversationByUri(uri, type.getValue());
        if(iimConversation == null){
            // A group needs its local record: the uri is read as a numeric gid and the group's
            // convid is reused. For example, uri "123" with no conversation, and local group 123
            // with convid "c1" that the manager lacks and that is not a department, yields a new
            // conversation "c1" for uri "123".
            if(type == EntityGroupType.GROUP){
                long gid = StringUtils.getLong(uri);
                MyGroups myGroups = getMyGroups();
                Group group = myGroups.getLocalGroupByGid(gid);
                // Without a local group there is no convid to use, so null is returned instead of
                // creating a conversation.
                if(group == null){
                    return null;
                }
                iimConversation = conversationManager.getConversation(group.getConvid());
                if(iimConversation != null){
                }else if(group.getTag() == GroupTag.DEPARTMENT.getValue()){
                    myGroups.checkGroupConvType(group);
                }else{
                    iimConversation = conversationManager.createConversation(group.getConvid(), uri, type.getValue());
                }
            }else{
                // Non-group entities pass a null convid, so the conversation is created from uri
                // and type alone.
                iimConversation = conversationManager.createConversation(null, uri, type.getValue());
            }
        }
        iConversation = ConversationTransfer.translate(iimConversation);
        return iConversation;
    }

    /**
     * 删除会话
     * @param uri 实体uri
     */
    public void removeConversation(final String uri){
        // The removal runs on the background scheduler, so this method returns before it finishes.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Instance.get(ConversationManager.class).removeConversation(uri);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()));
    }

    /**
     * 获取所有的最近联系人会话
     * @return 会话列表
     */
    public List<IConversation> getAllConversations(){
        // A one-time synchronous snapshot, unlike getObservableConversations, which keeps pushing
        // later lists.
        List<IIMConversation> iimConversationList = Instance.get(ConversationManager.class).getAllRecentConversations();
        List<IConversation> iConversationList = ConversationTransfer.translate(iimConversationList);
        return iConversationList;
    }

    /**
     * 获取消息会话列表
     * @return 消息会话列表的Observable
     * 每订阅一次会将当前全部的IConversation封装成一个集合，然后调用Subscriber的onNext方法
     * 当会话列表被改变后，订阅者会收到onNext推送
     * 参见{@link IConversation}
     */
    public Observable<List<IConversation>> getObservableConversations(){
        BehaviorSubject<List<IConversation>> subject;
        // Loops because the pipeline's onError, on the background thread, can set the field back
        // to null between building the subject and reading it; the local copy guarantees that a
        // non-null subject is returned.
        while((subject = conversationsSubject) == null) {
            initConversationSubject();
        }
        // The subject replays the latest list to each new subscriber. Each emission is copied into
        // a new ArrayList for each subscriber, so one subscriber changing its list does not change
        // what the others receive.
        return subject.asObservable().map(new Func1<List<IConversation>, List<IConversation>>() {
            @Override
            public List<IConversation> call(List<IConversation> iConversations) {
                List<IConversation> result = new ArrayList<IConversation>();
                result.addAll(iConversations);
                return result;
            }
        });
    }

    /**
     * 获得好友类
     * @return 好友类
     */
    public MyFriends getMyFriends() {
        return MyFriendsImpl.getInstance();
    }

    /**
     * 获取群组类
     * @return 群组类
     */
    public MyGroups getMyGroups(){
        return MyGroups.getInstance();
    }

    /**
     * 启动IM组件
     * @return true
     */
    public Boolean startIM() {
        // Always returns true; syncing the no-disturb settings is the only start step.
        NoDisturbManager.INSTANCE.sync();
        return true;
    }

    /**
     * 停止IM组件
     * @return true
     */
    public Boolean stopIM() {
        // Clears the no-disturb, conversation-translation and file-session caches, then closes
        // friend sync and destroys its database helper; the return value is always true.
        NoDisturbManager.INSTANCE.clear();
        ConversationTransfer.clear();
        SessionProvider.instance.clear();
        FriendSyner.getInstance().close();
        FriendDbUtils.getInstance().destroy();
        // Nulling the subject makes any pipeline still running drop its lists and makes the next
        // getObservableConversations load afresh.
        conversationsSubject = null;
        return true;
    }

    /**
     * 注册IM观察者
     * @param observer IM观察者
     */
    public void addIMObserver(IIMObserver observer) {
        // Observers are kept in a static holder, so they belong to the whole process rather than
        // to this manager.
        IMObserverImpl.ObserverHolder.addIMObserver(observer);
    }

    /**
     * 移除IM观察者
     * @param observer IM观察者
     */
    public void removeIMObserver(IIMObserver observer) {
        IMObserverImpl.ObserverHolder.removeIMObserver(observer);
    }

    /**
     * 获取被踢下线的消息
     * @return Observable of ForceOffline 被踢Event
     */
    public Observable<Void> getForceOfflineObservable() {
        return MessageDispatcher.instance.getForceOffline();
    }

    /**
     * 监听IM连接状态变化
     * @return Observable of IMConnectionStatus
     * @see IMConnectionStatus
     */
    public Observable<IMConnectionStatus> getIMConnectionStatusObservable() {
        // Maps each integer status from the dispatcher to its IMConnectionStatus, one for one.
        return MessageDispatcher.instance.getIMConnectionStatus().flatMap(new Func1<Integer, Observable<IMConnectionStatus>>() {
            @Override
            public Observable<IMConnectionStatus> call(Integer status) {
                return Observable.just(IMConnectionStatus.getStatus(status));
            }
        });
    }

    /**
     * 获取IM当前连接状态
     * @return IM当前连接状态
     * @see IMConnectionStatus
     */
    public IMConnectionStatus getIMConnectStatus() {
        // Reads the connection service at call time; getIMConnectionStatusObservable follows
        // changes instead.
        int status = CoreSdkImpl.getConnectService().getConnectionStatus();
        return IMConnectionStatus.getStatus(status);
    }

    /**
     * 获取服务器时间
     * @return 服务器时间
     */
    public long getServerTime() {
        return IMServerTimeUtil.getInstance().computeServerTime();
    }

    /**
     * 数据库升级提示监听
     *
     * @param listener 监听器，{@code NULL} 表示移除监听器
     */
    public void setDbUpdateListener(IIMDbUpgradeListener listener) {
        // A single static slot: setting a listener replaces any earlier one for the whole process.
        DbUpgradeListener.listener = listener;
    }

    /**
     * 获取AI助手会话列表
     * @return 会话列表
     */
    public List<IConversation> getAllAgentConversation(){
        List<IIMConversation> iimConversations = Instance.get(ConversationManager.class).getAllAgentConversation();
        List<IConversation> iConversations = ConversationTransfer.translate(iimConversations);
        return iConversations;
    }

    /**
     * 创建会话，第一个参数为空时，根据uri创建会话
     * @param convId 会话id
     * @param uri 实体uri
     * @param type 实体类型
     * @param messageEntity 消息实体类型，为空时不指定
     * @return 会话实例
     */
    public IConversation createConversation(String convId, String uri, EntityGroupType type, MessageEntity messageEntity) {
        IIMConversation imConversation = null;
        // A null messageEntity selects the overload without it; type is dereferenced on both
        // paths, so a null type throws.
        if (messageEntity != null) {
            imConversation = Instance.get(ConversationManager.class).createConversation(convId, uri, type.getValue(), messageEntity.getValue());
        }else{
            imConversation = Instance.get(ConversationManager.class).createConversation(convId, uri, type.getValue());
        }

        return ConversationTransfer.translate(imConversation);
    }

    /**
     * 获取多端登录的终端信息
     *
     * @return 多端登录终端信息
     */
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        // The business is looked up on every call, so no reference to it is kept here.
        MultiLogin business = Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        return business.getLoginDetailObservable();
    }

    /**
     * 物理注销多端登录IM,等同于{@link #forceOffline(Platform, long)},sessionId传0
     *
     * @param platform 注销的平台类型
     * @see #forceOffline(Platform, long)
     */
    @Deprecated
    public void forceOffline(Platform platform) {
        forceOffline(platform, 0L);
    }

    /**
     * 物理注销多端登录IM
     *
     * @param platform 注销的平台类型
     * @param sessionId 注销终端的sessionId
     */
    public void forceOffline(Platform platform, long sessionId) {
        MultiLogin business = Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        business.forceOffline(platform, sessionId);
    }

    /**
     * 获取多端登录ip的定位
     * 先发出一个空列表，ip列表不为空时再合并查询结果
     *
     * @param ipArrayList ip数组
     * @return 多端登录终端ip的定位
     */
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(ArrayList<String> ipArrayList) {
        Observable<ArrayList<IpLocationInfo>> empty = Observable.just(new ArrayList<IpLocationInfo>());
        // Empty input emits only the empty list and completes without looking up MultiLogin.
        // Otherwise merge subscribes to the empty list first, so subscribers always see it before
        // any lookup result.
        if (ArrayUtils.isEmpty(ipArrayList)) {
            return empty;
        } else {
            MultiLogin business = Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
            return Observable.merge(empty, business.queryLocationByIp(ipArrayList));
        }
    }

    /**
     * 获取IMessageSearchBuilder
     * 注意IMessageSearchBuilder不是单例，每次调用该函数都会创建一个新的实例
     * @return IMessageSearchBuilder
     */
    public IMessageSearchBuilder getSearchBuilder() {
        IMessageSearchBuilder iMessageSearchBuilder = new MessageSearchBuilder();
        return iMessageSearchBuilder;
    }

    /**
     * 获取一个接收消息的Observalbe,满足条件的消息会在该Observable中通知
     *
     * @return Observable
     */
    public Observable<ISDPMessage> getMsgReceived() {
        // Translation runs inside each subscription, so every subscriber gets its own ISDPMessage
        // for the same core message.
        return MessageDispatcher.instance.getMsgReceived().asObservable().flatMap(new Func1<IMessage, Observable<ISDPMessage>>() {
            @Override
            public Observable<ISDPMessage> call(IMessage imessage) {
                ISDPMessage isdpMessage = MessageTransfer.translate(imessage);
                return Observable.just(isdpMessage);
            }
        });
    }

    /**
     * 获取一个撤回消息的Observalbe,满足条件的消息会在该Observable中通知
     *
     * @return Observable
     */
    public Observable<ISDPMessage> getMsgRecalled() {
        return MessageDispatcher.instance.getMsgRecalled().asObservable().flatMap(new Func1<IMessage, Observable<ISDPMessage>>() {
            @Override
            public Observable<ISDPMessage> call(IMessage imessage) {
                ISDPMessage isdpMessage = MessageTransfer.translate(imessage);
                return Observable.just(isdpMessage);
            }
        });
    }

    /**
     * 获取一个消息状态变化的Observalbe,满足条件的消息会在该Observable中通知
     *
     * @return Observable
     */
    public Observable<ISDPMessage> getMsgFlagUpdated() {
        return MessageDispatcher.instance.getMsgFlagUpdated().asObservable().flatMap(new Func1<IMessage, Observable<ISDPMessage>>() {
            @Override
            public Observable<ISDPMessage> call(IMessage imessage) {
                ISDPMessage isdpMessage = MessageTransfer.translate(imessage);
                return Observable.just(isdpMessage);
            }
        });
    }

    /**
     * 获取一个消息删除的Observable，满足条件的消息会在该observable中通知
     *
     * @return Observable
     */
    public Observable<ISDPMessage> getMsgDeleted() {
        // map gives the same one-to-one translation as the flatMap used by the other message
        // streams.
        return MessageDispatcher.instance.getMsgDeleted().map(new Func1<IMessage, ISDPMessage>() {
            @Override
            public ISDPMessage call(IMessage imessage) {
                ISDPMessage isdpMessage = MessageTransfer.translate(imessage);
                return isdpMessage;
            }
        });
    }

    /**
     * 获取一个清除消息的Observable,满足条件的消息会话在此Observable中通知改变
     *
     * @return Observable
     */
    public Observable<String> getAllMsgDeleted() {
        return MessageDispatcher.instance.getAllMsgDeleted();
    }

    /**
     * 获取对应的Business
     *
     * @param businessClass Business类型
     * @return Business实例
     */
    public <T extends IBusiness> T getBusiness(Class<T> businessClass) {
        // This is the same registry the constructor and init register NoDisturb and DataBusiness
        // in, so those two can be fetched here.
        return Instance.get(CoreBusinessManager.class).getBusiness(businessClass);
    }

    /**
     * 发送会话列表变化的通知
     */
    public void notifyConversationListChanged() {
        // Only triggers the conversation manager; no list is built or returned by this call.
        Instance.get(ConversationManager.class).triggerChangeList();
    }
}
