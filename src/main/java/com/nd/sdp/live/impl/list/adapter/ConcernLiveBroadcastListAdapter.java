/*
 * Lists followed live broadcasts in a RecyclerView, with a loading footer while more data is
 * expected. Each broadcast is wrapped in a ConcernLiveListEntity that carries a selection flag.
 * When the static LiveUserCenterMyConcernActivity.isEdited flag is off, a row tap starts live play
 * or replay. When it is on, the tap toggles selection of the rows that share the tapped bid. After
 * each toggle the selected count goes into index and, with the list and serverTime, to the
 * OnSwipeListener given at construction. New pages arrive as VideoLiveBroadcast objects and are
 * wrapped by addData.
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

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.ConcernLiveListEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.ConcernLiveViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.mmyzone.ui.LiveUserCenterMyConcernActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.List;

public class ConcernLiveBroadcastListAdapter extends RecyclerView.Adapter implements ConcernLiveViewHolder.OnClickWork {
    /**
     * getItemViewType never returns TYPE_BANNER, so every position except the footer is
     * TYPE_BROADCAST.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BROADCAST = 1;
    public static final int TYPE_PROGRESS = -999;

    private boolean mHasMoreData = true;

    private long serverTime = 0;

    @NonNull
    private LayoutInflater mLayoutInflater;

    @NonNull
    private List<ConcernLiveListEntity> concernLiveListEntities;

    public int index=0;
    @NonNull
    private Context mContext;

    private OnSwipeListener onSwipeListener;

    public interface OnSwipeListener {
        public void onItemClickListener(int index, List<ConcernLiveListEntity> concernLiveListEntities, Long serverTime);
    }

    public ConcernLiveBroadcastListAdapter(@NonNull Context context,
                                           OnSwipeListener onSwipeListener,
                                           @NonNull List<ConcernLiveListEntity> concernLiveListEntities) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.concernLiveListEntities = concernLiveListEntities;
        this.onSwipeListener=onSwipeListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_PROGRESS) {//progress
            View view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else { //list_view
            View view = mLayoutInflater.inflate(R.layout.live_list_broadcast_in_myconcern_live_list, parent, false);
            viewHolder = new ConcernLiveViewHolder(view, serverTime, this);
        }
        return viewHolder;
    }

    /**
     * Only holders created after this call get the new value, because onCreateViewHolder copies
     * it. onItemClick also forwards it to the listener.
     */
    public void setServerTime(long time) {
        serverTime = time;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ProgressViewHolder)) {
            ConcernLiveViewHolder  concernLiveViewHolder=(ConcernLiveViewHolder)  holder;
            final  ConcernLiveListEntity concernLiveListEntity=concernLiveListEntities.get(position);
            // Holders are marked not recyclable, so RecyclerView does not reuse them for other
            // positions once they scroll off.
            concernLiveViewHolder.setIsRecyclable(false);
            concernLiveViewHolder.bindData(concernLiveListEntity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 and no footer. Otherwise 8 entries with more data expected give 9
        // items.
        int footerSize = concernLiveListEntities == null ? 0 : mHasMoreData ? 1 : 0;
        return (concernLiveListEntities == null ? 0 : concernLiveListEntities.size()) + footerSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while mHasMoreData is true.
        return (position == getItemCount() - 1 && mHasMoreData) ? this.TYPE_PROGRESS : this.TYPE_BROADCAST;
    }

    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        // Only stores the flag and issues no notify, so the footer changes on the next refresh.
        mHasMoreData = hasMoreData;
    }

    @UiThread
    public void addData(List<VideoLiveBroadcast> listData) {
        concernLiveListEntities.size();
        // Each incoming broadcast is wrapped in a new entity and appended, then all rows are
        // redrawn.
        for(int i=0;i<listData.size();i++){
            ConcernLiveListEntity concernLiveListEntity=new ConcernLiveListEntity(listData.get(i));
            concernLiveListEntities.add(concernLiveListEntity);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v,ConcernLiveListEntity concernLiveListEntity) {
        VideoLiveBroadcast videoLiveBroadcast=concernLiveListEntity.getVideoLiveBroadcast();
        boolean isSelectd=concernLiveListEntity.getSelected();
        if(!LiveUserCenterMyConcernActivity.isEdited){
            // Same choice as BroadcastListAdapter.onItemClick: a live or replay-less broadcast
            // opens live play by bid, and others open the replay. Live play is the fallback if
            // starting the replay throws.
            if (videoLiveBroadcast.isLiving() || TextUtils.isEmpty(videoLiveBroadcast.getReplay_id())) {
                SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
            } else {
                try{
                    String replayId = videoLiveBroadcast.getReplay_id();
                    SmartLivePlayActivity.startLiveReplay(v.getContext(), replayId);
                }catch(Exception e){
                    SmartLivePlayActivity.startLivePlay(v.getContext(), videoLiveBroadcast.getBid());
                }
            }
        }else{
            // Rows are matched by bid with equals, so every entry of the same broadcast takes the
            // new flag. Example: with four rows, two selected, tapping a selected row leaves index
            // 1.
            if(!isSelectd){
                for(int i=0;i<concernLiveListEntities.size();i++){
                        if(concernLiveListEntities.get(i).getVideoLiveBroadcast().getBid().equals(concernLiveListEntity.getVideoLiveBroadcast().getBid())){
                            concernLiveListEntities.get(i).setSelected(true);
                        }
                }
            }else{

                for(int i=0;i<concernLiveListEntities.size();i++){
                    if(concernLiveListEntities.get(i).getVideoLiveBroadcast().getBid().equals(concernLiveListEntity.getVideoLiveBroadcast().getBid())){
                        concernLiveListEntities.get(i).setSelected(false);
                    }
                }
            }
            index = getSelecteItemCount(concernLiveListEntities);
            onSwipeListener.onItemClickListener(index,concernLiveListEntities,serverTime);
        }
    }

    @NonNull
    public List<ConcernLiveListEntity> getConcernLiveListEntities() {
        return concernLiveListEntities;
    }

    /**
     * Counts entries whose selected flag is set in a single pass; an empty list gives 0.
     */
    public int getSelecteItemCount(List<ConcernLiveListEntity> concernLiveListEntities){
        int  sum=0;
        for (int i=0;i<concernLiveListEntities.size();i++){
            if (concernLiveListEntities.get(i).getSelected()){
                sum+=1;
            }
        }
        return  sum;
    }

    /**
     * Swaps the list reference without notifying, so the caller must refresh the adapter.
     */
    public void setConcernLiveListEntities(@NonNull List<ConcernLiveListEntity> concernLiveListEntities) {
        this.concernLiveListEntities = concernLiveListEntities;
    }
}
