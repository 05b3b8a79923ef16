/*
 * Bottom bar of a goods detail page that counts down to the goods' shelf time, shows that time,
 * and lets the user add or remove a sale reminder. setDate restarts the countdown, formats the
 * target time, asks the remind service whether a reminder exists, and installs the click handler.
 * Service calls run through StoreUtils.runInBackground. Before adding, the click may read the org
 * config and the current user, which decide between adding directly and showing SmsRemindDialog.
 * The remindSaleOn, enterUcPageBindPhone and addSmsRemindDialog fields carry state between the
 * click flow and judgeBindPhoneState, which the host calls later.
 */
package com.nd.android.store.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.command.BackgroundTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.dialog.SmsRemindDialog;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.config.ConfigInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.social3.org.Org;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemindBottomView extends LinearLayout {
    private static final String TAG = "RemindBottomView";
    private LinearLayout llDoRemindAction;
    private TextView tvRemindTimeLeft;
    private TextView tvRemindTime;
    private TextView tvRemindTip;
    /**
     * True while the server is taken to hold a reminder for this goods, and it picks the click
     * action: delete when true, add when false. It becomes true after a non-empty remind query or
     * a successful add, and false after a successful delete; failures leave it unchanged.
     */
    private boolean remindSaleOn = false;
    /**
     * At most one timer runs per view, because showCountDownView cancels the previous one before
     * creating the next.
     */
    private CountDownTimer countDownTimer;
    /**
     * Captured when the timer is created and called in onFinish without a null check, so it must
     * be set before setDate.
     */
    private CoundownEndListener mCoundownEndListener;

    public RemindBottomView(Context context) {
        super(context);
        getView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RemindBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getView(context);
    }

    public RemindBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getView(context);
    }

    /**
     * Inflates the layout with this view as parent, so its rows become children of this
     * LinearLayout. Every constructor calls it, so the text view fields are filled before any
     * setter runs.
     */
    private void getView(Context context) {
        View view = View.inflate(context, R.layout.store_new_goods_detail_remind_sale, this);
        tvRemindTimeLeft = (TextView) view.findViewById(R.id.tv_goods_detail_remind_time_left);
        tvRemindTime = (TextView) view.findViewById(R.id.tv_goods_detail_remind_time);
        tvRemindTip = (TextView) view.findViewById(R.id.tv_goods_detail_remind_tip);
        llDoRemindAction = (LinearLayout) view.findViewById(R.id.ll_goods_detail_remind_sale_action);
    }

    public void setCountDownListener(CoundownEndListener listener) {
        mCoundownEndListener = listener;
    }

    /**
     * Context must be an Activity, since the remind callbacks cast it. The countdown and target
     * time are set from info at once, while the remind state arrives asynchronously.
     */
    public void setDate(Context context, GoodsDetailInfo info) {
        showCountDownView(info);
        showRemindTargetTime(info);
        getIsRemindView(info, context);
        setDoAndCacelRemindAction(info, context);
    }


    /**
     * Each setDate call installs a new listener that captures that call's info and context,
     * replacing the previous one.
     */
    private void setDoAndCacelRemindAction(final GoodsDetailInfo info, final Context context) {
        llDoRemindAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a reminder on, the click deletes it using info's id. The tip switches back
                // to the clock icon and the flag clears only when the delete succeeds.
                if (remindSaleOn) {
                    deleteRemind(info.getId(), new ResultCallback<String>((Activity) context) {
                        @Override
                        public void onSuccess(String result) {
                            changToRemindOnView(R.drawable.social_mall_prediction_icon_clock, R.string.store_remind_sale);
                            ToastUtils2.showResourceWithDuration(R.string.store_remind_sale_cacel_success_toast, 3000);
                            remindSaleOn = false;
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.e(TAG, String.valueOf(e.getMessage()));
                        }
                    });
                } else {
                    //设置提醒
                    StoreUtils.runInBackground(new BackgroundTask<ConfigInfo>() {
                        @Override
                        public ConfigInfo execute() throws Exception {
                            return fetchConfig();
                        }///调用全能力字段判读arg后台是否开启短信提醒功能

                        // Uses the selected org node's object id as the org type and loads the
                        // config for it from the config cache DAO.
                        public ConfigInfo fetchConfig() throws Exception {
                            //获取orgType
                            long orgType = Org.getIOrgManager().getSelectedOrgTypeNode().getObjId();
                            return ServiceFactory.INSTANCE.getConfigService().getConfigCacheDao(orgType).get(true);
                        }
                    }, new CommandCallback<ConfigInfo>() {
                        @Override
                        public void onSuccess(ConfigInfo result) {
                            handleConfig(result);
                        }

                        // When the config has isRemindSms equal to 1, the user's phone binding
                        // decides the next step. A null config or any other value adds the
                        // reminder directly with the app-only toast, and so does a failed config
                        // load in onFail.
                        public void handleConfig(final ConfigInfo result) {
                            if (result != null && result.getIsRemindSms() == 1) {
                                // The user is loaded on an io thread and delivered on the main
                                // thread, because handleUser updates views and shows a dialog.
                                getUserObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Logger.e(TAG, e.getMessage());
                                    }

                                    @Override
                                    public void onNext(User o) {
                                        User mUser = o;
                                        handleUser(mUser);
                                    }

                                    // A bound phone (1) adds the reminder with the SMS toast, and
                                    // an unbound phone (0) shows SmsRemindDialog with the push
                                    // remind time. A null user or any other value does nothing.
                                    public void handleUser(User mUser) {
                                        //1.如果已经绑定手机，直接添加提醒。2.如果没有绑定手机，弹窗提醒3.app后台没有开启短信提醒。直接添加
                                        if (mUser != null && mUser.getIsbindMobile() == hasBindPhone) {
                                            addRemindAndUpdateUI(info, (Activity) context, R.string.store_remind_sale_success_app_sms_toast);
                                        } else if (mUser != null && mUser.getIsbindMobile() == havenBindPhone) {
                                            // The dialog is kept in a field so judgeBindPhoneState
                                            // can dismiss it later. Choosing open adds an app-only
                                            // reminder. Declining sets enterUcPageBindPhone so the
                                            // next judgeBindPhoneState call re-checks the binding.
                                            addSmsRemindDialog = new SmsRemindDialog(context, String.valueOf(info.getPushRemindTime()), new SmsRemindDialog.SmsRemindCallback() {
                                                @Override
                                                public void onChoice(boolean open) {
                                                    if (open) {
                                                        addRemindAndUpdateUI(info, (Activity) context, R.string.store_remind_sale_success_app_toast);
                                                    } else {
                                                        enterUcPageBindPhone = true;
                                                    }
                                                }
                                            }).build();
                                            addSmsRemindDialog.show();
                                        }
                                    }
                                });
                            } else {//后台没有开启这个功能，直接添加
                                addRemindAndUpdateUI(info, (Activity) context, R.string.store_remind_sale_success_app_toast);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            addRemindAndUpdateUI(info, (Activity) context, R.string.store_remind_sale_success_app_toast);
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the reminder for info's id. On success the tip shows the cancel icon and text, resId is
     * used as a format string filled with the push remind time for the toast, and remindSaleOn
     * becomes true. A failure is only logged.
     */
    private void addRemindAndUpdateUI(final GoodsDetailInfo info, Activity activity, final int resId) {
        addRemind(info.getId(), new ResultCallback<String>(activity) {
            @Override
            public void onSuccess(String result) {
                changToRemindOnView(R.drawable.social_mall_prediction_icon_clock_cancel, R.string.store_remind_sale_cacel);
                //添加成功,toast提示
                ToastUtils2.showMessage(String.format(getResources().getString(resId), String.valueOf(info.getPushRemindTime())));
                remindSaleOn = true;
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Values of User.getIsbindMobile() that the handleUser branches compare against.
     */
    public static int hasBindPhone = 1;
    public static int havenBindPhone = 0;
    /**
     * Set when the user declines in SmsRemindDialog; read and reset by judgeBindPhoneState.
     */
    private boolean enterUcPageBindPhone = false;
    private MaterialDialog addSmsRemindDialog;

    /**
     * Queries the reminders for this goods id with an empty version. A non-empty list means a
     * reminder exists, so the flag turns on and the tip shows the cancel state. An empty list
     * shows the plain remind state.
     */
    private void getIsRemindView(GoodsDetailInfo info, Context context) {
        //先以商品ID，去查询服务接口，查询数据，data长度为0.，表示当前没有提醒
        chargeIsRemind(info.getId(), "", new ResultCallback<List<SmsRemindInfo>>((Activity) context) {
            @Override
            public void onSuccess(List<SmsRemindInfo> result) {
                if (result.size() != 0) {
                    remindSaleOn = true;
                    changToRemindOnView(R.drawable.social_mall_prediction_icon_clock_cancel, R.string.store_remind_sale_cacel);
                } else {
                    changToRemindOnView(R.drawable.social_mall_prediction_icon_clock, R.string.store_remind_sale);
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * Splits the shelf time into two-digit month, day, 24-hour hour and minute in the default time
     * zone. These fill the target-time string in that order; for example, a shelf time at 14:07
     * gives hour 14 and minute 07.
     */
    private void showRemindTargetTime(GoodsDetailInfo info) {
        Date date = new Date(info.getShelfTime());
        Date nowdate = new Date(date.getTime());
        SimpleDateFormat sdFormatter1 = new SimpleDateFormat("MM");
        String retStrFormatNowDate1 = sdFormatter1.format(nowdate);
        SimpleDateFormat sdFormatter2 = new SimpleDateFormat("dd");
        String retStrFormatNowDate2 = sdFormatter2.format(nowdate);
        SimpleDateFormat sdFormatter3 = new SimpleDateFormat("HH");
        String retStrFormatNowDate3 = sdFormatter3.format(nowdate);
        SimpleDateFormat sdFormatter4 = new SimpleDateFormat("mm");
        String retStrFormatNowDate4 = sdFormatter4.format(nowdate);
        tvRemindTime.setText(String.format(getResources().getString(R.string.store_seckill_remind_left_time), retStrFormatNowDate1, retStrFormatNowDate2, retStrFormatNowDate3, retStrFormatNowDate4));
    }

    /**
     * Remaining time is the shelf time minus StoreUtils.currentTime(). Any running timer is
     * cancelled first, so repeated setDate calls never leave two timers writing the same text
     * view.
     */
    public void showCountDownView(GoodsDetailInfo info) {
        //上架时间减去当前时间
        final long shelfTime = info.getShelfTime();
        long currentTime = StoreUtils.currentTime();
        long daoJiShi = shelfTime - currentTime;
        if (countDownTimer != null) {
            cancelCountDownTimer();
        }
        createCountDownTimerAndStart(mCoundownEndListener, shelfTime, daoJiShi);
    }

    /**
     * Ticks every 1000 ms for millisInFuture ms. Each tick recomputes the remaining time from
     * shelfTime and the current time rather than using millisUntilFinished, then splits it into
     * days, hours, minutes and seconds.
     */
    private void createCountDownTimerAndStart(final CoundownEndListener listener, final long shelfTime, long millisInFuture) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTime = StoreUtils.currentTime();
                long daoJiShi1 = shelfTime - currentTime;//毫秒
                // Each unit subtracts the larger units already counted. Example: 90,061,000 ms
                // gives 1 day, 25 - 24 = 1 hour, 1501 - 1440 - 60 = 1 minute and 90061 - 86400 -
                // 3600 - 60 = 1 second, shown as 01 01 01 01.
                long mDay = daoJiShi1 / (24 * 60 * 60 * 1000);
                long mHour = daoJiShi1 / (60 * 60 * 1000) - mDay * 24;
                long mMinute = daoJiShi1 / (60 * 1000) - mDay * 24 * 60 - mHour * 60;
                long mSecound = daoJiShi1 / 1000 - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMinute * 60;
                // Values below 10 get a leading zero; a day count of 100 or more is shown in full.
                String day = mDay < 10 ? "0" + String.valueOf(mDay) : String.valueOf(mDay);
                String hour = mHour < 10 ? "0" + String.valueOf(mHour) : String.valueOf(mHour);
                String minute = mMinute < 10 ? "0" + String.valueOf(mMinute) : String.valueOf(mMinute);
                String second = mSecound < 10 ? "0" + String.valueOf(mSecound) : String.valueOf(mSecound);
                tvRemindTimeLeft.setText(String.format(getResources().getString(R.string.store_seckill_remind_target_time), day, hour, minute, second));
            }

            // Calls the listener captured when this timer was created, not one set afterwards.
            @Override
            public void onFinish() {
                listener.refreshPage();
            }
        };
        countDownTimer.start();
    }

    public interface CoundownEndListener {
        void refreshPage();
    }

    /**
     * Loads the reminder list in the background and hands it to resultCallback. The shopId
     * parameter receives the goods id from getIsRemindView.
     */
    private void chargeIsRemind(final String shopId, final String version, ResultCallback<List<SmsRemindInfo>> resultCallback) {
        StoreUtils.runInBackground(new BackgroundTask<List<SmsRemindInfo>>() {
            @Override
            public List<SmsRemindInfo> execute() throws Exception {
                return fetchRemindList();
            }

            public List<SmsRemindInfo> fetchRemindList() throws Exception {
                return ServiceFactory.INSTANCE.getRemindService().getRemindInfoList(shopId, version);
            }
        }, resultCallback);
    }

    /**
     * Same background pattern as chargeIsRemind, calling deleteRemindInfo with the id it is given,
     * which is the goods id from the click handler.
     */
    private void deleteRemind(final String remindId, ResultCallback<String> resultCallback) {
        StoreUtils.runInBackground(new BackgroundTask<String>() {
            @Override
            public String execute() throws Exception {
                return fetchDelete();
            }

            public String fetchDelete() throws Exception {
                return ServiceFactory.INSTANCE.getRemindService().deleteRemindInfo(remindId);
            }
        }, resultCallback);
    }

    /**
     * Same background pattern, calling addRemindInfo with the goods id; addRemindAndUpdateUI does
     * not read the String result.
     */
    private void addRemind(final String shopId, ResultCallback<String> resultCallback) {
        StoreUtils.runInBackground(new BackgroundTask<String>() {
            @Override
            public String execute() throws Exception {
                return fetchAdd();
            }

            public String fetchAdd() throws Exception {
                return ServiceFactory.INSTANCE.getRemindService().addRemindInfo(shopId);
            }
        }, resultCallback);
    }

    /**
     * Sets the tip text and places the drawable above it; both calls are needed to switch between
     * the remind and cancel states.
     */
    private void changToRemindOnView(int drawableId, int stringId) {
        tvRemindTip.setText(stringId);
        tvRemindTip.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawableId), null, null);
    }

    /**
     * Callers must ensure a timer exists, since cancel is called directly. Clearing the field lets
     * showCountDownView's null check skip a second cancel.
     */
    public void cancelCountDownTimer() {
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * Acts only after the user declined in SmsRemindDialog. It reloads the user and, if the phone
     * is now bound, dismisses that dialog and adds the reminder with the SMS toast. Context must
     * be an Activity.
     */
    public void judgeBindPhoneState(final Context context, final GoodsDetailInfo info) {
        if (enterUcPageBindPhone) {
            getUserObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.e(TAG, e.getMessage());
                }

                @Override
                public void onNext(User o) {
                    User mUser = o;
                    handleUser(mUser);
                }

                public void handleUser(User mUser) {
                    if (mUser.getIsbindMobile() == hasBindPhone) {
                        addSmsRemindDialog.dismiss();
                        addRemindAndUpdateUI(info, (Activity) context, R.string.store_remind_sale_success_app_sms_toast);
                    }
                }
            });
        }
        // Cleared right after the lookup starts, not when it finishes, so each decline leads to at
        // most one re-check.
        enterUcPageBindPhone = false;
    }

    /**
     * Each subscription loads the current user's info with getUserInfo(true), emits it once and
     * completes. Any exception is logged and passed to onError instead.
     */
    @NonNull
    private Observable<User> getUserObservable() {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                subscribeUser(subscriber);
            }

            public void subscribeUser(Subscriber<? super User> subscriber) {
                try {
                    subscriber.onNext(UCManager.getInstance().getCurrentUser().getUserInfo(true));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });

    }
}
