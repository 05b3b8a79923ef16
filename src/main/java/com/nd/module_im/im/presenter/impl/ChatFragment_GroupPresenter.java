/*
 * Runs a group chat screen on top of the common chat presenter: it finds the group and its
 * conversation, tracks the current user's role id in that group, and checks that role before file
 * messages are sent. onViewAttached binds the group view and registers a group observer and a
 * member observer on MyGroups. initConversation resolves the group and conversation and then calls
 * afterInitConversation to set up the bottom bar, the @-mention tips and the title.
 * afterGetMessages keeps a read-receipt stream that refreshes changed rows. mContactId holds the
 * group id as decimal text, and onDestroy cancels the stored subscriptions and unregisters both
 * observers, so onViewAttached must run first.
 */
package com.nd.module_im.im.presenter.impl;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.extend.interfaces.view.settingmenu.ISettingMenuItem;
import com.nd.android.im.extend.interfaces.view.settingmenu.ISettingMenuItemCreator_GRP;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.group.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.creator.IBottomFunctionCreator;
import com.nd.module_im.im.presenter.topMenu.ITopMenuCreator;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_DynChatInput;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicGroupTypeClickListener;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Subclasses pass in the top-menu and bottom-function creator classes; the fields below are shared
 * by the async methods and hold their subscriptions so onDestroy can cancel them.
 */
@Keep
public abstract class ChatFragment_GroupPresenter extends CommonChatFragmentPresenter implements IChatFragment_GroupPresenter, IChatGroupFragmentInfoProvider {

    /**
     * Read-receipt stream started by afterGetMessages; while it is still subscribed, later message
     * loads reuse it and do not start a second stream.
     */
    protected Subscription mSummarySubscription;

    /**
     * Non-null only while a member refresh is running; loadGroupMember does nothing while it is
     * set, and both terminal callbacks reset it to null.
     */
    protected Subscription mLoadGroupMemberSub;

    /**
     * Latest group-level lookup; each new getUpgradeLevelInfo call cancels the previous one before
     * storing its own.
     */
    protected Subscription mGetUpgradeLevelInfoSub;

    /**
     * The current user's role id in this group, first taken from the Group in initConversation and
     * later updated by the member-role observer; it is the key for every GroupRoleManager lookup
     * here.
     */
    protected int mRoleID;

    protected Subscription mInitGroupRoleSub;

    /**
     * The same view passed to onViewAttached, narrowed to the group view type so the group-only
     * view methods can be called.
     */
    protected IChatFragment_GroupPresenter.IView mView;

    public ChatFragment_GroupPresenter(Class<? extends ITopMenuCreator> topMenuCreator, Class<? extends IBottomFunctionCreator> bottomFunctionCreator) {
        super(topMenuCreator, bottomFunctionCreator);
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Guards the cast on the next line; without the group view type, calls such as
        // initTipOperator and onGroupLevelChange would have no target.
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class, "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        mView = (IChatFragment_GroupPresenter.IView) view;

        // Both observers refer to mView and mContactId, so they are removed again in onDestroy
        // with these same instances.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
    }

    @Override
    public void onDestroy() {
        // Each subscription is created lazily and may still be null, hence the separate checks
        // before unsubscribing.
        super.onDestroy();
        if (null != mSummarySubscription) {
            mSummarySubscription.unsubscribe();
        }

        if (mLoadGroupMemberSub != null) {
            mLoadGroupMemberSub.unsubscribe();
        }

        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }

