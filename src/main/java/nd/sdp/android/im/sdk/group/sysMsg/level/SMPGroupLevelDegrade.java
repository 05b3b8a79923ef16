/*
 * Handles a group-downgrade system message. When the level feature is enabled, it parses the
 * message into a DispatchGroupLevelDegrade, loads the matching group from the local database,
 * writes the new level and saves the group. Before writing, shouldResetLastLevel compares level
 * numbers to decide whether the stored previous level is cleared to 0. After saving,
 * notifyGroupLevelChanged passes the group to every registered IGroupChangedObserver on the
 * Android main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SMPGroupLevelDegrade extends BaseSysMsgProcessor {

	public SMPGroupLevelDegrade() {
	}

	public static final String Command = "GRP_GRADE_DOWN";

	@Override
	public void procSelfBusiness() {
		// Blocks the calling thread until the level-function check emits its first value; when it
		// is false the message is ignored entirely.
		Boolean isLevelEnable = GroupManager.getInstance()
				.isLevelFunctionEnable().toBlocking().first();
		if (isLevelEnable) {
			try {
				// The whole message object is turned back into a string and parsed. Any parse or
				// database exception is caught below, and the message is then dropped.
				DispatchGroupLevelDegrade dgld = ClientResourceUtils
						.stringToObj(mMessageObject.toString(),
								DispatchGroupLevelDegrade.class);
				GroupOperator sysMsgFactory = GroupFactory.getGroupOperator(
						IMSDKGlobalVariable.getContext(),
						IMSDKGlobalVariable.getCurrentUri());
				Group group = sysMsgFactory.dbGetGroup(dgld.getGroup().getGid());
				// A group that is not stored locally is skipped, so it is neither saved nor
				// notified.
				if (group != null) {

					// Clears the last level when the new level is not above it or either level is
					// unknown. For example, new level number 2 against last level number 3 gives
					// true, and lastLevelID becomes 0.
					if (shouldResetLastLevel(
							dgld.getSetting().getLevelID(),
							group.getLastLevelID())) {
						group.setLastLevelID(0);
					}
					group.setLevelID(dgld.getSetting().getLevelID());
					sysMsgFactory.dbSaveGroup(group);
					/** 通知界面 */
					notifyGroupLevelChanged(group);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Emits the single group on the background scheduler and delivers it to the listeners on the
	 * main thread, so observers can update the UI directly.
	 */
	private void notifyGroupLevelChanged(final Group group) {
		Observable.create(new Observable.OnSubscribe<Group>() {
			@Override
			public void call(Subscriber<? super Group> subscriber) {
				subscriber.onNext(group);
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Group>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Logger.e(getClass().toString(),
								"msg:" + e.getMessage() + "cause:" + e.getCause());
					}

					@Override
					public void onNext(Group group) {
						if (group != null) {
							for (IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
								listener.onGroupLevelChanged(group);
							}
						}
					}
				});
	}

	/**
	 * 判断是否应清除上一次群等级记录
	 * @param newGroupId 降级后的新等级
	 * @param lastLevelId 上一次群等级
	 * @return 任一等级信息不存在，或新等级不高于上一次等级时返回 true
	 */
	private boolean shouldResetLastLevel(int newGroupId, int lastLevelId) {

		// Looks up both levels in the local level table. If either lookup returns null, the method
		// returns true and the reset happens.
		GroupLevelInfo lastGroupLevelInfo = GroupLevelFunction.getInstance()
																  .getGroupLevelById(IMSDKGlobalVariable.getContext(),
																		  lastLevelId);
		GroupLevelInfo curGroupLevelInfo = GroupLevelFunction.getInstance()
															 .getGroupLevelById(IMSDKGlobalVariable.getContext(),
																	  newGroupId);
		return lastGroupLevelInfo == null || curGroupLevelInfo == null
				|| curGroupLevelInfo.getLevelNum() <= lastGroupLevelInfo.getLevelNum();
	}

}
