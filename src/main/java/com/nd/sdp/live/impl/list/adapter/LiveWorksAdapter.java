/*
 * Shows a mixed, paged list of live broadcasts and replays, choosing each row's view from the
 * business_type of its LiveSearchBean. A trailing progress row is added while mHasMoreData is
 * true. Taps on broadcast rows open the replay or the live room. Subscribe toggles update the
 * matching broadcast entries in place and log a vlc_live_appoint event. Pages are appended into
 * the list given to the constructor.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播作品列表适配器
 */
public class LiveWorksAdapter extends RecyclerView.Adapter  implements BroadcastViewHolder.OnClickWork {

    /**
     * Matches a LiveSearchBean business_type whose content is a VideoLiveBroadcast.
     */
    public static final int TYPE_BROADCAST = 1;

    /**
     * Matches a LiveSearchBean business_type whose content is a ReplayEntity.
     */
    public static final int TYPE_REPLAY = 2;


    /**
     * Loading footer, shown only as the last row while mHasMoreData is true.
     */
    public static final int TYPE_PROGRESS = -999;

    /**
     * Copied into each BroadcastViewHolder when it is created, so it must be set before those
     * holders are built to reach them.
     */
    private long serverTime = 0L;

    private boolean                     mHasMoreData = true;
    @NonNull
    private List<LiveSearchBean>        mLiveSearchBeans         = new ArrayList<>();
    private LayoutInflater              mLayoutInflater;

    /**
     * The field initializer is replaced here by the caller's list, which becomes shared with the
     * adapter.
     */
    public LiveWorksAdapter(Context context, List<LiveSearchBean> liveSearchBeans) {
        mLayoutInflater = LayoutInflater.from(context);
        mLiveSearchBeans = liveSearchBeans;
    }

    public void setHasMoreData(boolean hashMoreData) {
        mHasMoreData = hashMoreData;
    }

    //添加新的直播数据到列表中
    @UiThread
    public void addData(List<LiveSearchBean> listData) {
        // Appends to the shared list and redraws everything, so the footer row moves to the new
        // end.
        mLiveSearchBeans.addAll(listData);
        notifyDataSetChanged();
    }

    //item点击事件跳转到直播间
    @Override
    public void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast) {

        // A replay opens only for a broadcast that is not live and has a non-empty replay id. If
        // starting the replay throws, the live room for the bid opens instead.
        if (!videoLiveBroadcast.isLiving() && !TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())) {

            try {
                String replayId = videoLiveBroadcast.getReplay_id();
                SmartLivePlayActivity.startLiveReplay(v.getContext(), replayId);
            } catch (Exception e) {
                SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
            }

        } else {
            SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
        }
    }

    @Override
    public void onSubscribeClick(String bid, boolean isSubscribe) {

        //视频列表中局部更新其预约状态
        for (LiveSearchBean item : mLiveSearchBeans) {
            if (item.business_type == TYPE_BROADCAST) {
                // The cast relies on broadcast-typed entries always holding a VideoLiveBroadcast
                // as content.
                VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                if (videoLiveBroadcast.getBid().equals(bid)) {
                    String e = isSubscribe ? "预约":"取消预约";
                    VLCEventDao.onEvent("vlc_live_appoint",e);
                    videoLiveBroadcast.setSubscribe(isSubscribe);
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type comes straight from business_type, or TYPE_PROGRESS for the footer.
        switch (viewType) {
            case TYPE_BROADCAST:
                View item_place_grid = mLayoutInflater.inflate(R.layout.live_item_broadcast_in_list, parent, false);
                viewHolder = new BroadcastViewHolder(item_place_grid,serverTime, this);
                break;

            case TYPE_REPLAY:
                View itemReplay = mLayoutInflater.inflate(R.layout.live_item_replay_in_list, parent, false);
                ReplayViewHolder replayViewHolder = new ReplayViewHolder(itemReplay);
                // Every replay holder in this list is created with its status display turned on.
                replayViewHolder.setShowStatus(true);
                viewHolder = replayViewHolder;
                break;
            case TYPE_PROGRESS:
                View loadItem = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
                viewHolder = new ProgressViewHolder(loadItem);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ProgressViewHolder)) {
            if (holder instanceof BroadcastViewHolder) {
                LiveSearchBean data = mLiveSearchBeans.get(position);
                BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
                // The content type is checked again before binding, so a bean whose content does
                // not match its business_type is left unbound.
                if (data.content instanceof VideoLiveBroadcast) {
                    broadcastViewHolder.bindData((VideoLiveBroadcast) data.content);
                }
            }
            else if (holder instanceof ReplayViewHolder) {
                LiveSearchBean data = mLiveSearchBeans.get(position);
                ReplayViewHolder replayViewHolder = (ReplayViewHolder) holder;
                if (data.content instanceof ReplayEntity) {
                    replayViewHolder.bindData((ReplayEntity) data.content);
                }
            }
        }
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mLiveSearchBeans != null) {
            // For example, 4 beans with more data gives 5 rows, and the last row is the loading
            // footer.
            itemCount = mLiveSearchBeans.size() + (mHasMoreData ? 1 : 0);
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 beans and more data, position 4 is TYPE_PROGRESS and positions 0 to 3 return
        // their bean's business_type narrowed to int.
        return position == getItemCount() - 1 && mHasMoreData ? TYPE_PROGRESS : (int) mLiveSearchBeans.get(position).business_type;
    }

    @NonNull
    public List<LiveSearchBean> getmLiveSearchBeans() {
        // Returns the live backing list itself, not a copy.
        return mLiveSearchBeans;
    }
}
