/*
 * Handles a group-upgrade system message. When the level feature is enabled, it parses the message
 * content and loads the local group. Only if the incoming level differs from the stored one does
 * it keep the current level as the last level (when none is kept yet), store the new level and
 * save the group. The saved group is then passed to every IGroupChangedObserver on the Android
 * main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.level;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SMPGroupLevelUpgrade extends BaseSysMsgProcessor {

	public SMPGroupLevelUpgrade() {
	}

	public static final String Command = "GRP_GRADE_UP";

	@Override
	public void procSelfBusiness() {
		Boolean isLevelEnable = GroupManager.getInstance()
				.isLevelFunctionEnable().toBlocking().first();
		if (isLevelEnable) {
			try {
				// Unlike the downgrade handler, this one reads the payload from the system message
				// content rather than from the message object.
				DispatchGroupLevelUpgrade dglu = ClientResourceUtils
						.stringToObj(mSystemMessage.getContent(),
								DispatchGroupLevelUpgrade.class);
				GroupOperator sysMsgFactory = GroupFactory.getGroupOperator(
						IMSDKGlobalVariable.getContext(),
						IMSDKGlobalVariable.getCurrentUri());
				Group group = sysMsgFactory.dbGetGroup(dglu.getGroup().getGid());
				if (group != null) {
					if(dglu.getSetting().getLevelID()!=group.getLevelID()){
						// A group whose level is 0 is left unchanged, and no notification is sent.
						if(group.getLevelID()==0){
							return;
						}
						// Keeps the earliest pre-upgrade level, because lastLevelID is set only
						// while it is still 0. For example, levels 1 then 2 then 3 leave
						// lastLevelID at 1.
						if(group.getLastLevelID()==0){
							group.setLastLevelID(group.getLevelID());
						}
						group.setLevelID(dglu.getSetting().getLevelID());
						sysMsgFactory.dbSaveGroup(group);
						/** 通知界面 */
						notifyGroupLevelChanged(group);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same pattern as the downgrade notifier, but any error in the stream is discarded
	 * without being logged.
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
}
