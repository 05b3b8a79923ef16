/*
 * Base for reminder methods that spend a limited free quota: it fetches the free and used counts,
 * shows the remainder in a TextView, and decides whether a reminder for the chosen receivers fits
 * in that remainder. setContent starts the fetch, and its callbacks store the result in shared
 * fields that onClick and setParam later read. While the fetch is running, or after it has failed,
 * those two methods show a dialog or start a background refetch instead. Subclasses supply which
 * counts to read, the content text and the type, and fill mPayNoticeArray in their constructors;
 * onDestroy ends both fetches.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.widget.TextView;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.IRemindPayNotice;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.NoticeType;
import com.nd.android.im.remindview.remindItem.remindMethodItem.notice.PayNoticeDialogBuilder;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.im.remindview.utils.VipComponentUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class RemindMethod_Countable implements IRemindMethod {
    /**
     * Keyed by NoticeType values; getPayNotice reads from it, so a subclass must fill it for every
     * key that getPayNotice can produce.
     */
    final SparseArray<IRemindPayNotice> mPayNoticeArray = new SparseArray<>(4);
    private boolean mEditable;
    /**
     * These are volatile because subscriber callbacks write them while onClick and setParam read
     * them.
     */
    private volatile boolean mIsGettingData = false;
    private volatile FreeRemindCountBean mFreeRemindCountBean;
    private volatile Subscription mGetDataSubscription; //如果数据缺失，去获取数据（避免当时获取的数据失败，后来一直没法恢复）
    private Subscription mSubscription;

    public RemindMethod_Countable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setContent(TextView pView, boolean pEditable) {
        mEditable = pEditable;
        // Set before subscribing so that a setParam call in the meantime shows the "getting count"
        // dialog instead of using old data.
        mIsGettingData = true;
        pView.setText(R.string.im_remind_view_get_count);
        boolean refresh = VipComponentUtils.isFreeCountChanged(); //VIP组件的返回结果，如果VIP返回结果为true，那么强制进行刷新
        // Ends the previous fetch so that its late result cannot overwrite this view's text.
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = RemindManager.getInstance().getFreeRemindCount(refresh)
                .subscribe(new SimpleSubscriber<FreeRemindCountBean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(FreeRemindCountBean pFreeRemindCountBean) {
                        mIsGettingData = false;
                        mFreeRemindCountBean = pFreeRemindCountBean;
                        // A null bean is handled like a failure: the stored bean is cleared and
                        // the failure text and toast are shown.
                        if (pFreeRemindCountBean == null) {
                            onError(new Throwable());
                        } else {
                            // The content string takes the remaining count first and the free
                            // total second, for example 3 remaining out of 10 free.
                            String text = pView.getContext().getString(getContentRes(),
                                    getRemainCount(pFreeRemindCountBean), getFreeCount(pFreeRemindCountBean));
                            pView.setText(text);
                            // The instructions icon is shown only in editable mode, which matches
                            // onClick, since it acts only when editable.
                            if (pEditable) {
                                pView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.remind_list_icon_instructions, 0);
                            } else {
                                pView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIsGettingData = false;
                        mFreeRemindCountBean = null;
                        pView.setText(R.string.im_remind_view_get_count_failed);
                        ToastUtils.toast(pView.getContext(), R.string.im_remind_view_get_count_failed_toast);
                    }
                });
    }

    @Override
    public boolean alwaysEnable() {
        return false;
    }

    @Override
    public void onClick(Context pContext) {
        if (mEditable) {
            if (mFreeRemindCountBean != null) { //做保护
                int total = getFreeCount(mFreeRemindCountBean);
                // Used is derived from the other two counts: a total of 10 with 3 remaining gives
                // 7 used for the help dialog.
                int used = total - getRemainCount(mFreeRemindCountBean);
                IRemindPayNotice payNotice = getPayNotice();
                payNotice.showHelpDialog(pContext, total, used);
            } else {
                // With no data, a click starts a quiet refetch; only the stored bean is updated,
                // not the view text.
                getDataIfNull();
            }
        }
    }

    private void getDataIfNull() {
        // Skips the fetch while setContent's fetch is running or a refetch is still pending, so at
        // most one refetch runs at a time.
        if (!mIsGettingData && mGetDataSubscription == null) {
            mGetDataSubscription = RemindManager.getInstance().getFreeRemindCount(false)
                    .subscribe(new SimpleSubscriber<FreeRemindCountBean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(FreeRemindCountBean pBean) {
                            mFreeRemindCountBean = pBean;
                        }

                        @Override
                        public void onResult() {
                            // Once the result arrives, the subscription is ended and the field
                            // cleared so that a later call can fetch again.
                            mGetDataSubscription.unsubscribe();
                            mGetDataSubscription = null;
                        }
                    });
        }
    }

    private IRemindPayNotice getPayNotice() {
        // The wallet part is 0, so the key is either 0 or the VIP notice value, depending on
        // whether VIP is supported.
        return mPayNoticeArray.get(getWalletValue() + getVipValue());
    }

    @Override
    public boolean setParam(RemindSettingBean pParam, Context pContext) {
        if (mIsGettingData) {
            new PayNoticeDialogBuilder(pContext, R.string.im_remind_view_get_count,
                    R.string.im_remind_dialog_hint).negativeOnly().show();
        } else if (mFreeRemindCountBean == null) {
            new PayNoticeDialogBuilder(pContext, R.string.im_remind_view_get_count_failed_toast,
                    R.string.im_remind_dialog_hint).negativeOnly().show();
            getDataIfNull();
        } else {
            int balance = getRemainCount(mFreeRemindCountBean);
            // The balance becomes the shortfall: 5 receivers with 3 remaining gives 2, which is
            // shown in the not-enough dialog; 3 or fewer receivers gives 0 or less, and the
            // setting is accepted.
            balance = pParam.getReceivers().size() - balance;
            if (balance <= 0) { //余额足够，余额不足的情况再显示提醒框，支付
                List<String> types = new ArrayList<>();
                types.add(getType());
                // Replaces the setting's type list with this method's type alone.
                pParam.setRemindType(types);
                return true;
            }
            IRemindPayNotice payNotice = getPayNotice();
            payNotice.showNotEnoughDialog(pContext, balance);
        }
        // Every path that shows a dialog returns false, so the caller should not go on with the
        // setting.
        return false;
    }

    abstract int getContentRes();

    abstract int getFreeCount(@NonNull FreeRemindCountBean pFreeRemindCountBean);

    abstract int getRemainCount(@NonNull FreeRemindCountBean pFreeRemindCountBean);

    private int getWalletValue() {
        return 0;
    }

    private int getVipValue() {
        return VipComponentUtils.isVipSupported() ? NoticeType.VIP.getValue() : 0;
    }

    @Override
    public void onDestroy() {
        // Ends both fetches so that their callbacks stop touching the view and the fields.
        RxJavaUtils.doUnsubscribe(mSubscription);
        RxJavaUtils.doUnsubscribe(mGetDataSubscription);
    }
}
