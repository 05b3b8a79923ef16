/*
 * Base processor for system messages after which a group is dropped from local storage, reading
 * gid and convid from the message's info object. The core step removes the conversation from
 * ConversationManager. The self step wipes that conversation's stored messages and then calls
 * onRemoveGroup. onRemoveGroup clears the local group data on the calling thread, then switches to
 * the main thread to notify each registered group-changed observer and evict the cached group
 * icon; it is protected so subclasses can override it.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseSMPGroupMemerExit extends BaseSysMsgProcessor
{

	public BaseSMPGroupMemerExit() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procImCoreBusiness()
	{
		// Nothing is removed when the message has no info object.
		JSONObject info = mMessageObject.optJSONObject("info");
		if (null != info) {
			removeConversation2(info.optString("convid"));
		}

	}

	private void removeConversation2(String convid) {
		if (convid != null) {
			Instance.get(ConversationManager.class).removeConversation(convid);
		}
	}

	@Override
	public void procSelfBusiness()
	{
		JSONObject info = mMessageObject.optJSONObject("info");
		if (null != info)
		{
			// 1. 通过群ID获取群对象
			final String sGroupID = info.optString("gid");
			if (null != sGroupID)
			{
				String convid = info.optString("convid");
				if (convid != null) {
					IConversation conversation = _IMManager.instance.getConversation(convid);
					if (conversation != null) {
						// The cast assumes the returned IConversation is a ConversationImpl, which
						// is the type that offers deleteAllMessageAndExtraInfo.
						final ConversationImpl zidConversation = (ConversationImpl)conversation;
						zidConversation.deleteAllMessageAndExtraInfo();
					}
				}

				onRemoveGroup(StringUtils.getLong(sGroupID));
			}
		}
	}

	protected void onRemoveGroup(final long gid) {

		GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

		// 清除本地群记录
		Group group = operator.dbGetGroup(gid);
		// The group row is read before it is deleted because its convid is needed to reset
		// no-disturb and to drop it from filterGroups; with no row, these steps and the delete are
		// skipped.
		if (group != null) {
			NoDisturbManager.INSTANCE.resetNoDisturb(group.getConvid());
			MyGroups.getInstance().filterGroups.remove(group.getConvid());
			try {
				operator.dbDeleteGroup(gid);
			} catch (DbException e) {
				// A failed delete is only printed, and cleanup goes on.
				e.printStackTrace();
			}
		}

		// 重置群成员同步版本号
		operator.saveGroupMemberSynRev(gid, -1L);

		// 删除本地群角色信息
		try {
			// The member sync revision above is set to -1 even when no group row existed; a
			// failure here is printed and ignored so observers below are still notified.
			GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(), gid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A single null item is emitted on the back scheduler and consumed on the main thread, so
		// observer callbacks run on the UI thread only after the local cleanup above has finished.
		Observable.create(new Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> subscriber) {
				subscriber.onNext(null);
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Void aVoid) {
				for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
					observer.onRemoveGroup(gid);
				}
				// The icon cache is keyed by the decimal gid string, so gid 1001 evicts key
				// "1001".
				GroupFactory.removeGroupIconCache(gid + "");
			}
		}, new Action1<Throwable>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Throwable throwable) {
				throwable.printStackTrace();
				Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
			}
		});
	}
}
