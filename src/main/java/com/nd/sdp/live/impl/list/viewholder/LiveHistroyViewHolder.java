/*
 * Binds one watch-history broadcast into a list row. It uses the same status badge, slot-start
 * check and viewer-limit text as the followed-live row, but it shows the watch time instead of the
 * begin time and fixes the time label's width by screen size. The constructor caches the views,
 * the server time used for the slot comparison and the click callback. bindData stores the
 * broadcast that onClick later passes to OnClickWork.onItemClick.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.Calendar;
import java.util.Date;

public class     LiveHistroyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView tvStatus,tvLiveName,tvTime,tvPlayTime,tvVideoDuration;
    public ImageView ivLive;
    private ImageView ivPlayTime;
    public LinearLayout llMyPlayhisMain;
    private VideoLiveBroadcast mVideoLiveBroadcast;
    /**
     * Server time in epoch milliseconds, compared in bindData against the slot start built from
     * the broadcast's begin time.
     */
    public long serverTime = 0;
    private OnClickWork clickWork;
    /**
     * Callback for row taps; onItemClick gets the broadcast most recently stored by bindData.
     */
    public interface  OnClickWork{
        void onItemClick(View view,VideoLiveBroadcast historyLiveEntity);
        void onItemLongClick(String liveId);
    }

    public LiveHistroyViewHolder(View itemView, long serverTime, OnClickWork clickWork) {
        super(itemView);
        ivLive =(ImageView)itemView.findViewById(R.id.ivLive);
        tvVideoDuration =(TextView)itemView.findViewById(R.id.tvVideoDuration);
        tvStatus =(TextView)itemView.findViewById(R.id.tvStatus);
        tvLiveName =(TextView)itemView.findViewById(R.id.tvLiveName);
        tvTime =(TextView)itemView.findViewById(R.id.tvTime);
        tvPlayTime =(TextView)itemView.findViewById(R.id.tvPlayTime);
        ivPlayTime= (ImageView)itemView.findViewById(R.id.ivPlayTime);
        llMyPlayhisMain=(LinearLayout)itemView.findViewById(R.id.llMyPlayhisMain);
        this.serverTime = serverTime;
        this.clickWork = clickWork;
    }
    /**
     * The broadcast must be non-null because it is dereferenced at once; it is kept for onClick.
     */
    public void bindData(VideoLiveBroadcast videoLiveBroadcast){

        this.mVideoLiveBroadcast  = videoLiveBroadcast;
        // Visibility is restored because a recycled row may have been hidden by the final else.
        tvStatus.setVisibility(View.VISIBLE);

        // The first matching state decides the badge; a broadcast matching no state gets an empty,
        // hidden badge.
        if(videoLiveBroadcast.isFinish()){
            tvStatus.setText(R.string.live_status_end);
            tvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        } else if(videoLiveBroadcast.isUnShow()){
            tvStatus.setText(R.string.live_status_not_begin);
            tvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        }else if(videoLiveBroadcast.isLiving()) {
            tvStatus.setText(R.string.live_status_broadcasting);
            tvStatus.setBackgroundResource(R.drawable.live_status_broadcasting_bg);
        } else if(videoLiveBroadcast.isPause()) {
            tvStatus.setText(R.string.live_status_pause);
            tvStatus.setBackgroundResource(R.drawable.live_status_pause_bg);
        } else if(videoLiveBroadcast.isDebuging()){
            tvStatus.setText(R.string.live_status_debug);
            tvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        }else {
            tvStatus.setText("");
            tvStatus.setVisibility(View.GONE);
        }


        // A replay id overrides any non-live badge style, but a badge already hidden above stays
        // hidden.
        if(!videoLiveBroadcast.isLiving() && !TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())) {
            tvStatus.setText(R.string.live_status_replay);
            tvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        }


        // Debugging broadcasts skip the time check; all other broadcasts are compared against
        // their slot's configured start hour.
        boolean isOutsize = videoLiveBroadcast.isDebuging();//服务器时间小于 配置的开始时间的时候   就在debug时间内
        if (!isOutsize) {
            try {
                Calendar begin =Calendar.getInstance();
                Date date = TimeUtils.stringToDate(videoLiveBroadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                // A null parse result makes setTime throw, and the catch below absorbs it, so
                // isOutsize stays false.
                begin.setTime(date);
                if(date!=null){
                    // Slots 0, 1 and 2 reset the time of day to the ALL, AM or PM start hour with
                    // zero minutes, seconds and millis; other slot values keep the parsed time.
                    if(videoLiveBroadcast.getSlot_time()==0){
                        begin.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.ALL_BEGIN);
                        begin.set(Calendar.MINUTE, 0);
                        begin.set(Calendar.SECOND, 0);
                        begin.set(Calendar.MILLISECOND, 0);
                    }
                    if(videoLiveBroadcast.getSlot_time()==1) {
                        begin.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.AM_BEGIN);
                        begin.set(Calendar.MINUTE, 0);
                        begin.set(Calendar.SECOND, 0);
                        begin.set(Calendar.MILLISECOND, 0);
                    }
                    if(videoLiveBroadcast.getSlot_time()==2){
                        begin.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.PM_BEGIN);
                        begin.set(Calendar.MINUTE, 0);
                        begin.set(Calendar.SECOND, 0);
                        begin.set(Calendar.MILLISECOND, 0);
                    }
                    // Only a server time strictly before that start marks the row as outside the
                    // slot.
                    if (this.serverTime < begin.getTimeInMillis()) {
                        isOutsize =  true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Builds "count" or "count/limit"; the limit comes from the org debug limit when outside
        // the slot, and from the broadcast otherwise.
        String viewStr = "";//声明 限制人数的string

        // A config limit of -1 means no denominator at all.
        if(GetOrgConfigDao.OrgConfig.LIVE_LIMIT==-1L){//配置的是无限制人数
            viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum());
        }else{
            // A broadcast limit of -1 or 0 shows the unlimited label after the slash.
            if(videoLiveBroadcast.getWatch_limit()==-1L||videoLiveBroadcast.getWatch_limit()==0){
                viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                        + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
            }else{
                // Outside the slot, a debug limit of -1 again shows the unlimited label, and any
                // other value is printed as is.
                if(isOutsize){//不在 配置的时间内  并且有显示合格人员数   就显示 配置的合格的人数
                    if(GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT==-1L){//不限制人数的处理
                        viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                                + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
                    }else{
                        viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                                + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT;//当前 的观看数/可观看数
                    }
                }else{
                    // Inside the slot the broadcast's own limit is used, e.g. "35/200".
                    viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                            + "/" + videoLiveBroadcast.getWatch_limit();//当前 的观看数/可观看数
                }
            }
        }


        tvPlayTime.setText(viewStr);
        // SHOW_NUM 2 hides both the count text and its icon but keeps their space.
        if(GetOrgConfigDao.OrgConfig.SHOW_NUM==2L){
            tvPlayTime.setVisibility(View.INVISIBLE);
            ivPlayTime.setVisibility(View.INVISIBLE);
        }
        tvLiveName.setText(videoLiveBroadcast.getName());
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        float density = ScreenUtils.getScreenDensity(itemView.getContext());
        // The dp width picks the time format and label width; e.g. 1080 px at density 3.0 is 360
        // dp, which takes the wide branch.
        float dpWH = screenWidth / density;// 屏幕宽度（dp），
        try {
            if (dpWH > 320) {
                // 98 dp is converted to px and rounded to nearest by adding 0.5 before the cast;
                // e.g. density 3.0 gives 294.5, truncated to 294.
                tvTime.setWidth((int) (98f * density + 0.5f));
                // Unlike the followed-live row, the label shows the watch time, not the broadcast
                // begin time.
                tvTime.setText(TimeUtils.getLiveBeginTime(true, videoLiveBroadcast.getWatch_time()));
            } else {
                // The narrow branch uses 65 dp; e.g. density 2.0 gives 130.5, truncated to 130 px.
                tvTime.setWidth((int) (65f * density + 0.5f));
                tvTime.setText(TimeUtils.getLiveBeginTime(false, videoLiveBroadcast.getWatch_time()));
            }
        } catch (Exception e) {
            // Any failure falls back to a friendly date 25 hours (90,000,000 ms) after now.
            tvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 25 * 1000 * 60 * 60));
        }
        SmartLiveSDPManager.displayImage(ivLive, videoLiveBroadcast.getBannerPath(), R.drawable.live_host_picture_default);
        itemView.setOnClickListener(this);

    }
     @Override
    public void onClick(View v) {
         if(clickWork!=null){
             // Before the first bindData call, mVideoLiveBroadcast is null and is passed on as is.
             clickWork.onItemClick(v,mVideoLiveBroadcast);
         }
     }
    /**
     * 翻译数字
     */
    private String  translate(Context ctx,int num)
    {

        if(num > 10000){
            double rtn = num / 1000 * 1.0 / 10 + (num % 1000 != 0 ? 0.1 : 0.0);
            return rtn + ctx.getResources().getString(R.string.live_menber_unit);
        }
        return  String.valueOf(num);
    }
}
