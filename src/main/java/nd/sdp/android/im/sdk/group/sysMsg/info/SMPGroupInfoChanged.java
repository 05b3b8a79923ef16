/*
 * Handles group-info-change system messages by reloading the group named in the info object from
 * the network, saving it to the local database and attaching its detail. The fetch and save run
 * synchronously on the thread that calls procSelfBusiness. Only the observer notification moves to
 * the main thread, through an Rx Observable that hands the refreshed group and its detail to each
 * registered group-changed observer.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 群信息变化
 */
public class SMPGroupInfoChanged extends BaseSysMsgProcessor {
	public static final String Command = "GRP_INFO_CHANGED";

	public SMPGroupInfoChanged() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		// An info object is required: optJSONObject yields null when it is missing, and the next
		// line would then throw.
		JSONObject info = mMessageObject.optJSONObject("info");

		// optLong yields 0 when gid is absent or not numeric.
		long gid = info.optLong("gid");
		refreshGroupInfo(gid, info.toString());

	}

	/**
	 * 	刷新群信息
     */
	private void refreshGroupInfo(final long groupId, final String info) {

		GroupOperator operator = GroupFactory.getGroupOperator(
				IMSDKGlobalVariable.getContext(),
				IMSDKGlobalVariable.getCurrentUri());

		// A null result skips the save and the detail lookup, but the emission below still
		// happens.
		final Group group = operator.getGroupFromNet(groupId);
        if (group != null) {
            try {
                operator.dbSaveGroup(group);
                // Detail is attached only after a successful save; an exception from either call
                // is printed and the group is emitted anyway.
                group.setGroupDetail(operator.getGroupDetail(groupId));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		// subscribeOn governs the create step wherever it sits in the chain, so emission runs on
		// the back scheduler and observeOn delivers to the main thread; errors reach the logging
		// action.
		Observable.create(new Observable.OnSubscribe<Group>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Group> subscriber) {
				try {
					subscriber.onNext(group);
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(ImComExecutor.getInstance().getBackScheduler())
				.subscribe(new Action1<Group>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Group group) {
						for (IGroupChangedObserver observer : MyGroups
								.getInstance().groupChangedListeners) {
							observer.onGroupInfoChange(group,
                                    group.getGroupDetail());
						}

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
						Logger.e(getClass().toString(), "msg:"
								+ throwable.getMessage() + "cause:"
								+ throwable.getCause());
					}
				});
	}
}
