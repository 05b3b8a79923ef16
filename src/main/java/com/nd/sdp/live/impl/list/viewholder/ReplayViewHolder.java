/*
 * Binds one replay card: duration, title, cover, recording time, presenter and an optional status
 * tag. A tap opens the replay in SmartLivePlayActivity, and first finishes the given activity if
 * asked to. The cover is sized to half the screen width at 16:9. setShowStatus must be called
 * before bindData for the tag choice to take effect on that bind.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.text.ParseException;

public class ReplayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** 状态文字 */
    private static final int[] STATUS_RES_ARRAY = {
            R.string.live_status_not_begin,
            R.string.live_status_broadcasting,
            R.string.live_status_end};
    private static final int[] STATUS_RES_BG = {
            R.drawable.live_status_not_begin_bg,
            R.drawable.live_status_broadcasting_bg,
            R.drawable.live_status_end_bg};
    /**
     * Read only in bindData; defaults to hiding the status tag.
     */
    private boolean isShowStatus = false;
    /** 回看时长 25:36:54 */
    public final TextView mTvDuring;
    /** 回看的标题信息 */
    public final TextView mTvTitle;
    /** 回看的封面图 */
    public final ImageView mImageView;
    /** 回看的时间信息 */
    public final TextView mTvTime;
    /** 主持人 */
    public final TextView mTvCreater;
    /** 回看的状态 */
    public final TextView mTvStatus;

    private ReplayEntity mReplayEntity;

    /** 点击回放时是否finish当前activity */
    private boolean finishActivity;

    /**
     * Null when the one-argument constructor is used; onClick checks for that before finishing.
     */
    private Activity mContext;

    /**
     * With ifFinishActivity true, a tap finishes act before the replay starts.
     */
    public ReplayViewHolder(View view, Activity act, boolean ifFinishActivity) {
        super(view);
        mTvDuring = (TextView) view.findViewById(R.id.tvDuring);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mImageView = (ImageView) view.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) view.findViewById(R.id.tvTime);
        mTvCreater = (TextView) view.findViewById(R.id.tvCreater);
        mTvStatus = (TextView) view.findViewById(R.id.tvStatus);
        mContext = act;
        finishActivity = ifFinishActivity;
    }

    /**
     * Leaves mContext null and finishActivity false, so a tap only starts the replay.
     */
    public ReplayViewHolder(View view) {
        super(view);
        mTvDuring = (TextView) view.findViewById(R.id.tvDuring);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mImageView = (ImageView) view.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) view.findViewById(R.id.tvTime);
        mTvCreater = (TextView) view.findViewById(R.id.tvCreater);
        mTvStatus = (TextView) view.findViewById(R.id.tvStatus);
    }

    public void bindData(ReplayEntity item) {
        mReplayEntity = item;
        // Duration is in seconds and is scaled to milliseconds before formatting.
        mTvDuring.setText(TimeUtils.millis2TimeString(mReplayEntity.getDuration() * 1000L));
        mTvTitle.setText(mReplayEntity.getName());
        int screenWidth = ScreenUtils.getScreenWidth(itemView .getContext());
        /** 这里除上密度 算出你真实需要的宽度值 */
        float screenDensity = ScreenUtils.getScreenDensity(itemView .getContext());
        // Integer width divided by float density gives dp; above 320 dp the time includes the
        // year. For example, 1080 px at density 3.0 gives 360, which is above 320.
        float numdensity = screenWidth / screenDensity;
        try {

            if (numdensity > 320) {
                mTvTime.setText(TimeUtils.getLiveBeginTime(true, mReplayEntity.getRecordTime()));
            } else {
                /** 此处去掉标识当前年份 参数是false表示没有年份，true是有 */
                mTvTime.setText(TimeUtils.getLiveBeginTime(false, mReplayEntity.getRecordTime()));
            }
        } catch (ParseException e) {
            // 当前时间加25小时
            mTvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 90000000L));
        }
        /** 主持人 */
        mTvCreater.setText(mReplayEntity.getPresenter());
        // The tag is shown only when setShowStatus(true) ran before this bind; otherwise it is
        // removed from layout.
        if (isShowStatus) {
            mTvStatus.setText(R.string.live_list_tab_replay);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        mTvStatus.setVisibility(View.VISIBLE);
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
        /** 封面宽为半屏，按16:9等比例显示 */
        int height = ((screenWidth / 2) / 16) * 9;
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        layoutParams.height = height;

        // The changed params are set back so the view lays out again at the new size.
        mImageView.setLayoutParams(layoutParams);
        SmartLiveSDPManager.displayImage(mImageView, mReplayEntity.getBannerPath(),
        R.drawable.live_host_picture_default);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity is finished before the replay activity starts, using the item view's
        // context.
        if (finishActivity && mContext != null) {
            mContext.finish();
        }
        SmartLivePlayActivity.startLiveReplay(itemView.getContext(), mReplayEntity);
    }

    /** 是否显示状态标签 */
    public void setShowStatus(boolean flag) {
        this.isShowStatus = flag;
    }
}
