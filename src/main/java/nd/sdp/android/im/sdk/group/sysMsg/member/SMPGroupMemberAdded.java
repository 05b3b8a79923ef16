/*
 * Handles a member-added system message for a group. needStore decides whether the message is
 * kept, based on the operator URI. procSelfBusiness collects the non-empty member URIs and calls
 * onAddGroup when the current user is among them. It then either reloads the whole member list for
 * a large group or refreshes just the listed members. Both paths end in notifyGroupMembersAdded,
 * which calls every IGroupMemberChangedObserver on the main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupAdd;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 群成员增加系统消息处理器
 */
public class SMPGroupMemberAdded extends BaseSMPGroupAdd {

	public SMPGroupMemberAdded() {
	}

	public static final String Command = "GRP_MB_ADDED";

	@Override
	public boolean needStore() {
		// Falls back to info.owner_uri when operator is empty. The message is stored unless the
		// resolved URI equals this one fixed value, so a message with an empty URI is stored.
		String uri = mMessageObject.optString("operator");
		if(TextUtils.isEmpty(uri)&&mMessageObject.has("info")){
			uri = mMessageObject.optJSONObject("info").optString("owner_uri");
		}
		return TextUtils.isEmpty(uri) || !uri.equals("281474976720001");
	}

	@Override
	public void procSelfBusiness() {
		// 群ID
		long gid = mMessageObject.optLong("gid");
		// optJSONArray returns null when "members" is absent, and the loop is then skipped.
		JSONArray mJsonArray = mMessageObject.optJSONArray("members");

		List<String> uris = new ArrayList<String>();
		// Empty entries are skipped, so they never reach the URI list or the own-URI check.
		for (int i = 0; mJsonArray != null && i < mJsonArray.length(); i++) {
			if (TextUtils.isEmpty(mJsonArray.optString(i))) {
				continue;
			}
			uris.add(mJsonArray.optString(i));

			// 被邀请人是自己
			if (mJsonArray.optString(i).equals(
					IMSDKGlobalVariable.getCurrentUri())) {
				// onAddGroup comes from the base class and runs once per matching entry, so a
				// duplicated own URI triggers it more than once.
				onAddGroup(gid);
			}
		}

		// 加一个标记has_more判断表示是否是大群，大群直接重新拉群成员
		if ( 1== mMessageObject.optInt("has_more")) {
			refreshGroupMembers(gid);
		} else {
			onAddGroupMember(gid, uris);
		}
	}

	/**
	 * Reads a database snapshot of the members, refreshes them through MyGroups, reads a second
	 * snapshot and reports only the members missing from the first one. A failed read counts as an
	 * empty list, so if the first read fails, every member is reported.
	 */
	private void refreshGroupMembers(long gid) {
		if (ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
			Group group = MyGroups.INSTANCE.getLocalGroupByGid(gid);
			List<GroupMember> preMembers;
			try {
				preMembers = group.getMembersAllFromDb();
			} catch (ResourceException e1) {
				e1.printStackTrace();
				preMembers = new ArrayList<>();
			}

			try {
				MyGroups.INSTANCE.updateGroupMember(gid);
			} catch (Exception e) {
				e.printStackTrace();
			}

			List<GroupMember> members;
			try {
				members = group.getMembersAllFromDb();
			} catch (ResourceException e1) {
				e1.printStackTrace();
				members = new ArrayList<>();
			}
			List<GroupMember> truelyAddedMembers = new ArrayList<>();
			for (GroupMember groupMember : members) {
				// Relies on GroupMember equality. For example, with 3 members before and 5 after,
				// the 2 new ones are reported; if nothing changed, no notification is sent.
				if (!preMembers.contains(groupMember)) {
					truelyAddedMembers.add(groupMember);
				}
			}
			if (!truelyAddedMembers.isEmpty()) {
				notifyGroupMembersAdded(gid, truelyAddedMembers);
			}
		}
	}

	/**
	 * 被添加到群组
	 *
	 * @param gid
	 */
	public void onAddGroupMember(final long gid, List<String> uris) {
		// Nothing happens unless checkGroupExistAndUpdate reports that the group exists.
		if (ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
			final List<GroupMember> members = new ArrayList<GroupMember>();
			for (String uri : uris) {
				// Each listed URI is refreshed on its own. The resulting list is notified only
				// when it is non-empty, so a message with no usable URIs triggers no notification.
				GroupMember member = GroupMember.reflashGroupMember(gid, uri);
				members.add(member);
			}

			/** 更新完成后，通知界面 */
			Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
				@Override
				public void call(Subscriber<? super List<GroupMember>> subscriber) {
					subscriber.onNext(members);
					subscriber.onCompleted();
				}
			}).filter(new Func1<List<GroupMember>, Boolean>() {
				@Override
				public Boolean call(List<GroupMember> groupMembers) {
					return groupMembers != null && groupMembers.size() > 0;
				}
			}).subscribe(new Action1<List<GroupMember>>() {
				@Override
				public void call(List<GroupMember> groupMembers) {
					notifyGroupMembersAdded(gid, groupMembers);
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					throwable.printStackTrace();
					Logger.e(getClass().toString(),
							"msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
				}
			});
		}
	}

	private void notifyGroupMembersAdded(final long gid, final List<GroupMember> members) {
		// Each listener is emitted as a separate item from the background scheduler and is called
		// on the main thread.
		Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
				.subscribeOn(ImComExecutor.getInstance().getBackScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<IGroupMemberChangedObserver>() {
					@Override
					public void call(IGroupMemberChangedObserver iGroupMemberChangedObserver) {
						iGroupMemberChangedObserver.onAddGroupMember(gid, members);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

}
