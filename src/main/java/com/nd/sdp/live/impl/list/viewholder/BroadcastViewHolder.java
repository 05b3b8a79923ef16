/*
 * Binds a VideoLiveBroadcast into a list row: a status badge, a viewer count with its limit, the
 * title, the start time, a presenter or owner name, a 16:9 cover image and a subscribe button.
 * bindData fills every view and stores the broadcast in mVideoLiveBroadcast. onClick later reads
 * it to open the item, or to send a subscribe or unsubscribe request through
 * AppointBroadcastWithJudgeDao. subscribeFlag is fixed at construction; it changes the subscribed
 * label and forces the button visible. serverTime is also fixed, and is compared with the
 * scheduled start to decide which viewer limit to show. Click results go back through the
 * OnClickWork callback.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastNoIconToast;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * description : live viewholder
 */
public class BroadcastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receiver for row and subscribe-button clicks; when it is null, onClick does nothing.
     */
    private OnClickWork clickWork;

    public TextView mTvTime;
    public TextView mTvTitle;
    public TextView mTvStatus;
    public TextView mTvViewNum;
    public TextView mTvCreater;
    public LinearLayout mllViewNum;
    public ImageView mImageView;
    public TextView mTvSubscribe;

    /**
     * Created on the first subscribe click and reused for later clicks on this row.
     */
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;
    private VideoLiveBroadcast mVideoLiveBroadcast;

    /**
     * Server clock in milliseconds, compared against the scheduled start in bindData. With the
     * default 0, every parsed start time lies after it, so isDebug becomes true.
     */
    public long serverTime = 0;

    /**
     * With 0, a subscribed broadcast shows the subscribed label; any other value shows the cancel
     * label instead. A value of 1 also forces the button visible in bindData.
     */
    public int subscribeFlag = 0;

    public interface OnClickWork {
        void onSubscribeClick(String broadCastId, boolean isSubscribe);

        void onItemClick(View view, VideoLiveBroadcast videoLiveBroadcast);
    }

    /**
     * Leaves subscribeFlag at 0.
     */
    public BroadcastViewHolder(View itemView, long serverTime, OnClickWork clickWork) {
        super(itemView);
        mllViewNum = (LinearLayout) itemView.findViewById(R.id.llViewNum);
        mTvViewNum = (TextView) itemView.findViewById(R.id.tvViewNum);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        mImageView = (ImageView) itemView.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mTvCreater = (TextView) itemView.findViewById(R.id.tvCreater);
        mTvSubscribe = (TextView) itemView.findViewById(R.id.btn_subscribe);
        this.serverTime = serverTime;
        this.clickWork = clickWork;
    }

    public BroadcastViewHolder(View itemView, long serverTime, int subscribeFlag,final OnClickWork clickWork) {
        super(itemView);
        mllViewNum = (LinearLayout) itemView.findViewById(R.id.llViewNum);
        mTvViewNum = (TextView) itemView.findViewById(R.id.tvViewNum);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        mImageView = (ImageView) itemView.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mTvCreater = (TextView) itemView.findViewById(R.id.tvCreater);
        mTvSubscribe = (TextView) itemView.findViewById(R.id.btn_subscribe);

        this.serverTime = serverTime;
        this.clickWork = clickWork;
        this.subscribeFlag = subscribeFlag;
    }

    /**
     * Only the label changes here; bindData decides visibility.
     */
    private void setSubscribeUI(boolean isSubscribe) {
        if (isSubscribe) {
            if (subscribeFlag==0){
                mTvSubscribe.setText(R.string.live_list_subscribed);
            }else {
                mTvSubscribe.setText(R.string.live_list_cancel_subscribe);
            }
        } else {
            mTvSubscribe.setText(R.string.live_list_subscribe);
        }
    }

    public void bindData(final VideoLiveBroadcast videoLiveBroadcast) {
        mVideoLiveBroadcast = videoLiveBroadcast;
        mTvStatus.setVisibility(View.VISIBLE);
        // The first matching state picks the badge text and background; if none match, the badge
        // is hidden with GONE. In this chain the subscribe button can end up visible only for a
        // broadcast that has not started, and then only when RbacFactory.CLOSE_APPOINT_LIVE is
        // true.
        if (videoLiveBroadcast.isFinish()) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_end);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        } else if (videoLiveBroadcast.isUnShow()) {
            mTvSubscribe.setVisibility(View.VISIBLE);
            if (RbacFactory.CLOSE_APPOINT_LIVE) {
                mTvSubscribe.setVisibility(View.VISIBLE);
            }else {
                mTvSubscribe.setVisibility(View.INVISIBLE);
            }
            mTvStatus.setText(R.string.live_status_not_begin);
            mTvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        } else if (videoLiveBroadcast.isLiving()) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_broadcasting);
            mTvStatus.setBackgroundResource(R.drawable.live_status_broadcasting_bg);
        } else if (videoLiveBroadcast.isPause()) { //添加暂停显示
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_pause);
            mTvStatus.setBackgroundResource(R.drawable.live_status_pause_bg);
        } else if (videoLiveBroadcast.isDebuging()) {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText(R.string.live_status_debug);
            mTvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        } else {
            mTvSubscribe.setVisibility(View.INVISIBLE);
            mTvStatus.setText("");
            mTvStatus.setVisibility(View.GONE);
        }

        // A broadcast that is not live but has a replay id overrides the badge chosen above with
        // the replay label and hides the button, including in the finished and paused states.
        if (!videoLiveBroadcast.isLiving() && !TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())) {
            mTvStatus.setText(R.string.live_status_replay);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
            mTvSubscribe.setVisibility(View.INVISIBLE);
        }
        // Applied after all the hiding above, so with subscribeFlag 1 the button is always
        // visible, including on finished or replay rows.
        if (subscribeFlag==1){
            mTvSubscribe.setVisibility(View.VISIBLE);
        }
        setSubscribeUI(videoLiveBroadcast.isSubscribe());

        mTvSubscribe.setOnClickListener(this);

        // isDebug starts from the broadcast's own debug state and can also become true when the
        // scheduled start lies after serverTime. It only affects which viewer limit is shown
        // below.
        boolean isDebug = videoLiveBroadcast.isDebuging();
        if (!isDebug) {
            Calendar c;
            try {
                c = Calendar.getInstance();
                // Parses begin_time with milliseconds and a zone; a parse failure is caught below
                // and leaves isDebug unchanged.
                Date curDate = TimeUtils.stringToDate(videoLiveBroadcast.getBegin_time(),
                        "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                c.setTime(curDate);
                if (curDate != null) {
                    // Slots 0, 1 and 2 replace the parsed hour with the organisation's all-day,
                    // morning or afternoon start hour and zero the smaller fields. For example,
                    // slot 1 with AM_BEGIN 8 moves the start to 08:00:00.000 that day. Any other
                    // slot value keeps the parsed time.
                    if (videoLiveBroadcast.getSlot_time() == 0) {
                        c.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.ALL_BEGIN);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                    }
                    if (videoLiveBroadcast.getSlot_time() == 1) {
                        c.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.AM_BEGIN);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                    }
                    if (videoLiveBroadcast.getSlot_time() == 2) {
                        c.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.PM_BEGIN);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                    }
                    // Before the scheduled start the row is treated as debugging, so the debug
                    // watch limit applies.
                    if (serverTime < c.getTimeInMillis()) {
                        isDebug = true;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 显示人数的逻辑，每个用户是否看限制人数
        String translatedViewCount;
        // If LIVE_LIMIT is -1, only the count is shown. If watch_limit is -1 or 0, the text is the
        // count over the unlimited label. Otherwise debugging rows use DEBUG_WATCH_LIMIT, or the
        // unlimited label if it is -1, and other rows use the broadcast's own limit. For example,
        // a translated count of 12 with watch_limit 200 gives "12/200".
        if (GetOrgConfigDao.OrgConfig.LIVE_LIMIT == -1) {
            translatedViewCount = "" + SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum());
        } else if (videoLiveBroadcast.getWatch_limit()==-1
                || videoLiveBroadcast.getWatch_limit()==0) {
            translatedViewCount = "" + SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                    + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
        } else {
            if (isDebug) {
                if (GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT == -1) {
                    translatedViewCount = "" + SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                            + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
                } else {
                    translatedViewCount = "" + SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                            + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT;
                }
            } else {
                translatedViewCount = "" + SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                        + "/" + videoLiveBroadcast.getWatch_limit();
            }
        }
        mTvViewNum.setText(translatedViewCount);
        // SHOW_NUM 2 hides the count block with INVISIBLE, which keeps its space in the layout.
        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            mllViewNum.setVisibility(View.INVISIBLE);
        }
        mTvTitle.setText(videoLiveBroadcast.getName());

        //获取屏幕宽度,按照屏幕宽度设置图片宽度和高度
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        float density = ScreenUtils.getScreenDensity(itemView.getContext());
        //得到以dp为单位的宽度
        float dpWidth = screenWidth / density;
        try {
            // Screens wider than 320dp pass true to getLiveBeginTime and narrower ones pass false;
            // for example, 1080px at density 3.0 is 360dp and passes true.
            if (dpWidth > 320) {
                mTvTime.setText(TimeUtils.getLiveBeginTime(true,videoLiveBroadcast.getBegin_time()));
            } else {
                mTvTime.setText(TimeUtils.getLiveBeginTime(false,videoLiveBroadcast.getBegin_time()));
            }
        } catch (ParseException e) {
            // If begin_time cannot be parsed, the row shows a friendly date 25 hours after now
            // (90,000,000 ms).
            mTvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 25 * 60 * 60 * 1000));
        }

        // With no presenter, the owner's name is resolved asynchronously. The creator text is
        // cleared first, so on error it stays empty.
        if (TextUtils.isEmpty(videoLiveBroadcast.getPresenter())) {
            mTvCreater.setText("");
            NameCache.instance.getUserNameObservable(videoLiveBroadcast.getOwner_id())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // A late name for a broadcast no longer bound to this row is dropped.
                            if (mVideoLiveBroadcast == videoLiveBroadcast) {
                                mTvCreater.setText(s);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        } else {
            // A non-empty presenter is shown directly, with no lookup.
            mTvCreater.setText(videoLiveBroadcast.getPresenter());
        }

        //控制直播封面图片的大小，使按照16:9显示
        int imageWidth = screenWidth / 2;
        int imageHeight = imageWidth / 16 * 9;
        ViewGroup.LayoutParams image_param = mImageView.getLayoutParams();
        image_param.width = imageWidth;
        image_param.height = imageHeight;
        mImageView.setLayoutParams(image_param);

        SmartLiveSDPManager.displayImage(mImageView, videoLiveBroadcast.getBannerPath(), R.drawable.live_host_picture_default);

        // Both the row and the subscribe button go to onClick, which tells them apart by view id.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (clickWork != null) {
            // The button is disabled while the request runs so repeated taps cannot start parallel
            // requests; both result paths enable it again.
            if (v.getId() == R.id.btn_subscribe) {
                v.setEnabled(false);
                if (mAppointBroadcastWithJudgeDao == null) {
                    mAppointBroadcastWithJudgeDao = new AppointBroadcastWithJudgeDao();
                }
                // Captured before the request so the unreachable toast reports the state the user
                // tried to change.
                final boolean isSubscribe = mVideoLiveBroadcast.isSubscribe();
                // The request runs on the io scheduler, and its result is delivered on the main
                // thread, where the label and toasts are updated.
                mAppointBroadcastWithJudgeDao
                        .getObservable(String.valueOf(mVideoLiveBroadcast.getBid()),
                                isSubscribe, mVideoLiveBroadcast.getBegin_time())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AppointBroadcastResp>() {
                            @Override
                            public void call(AppointBroadcastResp appointBroadcastResp) {
                                if (appointBroadcastResp != null) {
                                    // The response's status, not the old local value, decides the
                                    // new label and what the callback receives.
                                    setSubscribeUI(appointBroadcastResp.getStatus());
                                    clickWork.onSubscribeClick(mVideoLiveBroadcast.getBid(),
                                            appointBroadcastResp.getStatus());

                                    if (appointBroadcastResp.getStatus()) {
                                        SubscribeBroadcastToast.makeSubscribeSuccessShow(v.getContext());
                                    } else {
                                        SubscribeBroadcastToast.makeSubscribeCancelShow(v.getContext());
                                    }
                                } else {
                                    // A null response leaves the label unchanged.
                                    SubscribeBroadcastNoIconToast.makeSubscribeUnreachShow(v.getContext(), isSubscribe);
                                }
                                v.setEnabled(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                v.setEnabled(true);
                                //对异常进行拆包，如果是dao异常，需要判断是否无角色错误等
                                if (e instanceof DaoException) {
                                    DaoException daoException = (DaoException) e;
                                    if (daoException.getExtraErrorInfo() != null
                                            && "IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())) { //无角色
                                        //直接弹toast
                                        Toast.makeText(v.getContext(), R.string.live_error_tip_no_role, Toast.LENGTH_SHORT).show();
                                    } else if (daoException.getCode() == AppointBroadcastWithJudgeDao.LIVE_ERROR_CODE) {
                                        RemindUtils.instance.showMessage(v.getContext(), R.string.live_error_tip_timeout);
                                    } else {
                                        SubscribeBroadcastNoIconToast.makeSubscribeFailShow(v.getContext());
                                    }
                                } else {
                                    SubscribeBroadcastNoIconToast.makeSubscribeFailShow(v.getContext());
                                }
                            }
                        });
            } else {
                // Any click that is not on the subscribe button, such as one on the row itself,
                // opens the bound broadcast.
                clickWork.onItemClick(v, mVideoLiveBroadcast);
            }
        }

    }

}
