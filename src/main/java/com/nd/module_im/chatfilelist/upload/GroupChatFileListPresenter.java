/*
 * Presents the upload and file list of a group conversation on top of AbstractChatFilePresenter,
 * adding group permission checks and live upload progress. initialize registers group, member and
 * conversation observers and starts a background load of the group and the current user's role.
 * release undoes those registrations and drops every task subscription. Upload task ids come from
 * the taskId_upload extra, either of messages sent while the list is open or of stored messages
 * found by queryUploadList, and are kept per message id. Each mapped task is then observed through
 * the transmit manager, and its updates, handled on the main thread, drive the progress, detail
 * and error calls on the view. The role and group fields decide hasMore and canDelete.
 */
package com.nd.module_im.chatfilelist.upload;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.ChatUploadManager;
import com.nd.module_im.chatfilelist.model.CachedFile;
import com.nd.module_im.chatfilelist.model.ChatFileQuery;
import com.nd.module_im.chatfilelist.model.FileDentry;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.TransmitState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.presenter.ChatFilePresenter;
import com.nd.module_im.chatfilelist.service.DownloadOptionsFactory;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Dentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 这个类负责处理会话界面文件传输记录的相关业务<br/>
 */
public class GroupChatFileListPresenter extends AbstractChatFilePresenter {

    // 消息ID -> 上传任务ID
    private Map<String, String> uploadTaskIdByMsgId = new HashMap<>();
    /**
     * Task ids that already have a live subscription from observeTransmitTask, so a single upload
     * task is never observed twice. Ids are only added after a subscription succeeds, and they are
     * removed on success, on error or on any status other than TRANSMITTING, WAIT or PAUSE.
     */
    private Set<String> uploadingTaskIds = new HashSet<>();
    /**
     * Holds every subscription made by observeTransmitTask so release can end them all in one
     * call. With RxJava's CompositeSubscription, a subscription added after release is
     * unsubscribed at once.
     */
    private CompositeSubscription subscriptions2 = new CompositeSubscription();


    /**
     * 当前用户在群内的角色信息,用来检测群权限
     */
    protected RoleInfo roleInfo = null;
    /**
     * Set together with roleInfo by the background load in showEmptyResult. It stays null when the
     * group is neither cached locally nor fetched, and while it is null hasMore returns false.
     */
    protected Group group = null;