        if (null != mInitGroupRoleSub) {
            mInitGroupRoleSub.unsubscribe();
        }

        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
    }

    /**
     * Looks up the group by mContactId when it is set, for example "1001" gives the local group
     * with gid 1001; otherwise it looks it up by conversation id and fills in mContactId from the
     * found gid.
     */
    @Override
    public void initConversation(String mFullConversationId) {
        Group mGroup = null;
        if (!TextUtils.isEmpty(mContactId)) {
            long gId = Long.parseLong(mContactId);
            mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gId);
        } else if (!TextUtils.isEmpty(mFullConversationId)) {
            mGroup = _IMManager.instance.getMyGroups().getGroupByConversationId(mFullConversationId);
            if (null != mGroup) {
                mContactId = mGroup.getGid() + "";
            }
        }

        // The conversation is looked up by full id first; if that fails and a gid is known, it is
        // looked up again by the group id with the GROUP entity type.
        mConversation = _IMManager.instance.getConversation(mFullConversationId);

        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.GROUP);
        }

        // A missing conversation or a missing group both end with a toast and a return, so
        // afterInitConversation runs only when both were found.
        if (null == mConversation) {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");
            return;
        }

        if (null != mGroup) {
            mRoleID = mGroup.getRoleID();
        } else {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");
            return;
        }
        afterInitConversation();
    }

    @Override
    public void afterInitConversation() {
        // A conversation whose listener extension reports valid gets its input bar hidden.
        super.afterInitConversation();
        mView.refreshBottomFunction(mConversation);
        IConversationExt_Listener listener = mConversation.getExtraInfo(IConversationExt_Listener.class);
        if (listener != null && listener.isValid()) {
            mView.getBottomView().setVisibility(View.GONE);
        }

        // The tip operator gets the stored @-me list, or null when the conversation has no @
        // extension.
        IConversationExt_At iConversationExt_at = mConversation.getExtraInfo(IConversationExt_At.class);
        if (iConversationExt_at != null) {
            mView.initTipOperator(iConversationExt_at.getAtMsgList());
        } else {
            mView.initTipOperator(null);
        }

        // The chat name is fetched only when no title is known yet.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
    }

    @Override
    public void doReceiveMessage(List<IChatFragmentPresenter.MessageOperation> operations) {
        super.doReceiveMessage(operations);
        // Asks the group conversation for a receipt summary of each newly received message; the
        // cast assumes mConversation is a group conversation.
        for (IChatFragmentPresenter.MessageOperation operation : operations) {
            IConversation_GRP msgGRP = (IConversation_GRP) mConversation;
            msgGRP.queryMessageReceiptSummary(operation.message);
        }
    }

    @Override
    public void doRecallMessage(ISDPMessage msg) {
        super.doRecallMessage(msg);
        if (null != mView.getTipOperator()) {
            if (mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator) {
                List<AtMeInfo> atMsgInfo = ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).getAtMsgList();
                if (null != atMsgInfo) {
                    AtMeInfo info = new AtMeInfo();
                    info.setMessageId(msg.getMsgId());
                    info.setSenderUid(msg.getSender());
                    atMsgInfo.remove(info);
                    ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).setTvTip(atMsgInfo);
                }
            }
        }
    }

    @Override
    public void afterGetMessages() {
        super.afterGetMessages();

        if (mConversation != null) {
            // A new stream starts only when there is none or the old one has ended.
            if (mSummarySubscription == null || mSummarySubscription.isUnsubscribed()) {
                IConversation_GRP msgGRP = (IConversation_GRP) mConversation;
                // getConvMsgReceiptSummary for the loaded messages emits once, then flatMap
                // switches to the conversation's receipt-summary stream. Each summary list is
                // mapped to the messages whose receipt extra changed. The work runs on the IO
                // scheduler and the results arrive on the main thread.
                mSummarySubscription = msgGRP.getConvMsgReceiptSummary(mSdpMessages).flatMap(new Func1<Void, Observable<List<GroupReceiptSummary>>>() {
                    @Override
                    public Observable<List<GroupReceiptSummary>> call(Void aVoid) {
                        return ((IConversation_GRP) mConversation).getReceiptSummaryObservable();
                    }
                }).map(new Func1<List<GroupReceiptSummary>, List<ISDPMessage>>() {
                    @Override
                    public List<ISDPMessage> call(List<GroupReceiptSummary> groupReceiptSummaries) {
                        return getUpdateReadExtMessages(groupReceiptSummaries, mSdpMessages);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                        .subscribe(new Action1<List<ISDPMessage>>() {
                            @Override
                            public void call(List<ISDPMessage> isdpMessages) {
                                for (ISDPMessage msg : isdpMessages) {
                                    int pos = mSdpMessages.indexOf(msg);
                                    if (pos > -1) {
                                        // Adapter rows are one ahead of mSdpMessages, so a message
                                        // at list index 0 is row 1. The "update" payload asks for
                                        // a partial rebind of that row.
                                        mView.getAdapter().notifyItemChanged(pos + 1, "update");
                                    }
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
    }

    /**
     * Returns an empty list for a null or empty summary list. It walks a copy of mSdpMessages and
     * considers only messages that carry an @ header with a non-null uid list. For each summary
     * with an equal msgId, it replaces the "receipt" extra with the unread count as text. For
     * example, summary msgId 55 with unreadCount 3 sets receipt "3" on message 55. A message is
     * added once per matching summary.
     */
    private List<ISDPMessage> getUpdateReadExtMessages(List<GroupReceiptSummary> groupReceiptSummaries, List<ISDPMessage> mSdpMessages) {
        List<ISDPMessage> updates = new ArrayList<ISDPMessage>();
        if (null != groupReceiptSummaries) {
            if (groupReceiptSummaries.size() > 0) {
                List<ISDPMessage> filter = new ArrayList<ISDPMessage>(mSdpMessages);
                for (ISDPMessage msg : filter) {
                    MessageHeader_At at = msg.getHeader(MessageHeader_At.class);
                    if (null != at) {
                        if (null != at.getAtUids()) {
                            for (int i = 0; i < groupReceiptSummaries.size(); i++) {
                                GroupReceiptSummary summary = groupReceiptSummaries.get(i);
                                if (msg.getMsgId() == summary.msgId) {
                                    msg.removeExtraValue("receipt", false);
                                    msg.addExtValue("receipt", String.valueOf(summary.unreadCount), false);
                                    updates.add(msg);
                                }
                            }
                        }
                    }
                }
            }
        }
        return updates;
    }

    @Override
    public void showForbiddenString() {
        Toast.makeText(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否支持时间轴消息文件上传
     *
     * @return true - 支持；false - 不支持
     */
    private boolean isSupportTimeMsgUploadFile() {
        // Stays false unless the group is found locally and a role says uploads are allowed. The
        // group's own role info is used first; otherwise the role is fetched by mRoleID, and an
        // exception from that fetch is logged and counts as not allowed.
        boolean isSupport = false;
        if (!TextUtils.isEmpty(mContactId)) {
            Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(mContactId));
            if (group != null) {
                RoleInfo mRoleInfo = group.getMyRoleInfo();
                if (mRoleInfo != null) {
                    isSupport = mRoleInfo.isAllowUploadGroupFile();
                } else {
                    try {
                        mRoleInfo = GroupRoleManager.INSTANCE.getRoleById(mView.getHostActivity(), mContactId, mRoleID);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (mRoleInfo != null) {
                        isSupport = mRoleInfo.isAllowUploadGroupFile();
                    }
                }
            }
        }
        return isSupport;
    }

    @Override
    public void sendMessage(final ISDPMessage message) {
        String contentType = message.getContentType();
        if (!"file/xml".equals(contentType)) {
            super.sendMessage(message);
        } else {
            final BaseChatSkinActivity baseChatSkinActivity = (BaseChatSkinActivity) mView.getHostActivity();
            GroupRoleManager.INSTANCE.getRoleByIdObservable(mView.getHostActivity(), mContactId, mRoleID)
                    .compose(baseChatSkinActivity.getActivityLifecycleProvider().<RoleInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RoleInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ThrowableExtension.printStackTrace(throwable);
                            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
                        }

                        @Override
                        public void onNext(RoleInfo roleInfo) {
                            if (roleInfo != null && roleInfo.isAllowUploadGroupFile()) {
                                // The parent call is named explicitly; calling sendMessage here
                                // would reach this override again and repeat the role check.
                                ChatFragment_GroupPresenter.super.sendMessage(message);
                            } else {
                                ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean isValidUploadPath(String mUploadFilePath) {
        boolean retVal = true;
        // A path that this conversation's upload manager already tracks is rejected. The toast is
        // shown only on the main thread with a live activity, but false is returned on any thread.
        if (null != UploadManagerFactory.INSTANCE.getUploadManager(mConversation.getConversationId()).getUploadInfo(mUploadFilePath)) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread() && null != mView.getHostActivity()) {
                File tmpFile = new File(mUploadFilePath);
                ToastUtils.display(mView.getHostActivity(), mView.getHostActivity().getString(R.string.im_chat_canot_upload_same_filename, tmpFile.getName()));
            }
            retVal = false;
        }
        return retVal;
    }

    @Override
    public boolean isSupportLift() {
        // Always reports lift support for group chats.
        return true;
    }


    /**
     * Only the removal, info-change, list-init and level-change callbacks act; the others are
     * empty.
     */
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {
        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            // Closes the chat when the removed gid is this group. The host activity must implement
            // ChatUIInterface for the cast.
            if (mContactId != null && mContactId.equals(String.valueOf(gid))) {
                ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
            }
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))) {
                // The title is rewritten only when the group name really changed, and
                // toChatUsername is kept in step with it.
                if (!group.getGroupName().equals(toChatUsername)) {
                    toChatUsername = group.getGroupName();
                    mView.getTvTitle().setText(getChatNameString());
                }
            }
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupListInit() {
            // An empty mContactId is treated as a missing group; otherwise it must hold a gid by
            // the time the group list finishes loading.
            Group group = TextUtils.isEmpty(mContactId) ? null : ContactSdkUtil.getGroupByGid((Long.parseLong(mContactId)));
            // When the group cannot be found after the list loads, the error is posted with
            // runOnUiThread, unlike onRemoveGroup, which calls onChatError directly.
            if (group == null) {
                mView.getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
                    }
                });

            }
        }

        @Override
        public void onGroupLevelChanged(Group group) {

            // A level change for this group starts a new level-info lookup.
            if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))) {
                getUpgradeLevelInfo();
            }
        }
    };

    /**
     * Ignores other groups. If the current user's uri is among the changed uids, for example uids
     * ["a", me], mRoleID becomes role.getId(), so later file checks use the new role.
     */
    private GroupMemberChangedObserverAdapter mGroupMemberChangedObserverAdapter = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> uids, RoleInfo role) {
            if (!mContactId.equals(String.valueOf(groupId))) {
                return;
            }

            boolean isCurrentUser = false;
            for (String uid : uids) {
                if (uid.equals(MessageUtils.getCurrentUri())) {
                    isCurrentUser = true;
                    break;
                }
            }

            if (isCurrentUser) {
                mRoleID = role.getId();
            }
        }
    };

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    @Override
    public void gotoDetail() {
        // Logs the group-settings event, then opens group settings for the gid parsed from
        // mContactId.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        GroupSettingActivity.start(mView.getHostActivity(), Long.parseLong(mContactId));
    }

    /**
     * 特殊消息处理
     */
    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Reports every IControlMessage as special and any other message as not special.
        if (message instanceof IControlMessage) {
            return true;
        }
        return false;
    }

    /**
     * 加载群成员,内存中没有该群时需要加载所有群和群成员列表,耗时操作
     */
    @Override
    public void loadGroupMember() {
        // Runs one refresh at a time on the back scheduler. The group is taken from local storage
        // or else from getGroup, and members are updated only when the network is available. The
        // stream emits no items, only completion or an error.
        if (mLoadGroupMemberSub == null) {
            mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        long mGId = Long.parseLong(mContactId);
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGId);
                        if (null == group) {
                            group = _IMManager.instance.getMyGroups().getGroup(mGId);
                        }
                        if (null != group) {
                            // 有网才更新成员列表,不然肯定是错误的
                            if (NetWorkUtils.isNetworkAvaiable(mView.getHostActivity())) {
                                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                            }
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    mLoadGroupMemberSub = null;
                }

                @Override
                public void onError(Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                    mLoadGroupMemberSub = null;
                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }

    /**
     * 初始化群成员角色
     */
    @Override
    public void initGroupRole() {
        // The emitted role is dropped and only errors are logged; no scheduler is set here, so it
        // runs wherever getRoleByIdObservable emits. Each call replaces mInitGroupRoleSub, which
        // onDestroy cancels.
        if (!TextUtils.isEmpty(mContactId)) {
            mInitGroupRoleSub = GroupRoleManager.INSTANCE.getRoleByIdObservable(mView.getHostActivity(), mContactId, mRoleID).subscribe(new Subscriber<RoleInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                }

                @Override
                public void onNext(RoleInfo role) {

                }
            });
        }
    }

    private void addGroupZoneMenu(Menu menu) {
        // The zone entry is added only when the app factory can open the group-space URL. It
        // prefers the skinned icon, falls back to the plain drawable resource, and is always shown
        // as an action.
        final String groupSpaceUrl = CompPage_GroupDetail.getGroupSpaceUrl(mContactId);
        if (AppFactory.instance().urlAvailable(groupSpaceUrl)) {
            MenuItem menuItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.im_chat_group_zone);
            Drawable icon = ChatPartialSkinUtils.getDrawable(mView.getHostActivity(), R.drawable.general_top_icon_zone);
            if (icon != null) {
                menuItem.setIcon(icon);
            } else {
                menuItem.setIcon(R.drawable.general_top_icon_zone);
            }

            menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Returning false leaves the click unconsumed after the page is opened.
                    AppFactory.instance().goPage(mView.getHostActivity().getApplicationContext(), groupSpaceUrl);
                    return false;
                }
            });
        }
    }

    @Override
    public void addGroupZoneMenuItem(final Menu menu, final MenuInflater inflater) {
        // Reads the group from the contact cache and adds the zone item unless the group carries
        // the RECOMMEND tag; a null group still gets it. The extra menu loads after completion or
        // after an error, so it always follows the zone step, and the subscription joins
        // mCompositeSubscription for cleanup.
        Subscription getGroupSub = ContactCacheManagerProxy.getInstance().<Group>getCache(ContactCacheType.GROUP)
                .get(getContactId())
                .map(new Func1<CacheValue<Group>, Group>() {
                    @Override
                    public Group call(CacheValue<Group> groupCacheValue) {
                        // The cached group sits in the second slot of the cache value.
                        return groupCacheValue.second;
                    }
                }).subscribe(new Subscriber<Group>() {

                    @Override
                    public void onCompleted() {
                        loadExtraMenu(menu, inflater);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        loadExtraMenu(menu, inflater);
                    }

                    @Override
                    public void onNext(Group g) {
                        if (g == null || g.getTag() != GroupTag.RECOMMEND.getValue()) {
                            addGroupZoneMenu(menu);
                        }
                    }
                });
        mCompositeSubscription.add(getGroupSub);
    }

    private void loadExtraMenu(final Menu menu, final MenuInflater inflater) {
        // Collects the items of every ISettingMenuItemCreator_GRP found by the service loader for
        // this conversation. It runs on the default schedulers, adds the items to the menu in the
        // callback, and sends each click back to its own item. Returning true marks the click as
        // handled.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<ISettingMenuItem>>() {
            @Override
            public void call(Subscriber<? super List<ISettingMenuItem>> subscriber) {
                List<ISettingMenuItem> list = new ArrayList<>();
                Iterable<ISettingMenuItemCreator_GRP> creators = AnnotationServiceLoader.load(ISettingMenuItemCreator_GRP.class);
                for (ISettingMenuItemCreator_GRP creator : creators) {
                    List<ISettingMenuItem> menuItems = creator.create(mView.getHostActivity(), getConversation().getConversationId());
                    list.addAll(menuItems);
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
                .compose(RxJavaUtils.<List<ISettingMenuItem>>applyDefaultSchedulers())
                .subscribe(new Action1<List<ISettingMenuItem>>() {
                    @Override
                    public void call(List<ISettingMenuItem> settingMenuItems) {
                        for (final ISettingMenuItem menuItem : settingMenuItems) {
                            MenuItem item = menuItem.getItem(mView.getHostActivity(), menu, inflater);
                            if (item != null) {
                                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        menuItem.onClick(mView.getHostActivity(), menu);
                                        return true;
                                    }
                                });
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setGetNameSubNull() {
        // Clears the name-fetch subscription reference so that a later name fetch is not blocked
        // by a stale value.
        mGetNameSub = null;
    }

    @Override
    public void getUpgradeLevelInfo() {
        // Cancels any running lookup, reads the local group for mContactId, and pairs it with its
        // upgrade-level info on the IO scheduler. The view is told only when level info is
        // non-null, and the field is cleared when the stream ends either way.
        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }
        mGetUpgradeLevelInfoSub = Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(mContactId));
                subscriber.onNext(group);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Group, Observable<Pair<Group, GroupLevelInfo>>>() {
            @Override
            public Observable<Pair<Group, GroupLevelInfo>> call(final Group group) {
                return group.getUpgradeLevelInfo().map(new Func1<GroupLevelInfo, Pair<Group, GroupLevelInfo>>() {
                    @Override
                    public Pair<Group, GroupLevelInfo> call(GroupLevelInfo groupLevelInfo) {
                        return Pair.create(group, groupLevelInfo);
                    }
                });
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Group, GroupLevelInfo>>() {
                    @Override
                    public void onCompleted() {
                        mGetUpgradeLevelInfoSub = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mGetUpgradeLevelInfoSub = null;
                    }

                    @Override
                    public void onNext(Pair<Group, GroupLevelInfo> groupPair) {
                        if (groupPair.second != null) {
                            mView.onGroupLevelChange(groupPair.first, groupPair.second);
                        }
                    }
                });
    }

    @Override
    public BottomFunction_DynChatInput.TypeClickListener getDynClickListener() {
        // A new listener is made on each call.
        return new DynamicGroupTypeClickListener();
    }

    @Override
    public boolean isAllowUploadFile() {
        // The synchronous permission check; sendMessage instead checks through the async role
        // lookup.
        return isSupportTimeMsgUploadFile();
    }

    @Override
    public GroupTag getGroupTag() {
        // Always reports the plain GROUP tag for this presenter.
        return GroupTag.GROUP;
    }

}
