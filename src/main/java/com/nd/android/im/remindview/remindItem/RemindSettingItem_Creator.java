/*
 * Row that shows who created the reminder. setData starts a display-name lookup for the creator id
 * on the IO scheduler and writes the result on the main thread. The subscription is kept so
 * onDestroy can cancel a lookup that is still running.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 创建者的Item
 */
public class RemindSettingItem_Creator extends RemindSettingItemBase {

    private Subscription mNameSubscribe;

    RemindSettingItem_Creator(Context pContext) {
        super(pContext);
        mView.setLabel(R.string.im_remind_view_creator);
    }

    private void showName(final String pCurrentUserId) {
        final Observable<CharSequence> nameObservable = ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.USER, pCurrentUserId)
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());

        mNameSubscribe = nameObservable.subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pThrowable) {
                // If the lookup fails, only the raw id is shown.
                mView.setContent(pCurrentUserId);
            }

            @Override
            public void onNext(CharSequence pSequence) {
                // Shows the name and id together; for example, name "Sam" and id "42" give
                // "Sam(42)".
                mView.setContent(pSequence.toString() + "(" + pCurrentUserId + ")");
            }
        });
    }

    @Override
    public boolean bindParam() {
        // Read-only row with nothing to write back, so it never blocks binding.
        return true;
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        super.setData(pRemind);
        showName(pRemind.getCreator());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxJavaUtils.doUnsubscribe(mNameSubscribe);
    }

}
