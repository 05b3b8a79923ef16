/*
 * Binds one row of the replay history list: cover, duration, name, view count, watch time, and a
 * fixed replay status tag. The constructor finds the views and routes taps on llTotal to
 * OnClickWork. bindData must run first, because onClick hands over the entity it stores. The time
 * label's width and format depend on the screen width in dp.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.text.ParseException;

public class ReplayHistroyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView ivLive;
    public TextView tvVideoDuration;
    public TextView tvStatus;
    public TextView tvLiveName;
    public TextView tvTime;
    public TextView tvPlayTime;
    public ImageView ivPlayTime;
    public LinearLayout llMyPlayhisMain;
    public LinearLayout llTotal;
    /**
     * Stored from the constructor; nothing in this class reads it.
     */
    public long serverTime = 0;
    private OnClickWork clickWork;
    private ReplayEntity mReplayEntity;

    public ReplayHistroyViewHolder(View view, long serverTime, OnClickWork clickWork) {
        super(view);
        ivLive = (ImageView) view.findViewById(R.id.ivLive);
        tvVideoDuration = (TextView) view.findViewById(R.id.tvVideoDuration);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvLiveName = (TextView) view.findViewById(R.id.tvLiveName);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvPlayTime = (TextView) view.findViewById(R.id.tvPlayTime);
        ivPlayTime = (ImageView) view.findViewById(R.id.ivPlayTime);
        llMyPlayhisMain = (LinearLayout) view.findViewById(R.id.llMyPlayhisMain);
        llTotal = (LinearLayout) view.findViewById(R.id.llTotal);

        this.serverTime = serverTime;
        this.clickWork = clickWork;

        // Taps on llTotal reach onClick, which forwards them only when the tapped view's id is
        // llTotal.
        llTotal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view with another id is ignored, including the item view, whose listener is set in
        // bindData.
        if (v.getId() == R.id.llTotal) {
            clickWork.onItemClick(v, mReplayEntity);
        }
    }

    public void bindData(ReplayEntity replayEntity) {
        mReplayEntity = replayEntity;
        // Duration is in seconds and is scaled to milliseconds; for example, 90 becomes 90000.
        tvVideoDuration.setText(TimeUtils.millis2TimeString(mReplayEntity.getDuration() * 1000L));
        tvVideoDuration.setVisibility(View.VISIBLE);
        tvLiveName.setText(mReplayEntity.getName());
        // When the org config's SHOW_NUM is 2, the play count and its icon are hidden.
        if (GetOrgConfigDao.OrgConfig.SHOW_NUM == 2) {
            tvPlayTime.setVisibility(View.GONE);
            ivPlayTime.setVisibility(View.GONE);
        }
        // The count goes through a string into Integer.valueOf, so it must fit in an int or
        // NumberFormatException is thrown.
        tvPlayTime.setText( SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(),Integer.valueOf("" + mReplayEntity.getView_count())));
        int screenWidth = ScreenUtils.getScreenWidth(itemView .getContext());
        /** 这里除上密度 算出你真实需要的宽度值 */
        float screenDensity = ScreenUtils.getScreenDensity(itemView .getContext());
        // Width in dp: 1080 px at density 3.0 gives 360, so the wider label with the year is used.
        // 720 px at 2.25 gives exactly 320, which is not above 320, so the narrow label without
        // the year is used.
        float numdensity = screenWidth / screenDensity;
        try {

            if (numdensity > 320) {
                // 98 dp is converted to px with rounding; at density 3.0, 98 × 3 + 0.5 = 294.5,
                // which truncates to 294.
                tvTime.setWidth((int) (98 * screenDensity + 0.5f));
                tvTime.setText(TimeUtils.getLiveBeginTime(true, mReplayEntity.getWatch_time()));
            } else {
                tvTime.setWidth((int) (65 * screenDensity + 0.5f));
                /** 此处去掉标识当前年份 参数是false表示没有年份，true是有 */
                tvTime.setText(TimeUtils.getLiveBeginTime(false, mReplayEntity.getWatch_time()));
            }
        } catch (ParseException e) {
            // 当前时间加25小时
            tvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 90000000L));
        }
        /** 回放状态标签 */
        tvStatus.setText(R.string.live_list_tab_replay);
        // Every history row is tagged as a replay with the end-state background, whatever its
        // entity holds.
        tvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        tvStatus.setVisibility(View.VISIBLE);
        SmartLiveSDPManager.displayImage(ivLive, mReplayEntity.getBannerPath(), R.drawable.live_host_picture_default);
        itemView.setOnClickListener(this);
    }

    public interface OnClickWork {
        void onItemClick(View itemView, ReplayEntity data);

        void onDeleteClick(String id);
    }
}
