/*
 * Top bar of the push screen with a close icon, an audience count and an elapsed-time label.
 * setDisplayMode switches between two modes. In debug mode the count is hidden and the timer
 * stopped. In live mode the count follows the org config, and a one-second RxJava interval counts
 * up calSeconds on the main thread. refreshMemberAccount applies the same SHOW_NUM rule before it
 * writes the count.
 */
package com.nd.sdp.livepush.imp.mlivepush.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveInfoBarLayout extends RelativeLayout {


    private TextView cmLiveDuring;
    private TextView tvLiveMember;
    private ImageView ivCloseLive;
    private View viewSp;

    /**
     * Seconds shown in the duration label. stopTimer does not reset it, so a later startTimer
     * continues from the previous value.
     */
    private long calSeconds = 0;
    private Subscription timeSubscription = null;
    private Context ctx;

    public LiveInfoBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public LiveInfoBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public LiveInfoBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        ctx = context;
        View view = LayoutInflater.from(context).inflate(R.layout.sl_mpush_layout_live_info_bar,this);

        ivCloseLive = (ImageView) view.findViewById(R.id.iv_close_live);
        tvLiveMember = (TextView) view.findViewById(R.id.tv_live_member);
        cmLiveDuring = (TextView) view.findViewById(R.id.cm_live_during);
        viewSp = view.findViewById(R.id.view_sp);

    }

    /**
     * Clicks go only to the close icon, so taps elsewhere on the bar never reach the listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        ivCloseLive.setOnClickListener(l);
    }

    /**
     * Visibility is recomputed on every call, so a change in SHOW_NUM takes effect on the next
     * refresh; a value of 2 hides the count and its separator and skips the text update.
     */
    public void refreshMemberAccount(long account) {
        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            viewSp.setVisibility(GONE);
            tvLiveMember.setVisibility(GONE);
        } else {
            viewSp.setVisibility(VISIBLE);
            tvLiveMember.setVisibility(VISIBLE);
        }
        if (tvLiveMember.getVisibility() == VISIBLE){
            // Counts of zero or below display as one; for example 0 or -3 both show 1.
            account = (account <= 0) ? 1 : account;
            tvLiveMember.setText(String.format(getResources().getString(R.string.sl_push_member_sum), SmartLiveChatUtils.INSTANCE.translate(ctx, account)));
        }
    }

    public void startTimer(){
        // The null check keeps repeated calls from starting a second interval, which would add two
        // seconds per real second.
        if (timeSubscription == null){
            // The first tick arrives after one second. The interval runs on the io scheduler and
            // its values are delivered to the main thread, where setText may be called.
            timeSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if(cmLiveDuring != null){
                                // one tick per second, shown as elapsed live time
                                calSeconds ++;
                                String calString = TimeUtils.second2String(calSeconds);
                                cmLiveDuring.setText(calString);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    public void stopTimer() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
            // Setting the field back to null lets a later startTimer create a new subscription.
            timeSubscription = null;
        }
    }

    public void setDisplayMode(boolean isLiveStart) {
        // 开正式直播
        if (isLiveStart) {
            if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
                viewSp.setVisibility(GONE);
                tvLiveMember.setVisibility(GONE);
            } else {
                viewSp.setVisibility(VISIBLE);
                tvLiveMember.setVisibility(VISIBLE);
            }
            ivCloseLive.setImageResource(R.drawable.live_menu_button_close);
            startTimer();
        } else { // 调试中
            ivCloseLive.setImageResource(R.drawable.live_menu_button_close_test);
            viewSp.setVisibility(GONE);
            tvLiveMember.setVisibility(GONE);
            // Debug mode replaces the running duration with a fixed text and stops the count.
            cmLiveDuring.setText(R.string.sl_push_end_debug);
            stopTimer();
        }
    }

    /**
     * Returns true only while the member count is visible, so when SHOW_NUM is 2 it reports false
     * even after setDisplayMode(true).
     */
    public boolean getDisplayMode(){
        return tvLiveMember.getVisibility() == VISIBLE;
    }
}
