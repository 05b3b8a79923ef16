/*
 * Reminder page for a running live alarm: besides the content text it loads a banner image from a
 * dentry reference and offers close and confirm buttons. Confirm opens the live detail page for
 * the body's bid, and both buttons then call closeAlarm. closeAlarm drops the alarm from the
 * dialog manager and event registry and calls finish() on running alarms. It also removes the
 * alarm's bid from LiveRemindViewProvider.bidSet.
 */
package com.nd.sdp.live.host.core.alarm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.ReceiveRunningAlarm;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.host.core.alarm.bean.LiveAlarmBody;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveRemind_RunningView extends BaseLiveRemindView implements View.OnClickListener {


    private ImageView ivBanner;
    private TextView tvTitle;
    private TextView tvContent;

    private DisplayImageOptions mDisplayOptions;

    @Nullable
    private LiveAlarmBody bodyData = null;

    public LiveRemind_RunningView(Context context) {
        super(context);
    }

    @Override
    protected void setContentView(String text, LiveAlarmBody bodyData1) {
        tvContent.setText(text);
        String src = "";
        if (!TextUtils.isEmpty(bodyData1.getBanner_src())) {
            src = bodyData1.getBanner_src().replace("dentry://", "");
        }

        String url = CsManager.getDownCsUrlByRangeDen(src);

        ImageLoader.getInstance().displayImage(url, ivBanner, mDisplayOptions);
    }

    @Override
    protected void initView() {
        super.initView();

        ivBanner = findViewById(R.id.iv_banner);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // The default picture stands in while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        mDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_host_picture_default)
                .showImageForEmptyUri(R.drawable.live_host_picture_default)
                .showImageOnFail(R.drawable.live_host_picture_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_host_layout_remind_running;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            closeAlarm();

        } else if (v.getId() == R.id.btn_confirm) {
            if (getBodyData() != null) {
                String pageUrl = "cmp://com.nd.sdp.component.videolive/live_detail?bid=" + getBodyData().getBid();
                pageUrl += TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;

                AppFactory.instance().getIApfPage().goPage(getContext(), pageUrl);
            }
            closeAlarm();
        }
    }

    /**
     * 关闭浮层 提醒
     */

    public void closeAlarm() {
        // Removal from the dialog manager and unregistering happen first, even when mAlarm is null
        // or is not a running alarm.
        AlarmDialogManager.INSTANCE.removeAlarm(mAlarm);
        AlarmEventFactory.INSTANCE.unregisterAlarm(getContext(), mAlarm);


        // finish() runs on the IO thread, and both its result and its errors are ignored, so
        // closing does not wait for it.
        if (mAlarm != null && mAlarm instanceof IRecvRunningAlarm) {
            ((IRecvRunningAlarm) mAlarm).finish()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            // The JSON is parsed again to remove this alarm's bid from
            // LiveRemindViewProvider.bidSet. As in setData, JSON that does not parse to a body is
            // skipped.
            if (mAlarm instanceof ReceiveRunningAlarm) {
                ReceiveRunningAlarm m = (ReceiveRunningAlarm) mAlarm;
                if (m != null && m.getContentText() != null && m.getContentText().size() > 0) {

                    String json = m.getContentText().get(0).getContent();

                    if (!TextUtils.isEmpty(json)) {
                        Type type = new TypeToken<LiveAlarmBody>() {
                        }.getType();

                        Gson gson = new Gson();

                        // JsonSyntaxException extends JsonParseException, so malformed JSON is
                        // caught here; the bid is removed only when bidSet exists and the body
                        // parsed.
                        try {
                            LiveAlarmBody    bodyData = gson.fromJson(json, type);
                            if (LiveRemindViewProvider.bidSet != null && bodyData != null)
                                LiveRemindViewProvider.bidSet.remove(bodyData.getBid());
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                }


            }

        }

    }
}
