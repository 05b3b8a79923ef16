/*
 * Row that shows and collects who receives a reminder. Picking receivers is handed to an
 * OnSelectReminderListener set by the owner, and bindParam reads the final list from that listener
 * and rejects an empty one. Each result, whether from setData or from the selector, is passed on
 * to the listener and first shown as comma-joined uids. Display names from the contact cache then
 * replace the uids; the lookup runs on an IO scheduler and the names are applied on the main
 * thread. For an existing reminder that is not editable, a click toggles the extended view's
 * display instead of opening the selector.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderListener;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderResult;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.im.remindview.view.RemindSettingItemView;
import com.nd.android.im.remindview.view.RemindSettingItemViewExt;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 接收人
 */
public class RemindSettingItem_Reminder extends RemindSettingItemBase implements OnSelectReminderResult {

    /**
     * Must be set through setSelectReminderListener before a click on a new reminder, because the
     * click handler calls it without a null check.
     */
    private OnSelectReminderListener mListener;
    private Subscription mSubscription;

    private boolean mEditable;

    public RemindSettingItem_Reminder(Context pContext) {
        super(pContext);
        mView.setLabel(R.string.im_remind_view_reminder);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Because setEditable forces mEditable to false whenever the id is non-empty, an
                // existing reminder always toggles the display after setEditable has run.
                if (!TextUtils.isEmpty(mRemind.getRemindId()) && !mEditable) {
                    RemindSettingItemViewExt view = (RemindSettingItemViewExt) mView;
                    view.changeShowStatus();
                } else {
                    mListener.onSelectReminder(pView.getContext());
                }
            }
        });
    }

    @NonNull
    @Override
    protected RemindSettingItemView createView(Context pContext) {
        // Makes mView a RemindSettingItemViewExt, which the click handler relies on when it casts.
        return new RemindSettingItemViewExt(pContext);
    }

    @Override
    public void setData(@NonNull RemindSettingBean pRemind) {
        super.setData(pRemind);
        // Goes through onSelectReminderResult so the listener also receives the initial receivers.
        setReminders(pRemind.getReceivers());
    }

    private void setReminders(List<String> pReminders) {
        onSelectReminderResult(pReminders);
    }

    void setSelectReminderListener(OnSelectReminderListener pListener) {
        mListener = pListener;
    }

    @Override
    public boolean bindParam() {
        List<String> reminders = new ArrayList<>();
        // Without a listener the list stays empty, so validation fails with the no-receiver toast.
        if (mListener != null) {
            reminders = mListener.getReminders();
        }
        boolean valid = false;
        if (reminders.size() == 0) {
            ToastUtils.toast(getView().getContext(), R.string.im_remind_toast_no_reminder);
        } else {
            mRemind.setReceivers(reminders);
            valid = true;
        }
        return valid;
    }

    @Override
    public void onSelectReminderResult(List<String> result) {
        // The listener is called before the null and empty check, so it also receives null or
        // empty results.
        if (mListener instanceof OnSelectReminderResult) {
            ((OnSelectReminderResult) mListener).onSelectReminderResult(result);
        }
        if (result != null && result.size() > 0) {
            // Cancels the previous name lookup so that a slow earlier lookup cannot overwrite the
            // names for a newer selection.
            RxJavaUtils.doUnsubscribe(mSubscription);
            String uidsStr = "";
            String[] uids = new String[result.size()];
            for (int i = 0; i < result.size(); i++) {
                String uid = result.get(i);
                uids[i] = uid;
                uidsStr = uidsStr.concat(uid).concat(",");
            }
            // Removes the trailing comma, so ["a","b"] becomes "a,b," and then "a,b". This is safe
            // because the list is known to be non-empty here.
            uidsStr = uidsStr.substring(0, uidsStr.length() - 1);
            mView.setContent(uidsStr);

            Observable<List<Pair<String, CharSequence>>> nameObservable = ContactCacheManager.getInstance().
                    getDisplayNamesExceptKey(ContactCacheType.USER, uids).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread());
            mSubscription = nameObservable.subscribe(new Subscriber<List<Pair<String, CharSequence>>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<Pair<String, CharSequence>> pPairs) {
                    // Names are joined in the order the cache returns them; an empty result leaves
                    // the uids shown.
                    if (pPairs != null && pPairs.size() > 0) {
                        String nameStr = "";
                        for (Pair<String, CharSequence> pair : pPairs) {
                            nameStr = nameStr.concat(pair.second.toString()).concat(",");
                        }
                        nameStr = nameStr.substring(0, nameStr.length() - 1);
                        mView.setContent(nameStr);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending name lookup so it cannot update the view after the screen is
        // destroyed.
        RxJavaUtils.doUnsubscribe(mSubscription);
    }

    @Override
    public void setEditable(boolean pEditable) {
        mEditable = pEditable;
        // An existing reminder is never editable, whatever pEditable says.
        if (!TextUtils.isEmpty(mRemind.getRemindId())) {
            mEditable = false;
        }
    }
}
