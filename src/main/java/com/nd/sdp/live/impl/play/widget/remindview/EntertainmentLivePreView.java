/*
 * Shows a preview card for a broadcast that has not started yet, with anchor name, title, time and
 * a subscribe button, and keeps the button in step with the server-side booking state. The
 * constructor inflates the card and wires the click listener. init must then be called to store
 * the broadcast id, fill the texts and ask whether the user has already booked. A click reads the
 * button's current label to choose between booking and cancelling, sends the request off the main
 * thread through a lazily created DAO, and then updates the label, shows a toast and re-enables
 * the button. Both paths use the same two state setters, so the label text is the only record of
 * whether the broadcast is booked.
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
import com.torsavio.smartbaseutils.uc.NameCache;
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

public class EntertainmentLivePreView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater mInflater;
    private View           coreView;
    private TextView       tvAnchor;
    private TextView       tvTitle;
    private TextView       tvTime;
    private Button         btnSubscribe;
    /**
     * Broadcast id stored by init and sent by onClick; a click before init sends the text "null",
     * since String.valueOf turns a null reference into that string.
     */
    private String         bid;
    /**
     * Created on the first click and reused for every later one.
     */
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;

    /**
     * Used only by init, to ask whether this broadcast is already booked.
     */
    private MyAppointBroadcastDao myAppointBroadcastDao = new MyAppointBroadcastDao();

    public EntertainmentLivePreView(Context context) {
        this(context, null);
    }


    public EntertainmentLivePreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public EntertainmentLivePreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's own root layout parameters are dropped; the
        // addView call below supplies MATCH_PARENT for both sides instead.
        coreView = mInflater.inflate(R.layout.live_layout_reminds_live_pre_notice_entertainment, null);
        tvAnchor = (TextView) coreView.findViewById(R.id.tv_anchor);
        tvTitle = (TextView) coreView.findViewById(R.id.tv_title);
        tvTime = (TextView) coreView.findViewById(R.id.tv_time);
        btnSubscribe = (Button) coreView.findViewById(R.id.btn_subscribe);

        // onClick filters on R.id.btn_subscribe, so clicks on this button are the only ones it
        // acts on.
        btnSubscribe.setOnClickListener(this);

        addView(coreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void init(String uid, String anchor, String tvTime, String bid) {


        this.bid = bid;

        // The passed anchor text shows at once and is replaced by the user name for uid if
        // NameCache emits one; an error leaves the passed text in place.
        tvAnchor.setText(anchor);

        NameCache.instance.getUserNameObservable(uid).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                tvAnchor.setText(s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // The title gets the same anchor string; the parameter tvTime shadows the field, which is
        // why the next line needs this.tvTime.
        tvTitle.setText(anchor);
        this.tvTime.setText(tvTime);

        // The booking query runs on the IO scheduler and delivers on the main thread because its
        // callback changes the button; a failure is ignored and leaves the button as inflated.
        myAppointBroadcastDao.getObservable1(bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAppointBroadcastResp>() {
                    @Override
                    public void call(MyAppointBroadcastResp subscribeBroadcastResp) {

                        // A non-null, non-empty item list means booked; a null list or one of size
                        // 0 both lead to the unbooked state.
                        if (subscribeBroadcastResp.getItems() != null && subscribeBroadcastResp.getItems().size() > 0) {// 说明已预约
                            setSubscribeState();
                        } else {
                            setUnsubscribeState();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Labels the button as booked. The button is VISIBLE only while RbacFactory.CLOSE_APPOINT_LIVE
     * is true; otherwise it is INVISIBLE, which hides it but keeps its space in the layout.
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
     * Follows the same visibility rule as setSubscribeState; only the label differs, and onClick
     * later compares against that label.
     */
    private void setUnsubscribeState() {
        btnSubscribe.setText(R.string.live_list_subscribe);
        btnSubscribe.setTextColor(getResources().getColor(R.color.color7));
        if (RbacFactory.CLOSE_APPOINT_LIVE) {
            btnSubscribe.setVisibility(VISIBLE);
        } else {
            btnSubscribe.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_subscribe) {
            // Stays disabled until the response or error callback re-enables it, so repeated taps
            // cannot send overlapping requests.
            btnSubscribe.setEnabled(false);
            if (mAppointBroadcastWithJudgeDao == null) {
                mAppointBroadcastWithJudgeDao = new AppointBroadcastWithJudgeDao();
            }

            /**
             * btn_subscribe 按钮，根据当前按钮状态的到是预约还是取消预约
             */
            final boolean isSubscribe = getResources().getString(R.string.live_list_subscribed).equals(btnSubscribe.getText().toString());


            // isSubscribe is true when the label equals the booked string, meaning this click
            // cancels: the event then logs "取消预约" and getObservable receives true. Any other
            // label, including the unbooked one, means a booking.
            VLCEventDao.onEvent("vlc_live_appoint", isSubscribe ? "取消预约" : "预约");
            mAppointBroadcastWithJudgeDao
                    .getObservable(String.valueOf(bid), isSubscribe)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AppointBroadcastResp>() {
                                   @Override
                                   public void call(AppointBroadcastResp appointBroadcastResp) {
                                       // The new state follows the returned status, not
                                       // isSubscribe: true shows the success toast and the booked
                                       // label, false shows the cancel toast and the unbooked
                                       // label.
                                       if (appointBroadcastResp != null) {
                                           if (appointBroadcastResp.getStatus()) {
                                               SubscribeBroadcastToast.makeSubscribeSuccessShow(getContext());
                                               setSubscribeState();
                                           } else {
                                               SubscribeBroadcastToast.makeSubscribeCancelShow(getContext());
                                               setUnsubscribeState();
                                           }
                                       } else {// 返回体为空
                                           // A null body leaves the label unchanged and only shows
                                           // a toast, which is told whether a cancel or a booking
                                           // was attempted.
                                           SubscribeBroadcastNoIconToast.makeSubscribeUnreachShow(getContext(), isSubscribe);

                                       }

                                       // Runs after each branch above, so every delivered response
                                       // ends with the button enabled again.
                                       btnSubscribe.setEnabled(true);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On error the label stays as it was, so the next click
                                    // repeats the same action.
                                    btnSubscribe.setEnabled(true);
                                    SubscribeBroadcastNoIconToast.makeSubscribeFailShow(getContext());

                                }
                            }
                    );
        }
    }
}
