/*
 * Shows a user's live-broadcast history as a paged RecyclerView list and lets the user open or
 * delete entries. Rows come from the caller's list, which is shared by reference, plus a trailing
 * loading row while mHasMoreData is true. The last real row gets a full-width bottom line once
 * there is nothing more to load. A long press asks for confirmation and sends a single-delete
 * request; the row is dropped only when the server echoes the same bid. A tap opens the replay or
 * the live room through SmartLivePlayActivity.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.dao.LiveHistroySingleDeleteDao;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListSingleDeleteResp;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.LiveHistroyViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播历史记录适配器
 */
public class LiveHistroyAdapter extends RecyclerView.Adapter implements LiveHistroyViewHolder.OnClickWork {

    public static final int TYPE_BROADCAST = 1;

    /**
     * Final row once no more data is expected; it uses the normal history layout with the full
     * bottom line shown instead of the half one.
     */
    public static final int TYPE_LINE =2;

    /**
     * Trailing loading row, present only while mHasMoreData is true.
     */
    public static final int TYPE_PROGRESS = -999;

    public static final int TYPE_BANNER = 0;

    @NonNull
    private LayoutInflater mLayoutInflater;
    @NonNull
    private Context        mContext;

    @NonNull
    private List<VideoLiveBroadcast> mVideoLiveBroadcasts;

    List<String> list = new ArrayList<>();

    /**
     * The list is kept by reference, so addData and deletions change the caller's list as well.
     */
    public LiveHistroyAdapter(@Nullable Context context, @NonNull List<VideoLiveBroadcast> videoLiveBroadcasts) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        mVideoLiveBroadcasts = videoLiveBroadcasts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Three row shapes: the loading footer, the last row with a full bottom line, and every
        // other history row.
        if (viewType == TYPE_PROGRESS) {
            View loadItem = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);

            viewHolder = new ProgressViewHolder(loadItem);
        } else if (viewType == TYPE_LINE) {
            View mylivehis = mLayoutInflater.inflate(R.layout.live_list_myplayhis, parent, false);
            mylivehis.findViewById(R.id.viewhalfBottomLine).setVisibility(View.GONE);
            mylivehis.findViewById(R.id.viewBottomLine).setVisibility(View.VISIBLE);
            // serverTime is copied into the holder at creation, so holders built before
            // setServerTime keep the old value.
            viewHolder = new LiveHistroyViewHolder(mylivehis,serverTime,this);
        } else {
            View mylivehis = mLayoutInflater.inflate(R.layout.live_list_myplayhis, parent, false);
            viewHolder = new LiveHistroyViewHolder(mylivehis,serverTime,this);
        }
        return viewHolder;
    }

    /**
     * Starts at 0 until setServerTime is called; only holders created after a change receive the
     * new value.
     */
    private long serverTime = 0L;

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The loading footer has no data to bind; any other holder here is a
        // LiveHistroyViewHolder, since onCreateViewHolder builds only these two kinds.
        if (!(holder instanceof ProgressViewHolder)) {
            LiveHistroyViewHolder liveHistroyViewHolder = (LiveHistroyViewHolder) holder;

            liveHistroyViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {

                    new MaterialDialog.Builder(v.getContext())
                            .content(R.string.live_singledelete)
                            .positiveText(R.string.live_common_confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    dialog.dismiss();
                                    // The bid is read when the user confirms, using the position
                                    // captured at bind time.
                                    final String bid = mVideoLiveBroadcasts.get(position).getBid();
                                    // The delete request runs on the IO scheduler, and its result
                                    // and error callbacks run on the main thread so they can touch
                                    // the adapter and show a toast.
                                    new LiveHistroySingleDeleteDao(bid)
                                            .getObservable(null)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<LiveHistroyListSingleDeleteResp>() {
                                                @Override
                                                public void call(LiveHistroyListSingleDeleteResp liveHistroyListAllDeleteResp) {

                                                    // The entry is removed only when the response id
                                                    // matches the requested bid; any other id leaves the
                                                    // list unchanged.
                                                    if (liveHistroyListAllDeleteResp.getId().equals(bid)) {

                                                        onItemLongClick(bid);

                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    String msg = throwable.getMessage();
                                                    // Falls back to the throwable's toString when it has
                                                    // no message, so the toast is never empty.
                                                    Toast.makeText(v.getContext(), msg != null ? msg : throwable.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                }
                            })
                            .negativeText(R.string.live_common_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                    // Returning true marks the long press as handled.
                    return true;
                }
            });

            final VideoLiveBroadcast videoLiveBroadcast = mVideoLiveBroadcasts.get(position);

            liveHistroyViewHolder.bindData(videoLiveBroadcast);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mVideoLiveBroadcasts != null) {
            // One extra slot for the loading row while more data may come. For example, 5 entries
            // with more data gives 6; without more data it gives 5.
            itemCount = mVideoLiveBroadcasts.size() + (mHasMoreData ? 1 : 0);
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and more data, the count is 4 and position 3 is TYPE_PROGRESS. With no
        // more data, the count is 3, position 2 is TYPE_LINE, and positions 0 and 1 are
        // TYPE_BROADCAST.
        return position == getItemCount() - 1 && mHasMoreData ? TYPE_PROGRESS : position == getItemCount() - 1 && !mHasMoreData?TYPE_LINE:TYPE_BROADCAST;
    }

    //是否还有更多数据
    private boolean mHasMoreData = true;

    /**
     * Only stores the flag; the item count and last-row type change at the next refresh, such as
     * the one addData triggers.
     */
    public void setHasMoreData(boolean hashMoreData) {
        this.mHasMoreData = hashMoreData;
    }

    /**
     * Appends to the shared list and redraws the whole list, which also recomputes which row is
     * last.
     */
    public void addData(List<VideoLiveBroadcast> listData) {
        mVideoLiveBroadcasts.addAll(listData);
        notifyDataSetChanged();
    }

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

    /**
     * Called after a confirmed server delete. It removes the first entry whose bid matches, then
     * redraws; if no bid matches, nothing is removed but the list still refreshes.
     */
    @Override
    public void onItemLongClick(String bid) {

        for (int i = 0; i < mVideoLiveBroadcasts.size(); i++) {
            if (mVideoLiveBroadcasts.get(i).getBid().equals(bid)) {
                mVideoLiveBroadcasts.remove(i);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    public List<VideoLiveBroadcast> getmVideoLiveBroadcasts() {
        return mVideoLiveBroadcasts;
    }
}