    /**
     * Only the role change callback acts. It replaces roleInfo when the current user's uid is
     * among the changed uids of this group, so later permission checks use the new role without a
     * reload.
     */
    private GroupMemberChangedObserverAdapter groupMemberObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> rb) {

        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uids, RoleInfo role) {
            // groupId here is the presenter's field, not the callback parameter, so changes in
            // other groups are ignored. A uid list with duplicates only assigns the same role
            // again.
            if (groupId == gid) {
                String currUid = IMGlobalVariable.getCurrentUri();
                for (String uid : uids) {
                    if (uid.equals(currUid)) {
                        roleInfo = role;
                    }
                }
            }
        }

        @Override
        public void onGroupMemberInit(long groupId, List<GroupMember> rb) {

        }
    };

    /**
     * Of all group callbacks only the removal of a group reacts. Creation, joins, info, level and
     * list changes are ignored.
     */
    private IGroupChangedObserver groupObserver = new IGroupChangedObserver() {

        @Override
        public void onCreateGroup(Group group) {
        }

        @Override
        public void onJoinGroupAccept(Group group) {
        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
        }

        @Override
        public void onGroupListInit() {
        }

        @Override
        public void onAddGroup(Group group) {
        }

        @Override
        public void onRemoveGroup(long groupId) {
            // When this group is removed, the view gets a toast and its loading state is ended. No
            // observer is unregistered here; that still waits for release.
            if (groupId == GroupChatFileListPresenter.this.groupId) {
                view.showToast(R.string.im_chat_group_has_been_deleted);
                view.onLoadEnded();
            }
        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };

    /**
     * Picks up uploads started while the list is open. Each sent file message with a taskId_upload
     * extra is mapped to its task and observed once.
     */
    protected IConversationObserver conversationObserver = new IConversationObserver() {

        @Override
        public void onMessageSend(ISDPMessage sdpMessage) {

            if (sdpMessage == null || !(sdpMessage instanceof IFileMessage)) {
                return;
            }
            String localMsgId = sdpMessage.getLocalMsgID();
            // Messages without a local id or without an upload task id are skipped, because the
            // first keys the map and the second is needed to find the task.
            if (TextUtils.isEmpty(localMsgId)) return;
            String taskId = sdpMessage.getExtraValue("taskId_upload");
            if (TextUtils.isEmpty(taskId)) return;
            uploadTaskIdByMsgId.put(localMsgId, taskId);
            // The set keeps a task from getting a second subscription if the same message is
            // reported again. The id is recorded only when a cached task was found, so a later
            // send event or a full list load can try again.
            if (!uploadingTaskIds.contains(taskId)) {
                if (observeTransmitTask(taskId)) {
                    uploadingTaskIds.add(taskId);
                }
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage sdpMessage) {}

        @Override
        public void onMessageDeleted(ISDPMessage sdpMessage, String s) {
        }

        @Override
        public void onMessageRecalled(ISDPMessage sdpMessage) {}

    };

    public GroupChatFileListPresenter(Context context, ChatFilePresenter.ChatFileView view, NameResolver nameResolver, DownloadOptionsFactory
            downFileOptionsFactory) {
        super(context, view, nameResolver, downFileOptionsFactory);
    }

    @Override
    public IConversation getConversation(long groupId) throws Exception {
        // The group id becomes the conversation key as a decimal string, for example 1234 gives
        // "1234". A missing conversation becomes an IMException with code 20 and a localized
        // message.
        IConversation conversation = _IMManager.instance.getConversation(groupId + "", EntityGroupType.GROUP);
        if (conversation == null) {
            throw new IMException(20, context.getString(R.string.im_chat_not_found_group));
        }
        return conversation;
    }

    @Override
    public void initialize(int entityGroupType, long targetId, String conversationId) {
        super.initialize(entityGroupType, targetId, conversationId);
        // The observers added here are removed in release by the same instances, so the two calls
        // must stay paired.
        MyGroups.getInstance().addGroupChangedObserver(groupObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(groupMemberObserver);
        IConversation mConversation = _IMManager.instance.getConversation(conversationId);
        // If no conversation exists for the id, send events are not observed. Uploads are then
        // only observed after a full list load.
        if (mConversation != null) {
            mConversation.addConversationObserver(conversationObserver);
        }
        // Starts the asynchronous group and role load. Until it finishes roleInfo is null, so
        // hasMore and canDelete both return false.
        showEmptyResult();
    }

    @Override
    public boolean hasMore() {
        // Returns false until both the group and the role are loaded. After that the result is the
        // role's isAllowUploadGroupFile value. The final return false is reached only if neither
        // branch returns.
        if (group == null || roleInfo == null) {
            return false;

        } else if (roleInfo != null) {
            return roleInfo.isAllowUploadGroupFile();
        }
        return false;
    }


    @Override
    protected boolean canDelete(MessageFileInfo2 fileInfo) {
        // Without a loaded role nothing can be deleted, and in that case no toast is shown.
        if (fileInfo == null || roleInfo == null) {
            return false;
        }
        // Deletion is allowed by the role's delete permission, or when the file's owner uid equals
        // the current uid. Only when both fail is the toast shown, so a true result is silent.
        if (roleInfo.isAllowDeleteGroupFile() || fileInfo.getOwnUid() == IMGlobalVariable.getCurrentUid()) {
            return true;
        }
        view.showToast(R.string.im_chat_cant_delte_file_belong_other);
        return false;
    }

    @Override
    public void release() {
        super.release();
        MyGroups.getInstance().removeGroupChangedObserver(groupObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(groupMemberObserver);
        // The conversation is looked up again by id rather than kept from initialize, so the
        // observer is removed only if that lookup still finds it.
        IConversation mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation != null) {
            mConversation.removeConversationObserver(conversationObserver);
        }

        // Ends every task observation, so no progress, detail or error call reaches the view after
        // release.
        subscriptions2.unsubscribe();
    }


    @Override
    protected List<CachedFile> queryUploadList() throws Exception {
        // Fills uploadTaskIdByMsgId for every cached upload whose id, the cached file's dentry id,
        // is not yet mapped. The task id is read from the stored message, and the list itself is
        // returned unchanged.
        List<CachedFile> list = super.queryUploadList();
        if (list != null) {
            for (CachedFile cachedFile : list) {
                String taskId = uploadTaskIdByMsgId.get(cachedFile.getDentryId());
                if (TextUtils.isEmpty(taskId)) {
                    taskId = queryUploadTaskId(cachedFile.getDentryId());
                    // A null or empty result is still stored. Because TextUtils.isEmpty treats it
                    // as missing, the next query looks it up again, and onFileListLoaded skips it.
                    uploadTaskIdByMsgId.put(cachedFile.getDentryId(), taskId);
                }
            }
        }
        return list;
    }

    @Override
    protected List<MessageFileInfo2> toFileItems(List<FileDentry> items) {
        List<MessageFileInfo2> list = super.toFileItems(items);
        // Blocks the calling thread until the transmit manager returns every task tagged with this
        // conversation id. first() takes the single emitted list.
        List<ITransmitTaskInfo> taskInfoList = TransmitManager.queryBuilder().byTag(conversationId).queryInfo().toBlocking().first();
        for (MessageFileInfo2 messageFileInfo : list) {
            for (ITransmitTaskInfo taskInfo : taskInfoList) {
                // A file counts as already transmitted when a finished task for this conversation has
                // the same md5. Its local path then replaces the file path. Tasks without an md5 are
                // skipped.
                if (taskInfo.getTransmitStatus() == TransmitStatus.SUCCESS && taskInfo.getMd5() != null
                        && taskInfo.getMd5().equals(messageFileInfo.getMd5())) {
                    messageFileInfo.setState(TransmitState.TRANSMIT_SUCCESS);
                    messageFileInfo.setFilePath(taskInfo.getLocalPath());
                    // The first matching task in query order wins. For example, a file uploaded
                    // twice takes the local path of whichever finished task the query lists first.
                    break;
                }
            }
        }
        return list;
    }

    @Override
    protected void onFileListLoaded(ChatFileQuery query) {
        // Only a full reload, not a load-more page, starts observing the mapped upload tasks. It
        // uses whatever queryUploadList and onMessageSend have put in the map.
        if (!query.isLoadMore()) {
            for (Map.Entry<String, String> entry : uploadTaskIdByMsgId.entrySet()) {
                String taskId = entry.getValue();
                // Empty task ids and tasks already observed are skipped. A task the manager no
                // longer caches is tried again on the next full load.
                if (!TextUtils.isEmpty(taskId) && !uploadingTaskIds.contains(taskId)) {
                    if (observeTransmitTask(taskId)) {
                        uploadingTaskIds.add(taskId);
                    }
                }
            }
        }
    }


    /**
     * Looks up the stored message whose id equals the cached file's dentry id and returns its
     * taskId_upload extra. The result is null when the conversation or the message is missing.
     */
    private String queryUploadTaskId(String dentryId) {
        IConversation mConversation = _IMManager.instance.getConversation(conversationId);
        String taskId = null;
        if (mConversation != null) {
            ISDPMessage msg = mConversation.getMessageById(dentryId);
            if (msg != null) {
                taskId = msg.getExtraValue("taskId_upload");
            }
        }
        return taskId;
    }


    /**
     * Subscribes to the cached task's bean and reports whether a subscription was made. It returns
     * false when the manager has no cached task for the id, and then callers record nothing.
     */
    private boolean observeTransmitTask(final String taskId) {
        IAsyncTask task = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask();
        if (task == null) {
            return false;
        } else {
            // Updates are delivered on the main thread, so the view calls and the changes to
            // uploadingTaskIds below run there.
            Subscription subscription = task.getBean()
                    .asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            uploadingTaskIds.remove(taskId);
                            // The error path reads the bean's current value to find the local path
                            // that the view reports the error for.
                            view.onError(((ITransmitTaskInfo) task.getBean().get()).getLocalPath(), new Exception(e));
                        }

                        @Override
                        public void onNext(Object o) {
                            handleTaskInfo((ITransmitTaskInfo) o);
                        }

                        private void handleTaskInfo(ITransmitTaskInfo taskInfo) {
                            // Updates without info, status or local path are dropped silently,
                            // because every view call below is addressed by that path.
                            if (taskInfo == null) {
                                return;
                            }
                            TransmitStatus status = taskInfo.getTransmitStatus();
                            if (status == null) {
                                return;
                            }
                            String filePath = taskInfo.getLocalPath();
                            if (TextUtils.isEmpty(filePath)) {
                                return;
                            }
                            switch (status) {
                                case SUCCESS:
                                    String messageId = taskInfo.getDentryId();
                                    String md5 = taskInfo.getMd5();
                                    // The extension is the text after the last dot. For example,
                                    // /sdcard/a/report.pdf gives pdf. A path without a dot, or
                                    // whose only dot is the first character, keeps unknown.
                                    String fileExtra = "unknown";
                                    int dotPos = filePath.lastIndexOf(".");
                                    if (dotPos > 0) {
                                        fileExtra = filePath.substring(dotPos + 1, filePath.length());
                                    }
                                    long databaseTime = taskInfo.getLastUpdateTime();
                                    // The task leaves the observed set on success, but its
                                    // subscription stays in subscriptions2 until release.
                                    uploadingTaskIds.remove(taskId);
                                    Dentry d;
                                    // The task data is used only as a Dentry for its remote path.
                                    // Any other data type passes a null path to the view.
                                    if (taskInfo.getData() instanceof Dentry) {
                                        d = (Dentry) taskInfo.getData();
                                    } else {
                                        d = null;
                                    }
                                    view.showFileDetail(d != null ? d.getPath() : null, null, filePath, md5,
                                            messageId, fileExtra, databaseTime);
                                    break;
                                case TRANSMITTING:
                                    // The task's raw progress and total values are passed on
                                    // unchanged.
                                    view.updateProgress(filePath, taskInfo.getProgress(), taskInfo.getTotal());
                                    break;
                                // WAIT and PAUSE keep the task observed without changing the row.
                                case WAIT:
                                case PAUSE:
                                    break;
                                // Any other status, including STOP, is reported as an error and
                                // ends observation of the task.
                                default:
                                    uploadingTaskIds.remove(taskId);
                                    view.onError(filePath, new Exception());
                                    break;
                            }
                        }
                    });
            subscriptions2.add(subscription);
            return true;
        }
    }

    /**
     * Builds a row for a file the current user is uploading. The name comes from the local path,
     * the owner is the current uid, the type is UPLOAD and the state starts as TRANSMITTING.
     */
    protected MessageFileInfo2 buildFileItem(CachedFile file) {
        String path = file.getFilePath();
        String title = ChatFileUtils.getFileName(path);
        MessageFileInfo2 o = new MessageFileInfo2();
        o.setFileName(title);
        o.setOwnUid(IMGlobalVariable.getCurrentUid());
        o.setMd5(file.getMd5());
        o.setType(TransmitType.UPLOAD);
        o.setFilePath(path);
        o.setState(TransmitState.TRANSMITTING);
        o.setSize(file.getSize());
        return o;
    }

    @Override
    protected List<MessageFileInfo2> emptyList(List<CachedFile> cachedFiles) {
        List<MessageFileInfo2> list = new ArrayList<>();
        for (CachedFile cachedFile : cachedFiles) {
            MessageFileInfo2 m = buildFileItem(cachedFile);
            if (m == null) continue;
            m.setState(TransmitState.TRANSMITTING);
            IConversation mConversation = _IMManager.instance.getConversation(conversationId);
            if (mConversation != null) {
                ISDPMessage msg = mConversation.getMessageById(cachedFile.getDentryId());
                if (msg != null) {
                    // A message already sent successfully counts as done, whatever its task says.
                    if (msg.getStatus() == MessageStatus.SEND_SUCCESS) {
                        m.setState(TransmitState.TRANSMIT_SUCCESS);
                    } else {
                        String taskId = msg.getExtraValue("taskId_upload");
                        ITransmitTaskInfo taskInfo = null;
                        if (!TextUtils.isEmpty(taskId)) {
                            // The task info is read from the manager's cache only. A task that is
                            // no longer cached falls through to the message status below.
                            taskInfo = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedInfo();
                        }
                        if (taskInfo != null) {
                            TransmitStatus status = taskInfo.getTransmitStatus();
                            if (status == TransmitStatus.SUCCESS) {
                                m.setState(TransmitState.TRANSMIT_SUCCESS);
                            } else if (status == TransmitStatus.TRANSMITTING || status == TransmitStatus.WAIT || status
                                    == TransmitStatus.PAUSE || status == TransmitStatus.STOP) {
                                m.setState(TransmitState.TRANSMITTING);
                            } else {
                                m.setState(TransmitState.TRANSMIT_FAIL);
                            }
                        } else {
                            // With no cached task, only a message still in SEND_SENDING counts as
                            // in progress. For example, a failed send whose task is gone shows as
                            // failed.
                            if (msg.getStatus() == MessageStatus.SEND_SENDING) {
                                m.setState(TransmitState.TRANSMITTING);
                            } else {
                                m.setState(TransmitState.TRANSMIT_FAIL);
                            }
                        }
                    }
                } else {
                    // Rows whose message or conversation cannot be found are left out of the
                    // result.
                    continue;
                }
            } else {
                continue;
            }
            m.setSize(cachedFile.getSize());
            m.setmTransmitSize(0);
            // These rows get an empty dentry id and a transmitted size of zero, with the size
            // taken from the cached file.
            m.setDentryId("");
            list.add(m);
        }
        return list;
    }

    @Override
    public void onSearchCleared(final String filePath) {
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                uploadFile((Subscriber<? super CachedFile>) o);
            }
            private void uploadFile(Subscriber<? super CachedFile> subscriber) {
                try {
                    CachedFile file = ChatUploadManager.getInstance().getHandler(userId).uploadFile(getConversationId(),
                            filePath, null, userId, groupId);
                    // A null result from the upload handler emits nothing. The finally block still
                    // completes the stream, so the subscriber sees neither a row nor a toast.
                    if (file == null) return;

                    subscriber.onNext(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("upload faild...", "haha");
                        e.printStackTrace();
                        // Any exception thrown by the upload handler ends here as a failure toast.
                        view.showToast(R.string.im_chat_uploading_file_faild);
                    }

                    @Override
                    public void onNext(Object o) {
                        CachedFile info = ((CachedFile) o);
                        MessageFileInfo2 item = buildFileItem(info);
                        if (item != null) {
                            view.onFileUpdated(item);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(final MessageFileInfo2 fileInfo) {
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                uploadFile((Subscriber<? super CachedFile>) o);
            }
            private void uploadFile(Subscriber<? super CachedFile> subscriber) {
                try {
                    subscriber.onNext(ChatUploadManager.getInstance().getHandler(userId).uploadFile(getConversationId(),
                            fileInfo.getFilePath(), null, userId, groupId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(R.string.im_chat_uploading_file_faild);
                    }

                    @Override
                    public void onNext(Object o) {
                        CachedFile result = (CachedFile) o;
                        onUploaded(result);
                    }

                    private void onUploaded(CachedFile result) {


                    }
                });
    }

    /**
     * Loads the group and the current user's role off the main thread. The local group cache is
     * tried first; the server is asked only when the cache misses and the network is available.
     */
    protected void showEmptyResult() {
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                loadGroupInfo((Subscriber<? super Object >) o);
            }
            private void loadGroupInfo(Subscriber<? super Object> subscriber) {
                try{
                    Group mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                    if (mGroup == null && NetWorkUtils.isNetworkAvaiable(context)) {
                        mGroup = _IMManager.instance.getMyGroups().getGroup(groupId);
                    }
                    if (mGroup != null) {
                        // The role is looked up by the group's role id. It reflects the role at
                        // load time until onGroupMemberRoleChange replaces it.
                        roleInfo = GroupRoleManager.INSTANCE.getRoleById(context, groupId + "", mGroup.getRoleID());
                        group = mGroup;

                    }
                }
                finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
