/*
 * Binds one followed-live entry into a list row. bindData reads the entry's broadcast and sets the
 * status badge. It works out the viewer-count text from the organisation config limits, formats
 * the begin time by screen width and fills in the presenter or owner name. It also sizes the cover
 * image and shows the selection mark when the list is in edit mode. The constructor caches the
 * views and the server time used for the slot-start check, and bindData must run before a click so
 * that onClick can pass the bound entity to the OnClickWork callback.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.chatroom.impl.im.utils.SmartLiveChatUtils;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.ScreenUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.play.entity.ConcernLiveListEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

public class ConcernLiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ConcernLiveListEntity concernLiveListEntity;
    public TextView mTvViewNum;
    public TextView mTvTitle;
    public TextView mTvStatus;
    public ImageView mImageView;
    public TextView mTvTime;
    public TextView mTvCreater;
    private VideoLiveBroadcast mVideoLiveBroadcast;
    public ImageView checkBox;
    private boolean isSeleted;
    private OnClickWork clickWork;
    public ImageView ivViewNum;
    public LinearLayout mllViewNum;
    private AppointBroadcastWithJudgeDao mAppointBroadcastWithJudgeDao;
    /**
     * Server time in epoch milliseconds, compared against the slot start computed in bindData; it
     * is set from the constructor's currentTime and is public so the owner can refresh it.
     */
    public long serverTime = 0;
    /**
     * Receives row taps; onClick forwards the tapped view together with whatever entity bindData
     * stored last.
     */
    public interface  OnClickWork{
        void onItemClick(View view,ConcernLiveListEntity concernLiveListEntity);

    }
    public ConcernLiveViewHolder(View itemView,long currentTime,OnClickWork clickWork) {
        super(itemView);
        mllViewNum=(LinearLayout)itemView.findViewById(R.id.llViewNum);
        ivViewNum = (ImageView) itemView.findViewById(R.id.ivViewNum);
        mTvViewNum = (TextView) itemView.findViewById(R.id.tvViewNum);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        mImageView = (ImageView) itemView.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mTvCreater = (TextView) itemView.findViewById(R.id.tvCreater);
        // The initial mark visibility follows the static edit flag; bindData applies the flag
        // again, so a recycled row follows later changes to it.
        checkBox=(ImageView)itemView.findViewById(R.id.cb_check);
        if (!LiveUserCenterMyConcernActivity.isEdited)
            checkBox.setVisibility(View.GONE);
        else
            checkBox.setVisibility(View.VISIBLE);
        serverTime = currentTime;
        this.clickWork=clickWork;
    }

    @Override
    public void onClick(View v){
        // A null callback makes taps do nothing; before any bindData call the entity passed on is
        // null.
        if(clickWork!=null){
            clickWork.onItemClick(v,concernLiveListEntity);
        }
    }
    /**
     * The entity and its broadcast must be non-null, because the broadcast is dereferenced right
     * away; the entity and broadcast are kept for onClick and for the async name check.
     */
    public void bindData(ConcernLiveListEntity concernLiveListEntityParam){
        this. concernLiveListEntity= concernLiveListEntityParam;
        VideoLiveBroadcast videoLiveBroadcast=concernLiveListEntityParam.getVideoLiveBroadcast();
        this.mVideoLiveBroadcast = videoLiveBroadcast;
        this.isSeleted=concernLiveListEntityParam.getSelected();
        // Visibility is reset because a recycled row may have been hidden by the last else below.
        mTvStatus.setVisibility(View.VISIBLE);
        // Only the first matching state sets the badge, so finished wins over not-shown, living,
        // paused and debugging; a broadcast matching none of them hides the badge.
        if (videoLiveBroadcast.isFinish()) {
            mTvStatus.setText(R.string.live_status_end);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        } else if (videoLiveBroadcast.isUnShow()) {
            if(RbacFactory.CLOSE_APPOINT_LIVE){
            }
            mTvStatus.setText(R.string.live_status_not_begin);
            mTvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        } else if (videoLiveBroadcast.isLiving()) {
            mTvStatus.setText(R.string.live_status_broadcasting);
            mTvStatus.setBackgroundResource(R.drawable.live_status_broadcasting_bg);
        } else if (videoLiveBroadcast.isPause()) {
            mTvStatus.setText(R.string.live_status_pause);
            mTvStatus.setBackgroundResource(R.drawable.live_status_pause_bg);
        } else if(videoLiveBroadcast.isDebuging()) {
            mTvStatus.setText(R.string.live_status_debug);
            mTvStatus.setBackgroundResource(R.drawable.live_status_not_begin_bg);
        } else {
            mTvStatus.setText("");
            mTvStatus.setVisibility(View.GONE);
        }

        // A replay id turns any non-live badge into the replay style; if the final else already
        // hid the badge, this changes only its text and background and it stays hidden.
        if(!videoLiveBroadcast.isLiving() && !TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())){//有回放时显示回放状态
            mTvStatus.setText(R.string.live_status_replay);
            mTvStatus.setBackgroundResource(R.drawable.live_status_end_bg);
        }

        // A debugging broadcast counts as outside the slot without any time check; otherwise the
        // block below decides by comparing serverTime with the slot's start.
        boolean isOutsize = videoLiveBroadcast.isDebuging();//服务器时间小于 配置的开始时间的时候   就在debug时间内


        if (!isOutsize) {
                try {
                    Calendar begin =Calendar.getInstance();
                    // If parsing yields null, setTime throws, and the generic catch below swallows
                    // it, leaving isOutsize false.
                    Date date = TimeUtils.stringToDate(videoLiveBroadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                    begin.setTime(date);
                    if(date!=null){
                        // Slot 0, 1 and 2 move the begin to the configured ALL, AM or PM start
                        // hour on the same day, and any other slot keeps the parsed time of day;
                        // e.g. a begin parsed as 14:30 with slot 1 and AM_BEGIN 8 becomes
                        // 08:00:00.000 of that day.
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
                        // A server time earlier than that start puts the row into the debug-limit
                        // branch of the viewer text.
                        if (this.serverTime < begin.getTimeInMillis()) {
                            isOutsize =  true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
        String viewStr = "";//声明 限制人数的string

        // A config limit of -1 shows only the translated viewer count, with no denominator.
        if(GetOrgConfigDao.OrgConfig.LIVE_LIMIT==-1L){//配置的是无限制人数
            viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum());
        }else{
            // A broadcast limit of -1 or 0 is shown as the count over the unlimited label.
            if(videoLiveBroadcast.getWatch_limit()==-1L||videoLiveBroadcast.getWatch_limit()==0){
                viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                        + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
            }else{
                // Before the slot start, or while debugging, the org-wide debug limit replaces the
                // broadcast's own limit; e.g. a count of 35 with DEBUG_WATCH_LIMIT 50 gives
                // "35/50".
                if(isOutsize){//不在 配置的时间内  并且有显示合格人员数   就显示 配置的合格的人数
                    if(GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT==-1L){//不限制人数的处理
                        viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                                + "/" + itemView.getContext().getResources().getString(R.string.live_watch_unlimit);
                    }else{
                        viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                                + "/" + GetOrgConfigDao.OrgConfig.DEBUG_WATCH_LIMIT;//当前 的观看数/可观看数
                    }
                }else{
                    // Inside the slot the broadcast's own limit is shown, e.g. "35/200" for a
                    // watch limit of 200.
                    viewStr = SmartLiveChatUtils.INSTANCE.translate(itemView.getContext(), videoLiveBroadcast.getNum())
                            + "/" + videoLiveBroadcast.getWatch_limit();//当前 的观看数/可观看数
                }
            }
        }
        mTvViewNum.setText(viewStr);
        // SHOW_NUM 2 hides the whole count row with INVISIBLE, so its layout space is kept.
        if(GetOrgConfigDao.OrgConfig.SHOW_NUM==2L){
            mllViewNum.setVisibility(View.INVISIBLE);
        }
        mTvTitle.setText(videoLiveBroadcast.getName());
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        float density = ScreenUtils.getScreenDensity(itemView.getContext());
        // Pixel width divided by density gives the width in dp; e.g. 1080 px at density 3.0 is 360
        // dp and passes true, while 480 px at 1.5 is exactly 320 dp and passes false.
        float dpWH = screenWidth / density;// 屏幕宽度（dp），

        try {
            if (dpWH > 320) {
                mTvTime.setText(TimeUtils.getLiveBeginTime(true,videoLiveBroadcast.getBegin_time()));
            } else {
                mTvTime.setText(TimeUtils.getLiveBeginTime(false,videoLiveBroadcast.getBegin_time()));
            }
        } catch (ParseException e) {
            // On a parse failure the label shows a friendly date 25 hours ahead of now;
            // 25*1000*60*60 is 90,000,000 ms, which still fits in int arithmetic.
            mTvTime.setText(TimeUtils.getFriendlyDate(System.currentTimeMillis() + 25 * 1000 * 60 * 60));
        }

        // With no presenter, the owner's name is looked up asynchronously and arrives after
        // bindData has returned.
        if(TextUtils.isEmpty(videoLiveBroadcast.getPresenter())){
            // The broadcast is captured so the callback can tell whether the holder is still bound
            // to it.
            final VideoLiveBroadcast boundBroadcast = videoLiveBroadcast;
            NameCache.instance.getUserNameObservable(videoLiveBroadcast.getOwner_id()).subscribe(new Action1<String>() {
                @Override
                public void call(String name) {
                    // A recycled holder may already show another broadcast by the time the name
                    // arrives, and this check stops the stale name from overwriting that row.
                    if (mVideoLiveBroadcast == boundBroadcast) {
                        mTvCreater.setText(name);
                    }
                }
            }, new Action1<Throwable>() {
                // Lookup errors are ignored, so the creator label keeps whatever text it had
                // before.
                @Override
                public void call(Throwable throwable) {

                }
            });
        }else{
            mTvCreater.setText(videoLiveBroadcast.getPresenter());
        }
        // The image is half the screen wide at 16:9, and the integer division truncates first;
        // e.g. width 1080 gives 540, then 540/16 = 33, then 33*9 = 297 rather than 303.
        int imageHeight = screenWidth / 2 / 16 * 9;
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        layoutParams.height = imageHeight;
        mImageView.setLayoutParams(layoutParams);
        //先显示默认图,加载完成后再更新
        SmartLiveSDPManager.displayImage(mImageView, videoLiveBroadcast.getBannerPath(),R.drawable.live_host_picture_default );

        //选择还是未选择样式
        if(LiveUserCenterMyConcernActivity.isEdited) {
            // In edit mode the mark is always visible, and its background tells selected from
            // unselected.
            if (isSeleted) {
                checkBox.setBackgroundResource(R.drawable.general_list_photos_icon_chose_pressed);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setBackgroundResource(R.drawable.general_list_photos_icon_chose_normal);
                checkBox.setVisibility(View.VISIBLE);
            }
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, and each time it is this holder.
        itemView.setOnClickListener(this);

    }
}
