/*
 * Shows a summary of a finished live broadcast. The launcher puts the two ids into the intent
 * extras, and initDataUponLoadXML copies them into fields. initComponent binds the views and then
 * starts a request that uses those ids, so the fields must already be set. The report is fetched
 * on an IO thread and written into the text views on the main thread, or zeros are shown if the
 * request fails. The confirm button closes the screen.
 */
package com.nd.sdp.livepush.imp.mlivepush.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.livepush.core.mlivepush.dao.GetLiveBroadcastReportDao;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.BroadcastReportResp;
import com.nd.sdp.livepush.imp.base.BaseFragmentActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播账号结算页面
 */
public class PushExit4AccountActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Extra keys that startThisActivity writes and initDataUponLoadXML reads, so both sides must
     * use these same constants.
     */
    public static final String INTENT_KEY_BID = "INTENT_KEY_BID";
    public static final String INTENT_KEY_SID = "INTENT_KEY_SID";

    private LinearLayout llDuration;
    private TextView tvDuration;
    private LinearLayout llPopularity;
    private TextView tvPopularity;
    private LinearLayout llFollowHeart;
    private TextView tvFollowHeart;
    private LinearLayout llShare;
    private TextView tvShare;
    private LinearLayout llGift;
    private TextView tvGift;

    private String bid;
    private String sid;

    private final float wan = 10000f;

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean initDataUponLoadXML(Bundle arg0) {
        // Each id is copied only when its extra exists; otherwise the field stays null and is
        // passed to the report request as is.
        if (getIntent().hasExtra(INTENT_KEY_BID)) {
            this.bid = getIntent().getExtras().getString(INTENT_KEY_BID);
        }
        if (getIntent().hasExtra(INTENT_KEY_SID)) {
            this.sid = getIntent().getExtras().getString(INTENT_KEY_SID);
        }
        return super.initDataUponLoadXML(arg0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.sl_mpush_activity_push_exit_account;
    }

    @Override
    public void initComponent(Bundle bundle) {
        this.llDuration = (LinearLayout) findViewById(R.id.ll_duration);
        this.tvDuration = (TextView) findViewById(R.id.tv_duration);
        this.llPopularity = (LinearLayout) findViewById(R.id.ll_popularity);
        this.tvPopularity = (TextView) findViewById(R.id.tv_popularity);
        this.llFollowHeart = (LinearLayout) findViewById(R.id.ll_follow_heart);
        this.tvFollowHeart = (TextView) findViewById(R.id.tv_follow_heart);
        this.llShare = (LinearLayout) findViewById(R.id.ll_share);
        this.tvShare = (TextView) findViewById(R.id.tv_share);
        this.llGift = (LinearLayout) findViewById(R.id.ll_gift);
        this.tvGift = (TextView) findViewById(R.id.tv_gift);
        this.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // The request starts only after every text view is bound, because both callbacks write
        // straight into those views.
        getServerData();
    }

    /**
     * Static launcher that bundles both ids under the keys above, so callers need not build the
     * intent themselves.
     */
    public static void startThisActivity(Context context, String bid, String sid){
        Intent intent = new Intent(context, PushExit4AccountActivity.class);
        intent.putExtra(INTENT_KEY_BID, bid);
        intent.putExtra(INTENT_KEY_SID, sid);
        // Starting an activity from a non-Activity context such as an Application or Service needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void getServerData(){
        // The network work runs on the IO scheduler, and results are delivered on the Android main
        // thread because views may only be changed on the UI thread.
        new GetLiveBroadcastReportDao(bid, sid).getObservable(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BroadcastReportResp>() {
                    @Override
                    public void call(BroadcastReportResp broadcastReportResp) {
                        // A null response or null report is ignored, so the views keep whatever
                        // the layout shows by default.
                        if (broadcastReportResp != null && broadcastReportResp.getBroadcast_report() != null) {
                            // The raw seconds value is turned into display text by
                            // TimeUtils.second2String.
                            tvDuration.setText(TimeUtils.second2String(broadcastReportResp.getBroadcast_report().getDuration_time()));
                            tvPopularity.setText(String.valueOf(broadcastReportResp.getBroadcast_report().getMax_num()));
                            tvFollowHeart.setText(String.valueOf(broadcastReportResp.getBroadcast_report().getAdd_watch()));
                            tvShare.setText(String.valueOf(broadcastReportResp.getBroadcast_report().getShare_num()));
                            // Casting income to int drops the fraction, so 12.9 shows as 12
                            // followed by the currency string resource.
                            tvGift.setText(((int)broadcastReportResp.getBroadcast_report().getIncome()) + getString(R.string.sl_push_gift_money));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error every field shows a zero placeholder instead of staying
                        // empty.
                        tvDuration.setText("00:00");
                        tvPopularity.setText("0");
                        tvFollowHeart.setText("0");
                        tvShare.setText("0");
                        tvGift.setText("0" + getString(R.string.sl_push_gift_money));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the confirm button has this listener, and it just finishes the activity.
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
