/*
 * Shows a notice before a broadcast starts, with a subscribe button. init fills in the notice
 * text, stores the broadcast id and asks off the main thread whether the user has already booked
 * it, then sets the button's look on the main thread. A tap reads the current state from the
 * button's text, sends a book or cancel request and applies the reply. The button's label is the
 * only record of the subscription state, and the bid set by init feeds both requests.
 */
package com.nd.sdp.live.impl.play.widget.remindview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastNoIconToast;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播预告
 * 含订阅按钮
 */
public class EnterpriseLivePreView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by init and used by both the lookup and the subscribe request; if init never ran,
     * String.valueOf turns it into the text "null".
     */
    private String bid;
    private LayoutInflater mInflater;
    private View coreView;

    private Button btnSubscribe;
    private TextView tvText;

    /**
     * Created on the first tap and reused for later taps.
     */
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;
    private MyAppointBroadcastDao myAppointBroadcastDao = new MyAppointBroadcastDao();

    public EnterpriseLivePreView(Context context) {
        this(context, null);
    }

    public EnterpriseLivePreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterpriseLivePreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        // Inflated with no parent; the MATCH_PARENT params passed to addView decide its size.
        coreView = mInflater.inflate(R.layout.live_layout_reminds_live_pre_notice_enterprise, null);

        tvText = (TextView) coreView.findViewById(R.id.tv_text);
        btnSubscribe = (Button) coreView.findViewById(R.id.btn_subscribe);
        btnSubscribe.setOnClickListener(this);

        addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * msg is put into the notice format string. In EnterpriseLiveRemindLayout it is the live start
     * time.
     */
    public void init(String msg, String bid) {
        this.bid = bid;
        tvText.setText(String.format(getContext().getResources().getString(R.string.live_remind_live_pre_notice), msg));
        // 查询当前用户是否已预约该直播
        myAppointBroadcastDao.getObservable1(bid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAppointBroadcastResp>() {
                    @Override
                    public void call(MyAppointBroadcastResp myAppointBroadcastResp) {
                        // A null or empty item list counts as not booked.
                        if (myAppointBroadcastResp.getItems() != null && myAppointBroadcastResp.getItems().size() > 0) {
                            setSubscribeState();
                        } else {
                            setUnsubscribeState();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, so the button keeps whatever text and visibility the
                    // layout gives it.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The subscribed text set here is what onClick compares against to decide between booking and
     * cancelling. The button is visible only while RbacFactory.CLOSE_APPOINT_LIVE is true;
     * otherwise it is INVISIBLE and still takes up its space.
     */
    private void setSubscribeState() {
        btnSubscribe.setText(R.string.live_list_subscribed);
        btnSubscribe.setTextColor(getResources().getColor(R.color.color7));
        if (RbacFactory.CLOSE_APPOINT_LIVE) {
            btnSubscribe.setVisibility(VISIBLE);
        } else {
            btnSubscribe.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same visibility rule as setSubscribeState, with the unsubscribed text and color3.
     */
    private void setUnsubscribeState() {
        btnSubscribe.setText(R.string.live_list_subscribe);
        btnSubscribe.setTextColor(getResources().getColor(R.color.color3));
        if (RbacFactory.CLOSE_APPOINT_LIVE) {
            btnSubscribe.setVisibility(VISIBLE);
        } else {
            btnSubscribe.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_subscribe) {
            // Disabled until a reply or an error turns it back on, so a second tap cannot send a
            // second request.
            btnSubscribe.setEnabled(false);
            if (mAppointBroadcastWithJudgeDao == null) {
                mAppointBroadcastWithJudgeDao = new AppointBroadcastWithJudgeDao();
            }
            // True when the button shows the subscribed text, meaning the user is booked and this
            // tap cancels. Example: the button reads subscribed, so isSubscribe is true, the
            // cancel label is logged and getObservable(bid, true) is sent.
            boolean isSubscribe = getResources().getString(R.string.live_list_subscribed).equals(btnSubscribe.getText().toString());
            VLCEventDao.onEvent("vlc_live_appoint", isSubscribe ? "取消预约" : "预约");
            mAppointBroadcastWithJudgeDao.getObservable(String.valueOf(bid), isSubscribe).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AppointBroadcastResp>() {
                        @Override
                        public void call(AppointBroadcastResp appointBroadcastResp) {
                            if (appointBroadcastResp != null) {
                                // The new state follows the reply's status, not the action asked
                                // for: true gives the success toast and subscribed look, false
                                // gives the cancel toast and unsubscribed look.
                                if (appointBroadcastResp.getStatus()) {//订阅成功
                                    SubscribeBroadcastToast.makeSubscribeSuccessShow(getContext());
                                    setSubscribeState();
                                } else {
                                    SubscribeBroadcastToast.makeSubscribeCancelShow(getContext());
                                    setUnsubscribeState();
                                }
                            } else {
                                // A null reply changes no state; the toast is told whether a
                                // cancel or a booking was tried.
                                SubscribeBroadcastNoIconToast.makeSubscribeUnreachShow(getContext(), isSubscribe);
                            }
                            btnSubscribe.setEnabled(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request leaves the button's look unchanged and turns it
                            // back on so the user can try again.
                            btnSubscribe.setEnabled(true);
                            SubscribeBroadcastNoIconToast.makeSubscribeFailShow(getContext());
                        }
                    });
        }
    }
}
