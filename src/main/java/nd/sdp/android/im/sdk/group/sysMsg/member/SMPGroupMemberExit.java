/*
 * Handles a member-exit system message. It takes the group id, and the leaving member's URI from
 * the operator field, then deletes that member from the local database on the background
 * scheduler. After a successful delete it tells every IGroupMemberChangedObserver on the main
 * thread. A failed delete skips the observers and is logged instead.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群成员退出群系统消息处理器
 */
public class SMPGroupMemberExit extends BaseSysMsgProcessor {

    public SMPGroupMemberExit() {
    }

    public static final String Command = "GRP_MB_EXIT";

    @Override
    public void procSelfBusiness() {
        /** 群ID */
        String gid = mMessageObject.optString("gid");

        if (gid == null) {
            return;
        }

        // The operator field names the member who left, and that URI is both deleted and reported
        // to the observers.
        String uri = mMessageObject.optString("operator");
        onGroupMemberQuit(StringUtils.getLong(gid), uri);
    }

    /**
     * 有群成员主动退群
     *
     * @param gid
     * @param uid
     */
    public void onGroupMemberQuit(final long gid, final String uid) {
        // Unlike the member-deleted handler, the database work runs inside the stream, so
        // observers are called only after a delete succeeds.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupOperator groupOperator = GroupFactory.getGroupOperator(
                        IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                try {
                    groupOperator.dbDeleteGroupMember(gid, uid);
                    // Emits null only as a success signal; the subscriber ignores the value.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {

                    e.printStackTrace();
                    // Sends the failure to the error action below, which logs it instead of
                    // notifying the observers.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onGroupMemberQuit(gid, uid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }
}
