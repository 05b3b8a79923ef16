/*
 * Handles a member-deleted system message for a group. needStore keeps the message unless the
 * operator URI, or info.owner_uri, matches a fixed value. procSelfBusiness reads the group id and
 * member ids from the message and passes them to onRemoveGroupMember. That method deletes each
 * member from the local database and then reports the ids to every IGroupMemberChangedObserver on
 * the main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群成员减少系统消息处理器
 */
public class SMPGroupMemberDeleted extends BaseSysMsgProcessor {

    public SMPGroupMemberDeleted() {
    }
    public static final String Command = "GRP_MB_DELETED";

    @Override
    public boolean needStore() {

    	// Uses the same storage rule as the member-added handler, so a message whose resolved URI
    	// is empty is stored.
    	String uri = mMessageObject.optString("operator");
    	if(TextUtils.isEmpty(uri)&&mMessageObject.has("info")){
    		uri = mMessageObject.optJSONObject("info").optString("owner_uri");
    	}
    	return TextUtils.isEmpty(uri) || !uri.equals("281474976720001");
    }
    
    @Override
    public void procSelfBusiness() {
        /** 群ID */
        String gid = mMessageObject.optString("gid");

        if (gid == null) {
            return;
        }

        // SysMsgJsonHelper extracts the member ids from the message.
        List<String> uris = SysMsgJsonHelper.getUidsFromJson(mMessageObject);

        // 通知监听者
        onRemoveGroupMember(StringUtils.getLong(gid), uris);
    }

    /**
     * 从群中删除一些成员。<br/>
     * 供系统消息。
     *
     * @param gid 群组id
     * @param uris 群成员ID
     */
    public void onRemoveGroupMember(final long gid, List<String> uris) {
         // The deletions run on the calling thread, one member at a time, before any observer is
         // told.
         GroupOperator groupOperator = GroupFactory.getGroupOperator(
                IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        final List<String> removed = new ArrayList<String>();
        for (String uid : uris) {
            try {
                groupOperator.dbDeleteGroupMember(gid, uid);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Each id is added even when its delete failed, so listeners receive every requested
            // id, not only the ones actually removed.
            removed.add(uid);
        }

        /** 更新完成后，通知界面 */
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(removed);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> uris) {
                        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onRemoveGroupMember(gid, uris);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }
}
