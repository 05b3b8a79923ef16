/*
 * Handles a new-concern notice by parsing the "concern" field with Jackson into a Concern and
 * setting its shake value to 1. The concern is saved on the shared background scheduler, and
 * listeners are then notified on the Android main thread. A parse failure is printed and dropped,
 * so nothing is saved or announced. Errors from the save or notify stage go to the inherited
 * mOnError handler.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 添加关注事件
 */
public class SMPAddFriendConcern extends BaseSMPFriendConcern {
	public final static String Command = "NTF_CONCERN_ADD";

    @Override
    public void procSelfBusiness() {
		String conJson = mMessageObject.optString("concern");
		if (conJson != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				Concern concern = mapper.readValue(conJson, Concern.class);
                // The value is set before addConcern runs, so the object handed to both the save
                // step and the notify step has shake 1.
                concern.setShake(1);
				addConcern(concern);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * 添加关注
     * @param concern 关注对象
     */
    private void addConcern(Concern concern) {
        Observable.just(concern)
                .filter(new Func1<Concern, Boolean>() {
                    @Override
                    public Boolean call(Concern concern1) {
                        // The filter always returns true. It only serves to run the save on the
                        // background scheduler, so listeners are notified whatever the save call
                        // did, unless it throws.
                        MyFriendsImpl.getInstance().getConcernModule().saveConcernDbOnNotExist(concern1);
                        return true;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Concern>() {
                    @Override
                    public void call(Concern concern) {
                        MyFriendsImpl.getInstance().notifyAddConcern(concern);
                    }
                }, mOnError);
    }
}
