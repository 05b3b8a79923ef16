/*
 * An adapter for a replay-history list that shows one ReplayEntity per row, plus a progress footer
 * while mHasMoreData is true. Once no more data is expected, the last row uses a layout variant
 * with a full bottom line. A long press asks for confirmation, then sends a delete request on the
 * io scheduler and handles the reply on the main thread. When the returned id matches,
 * onDeleteClick removes the entry locally. View holders receive this adapter as their click
 * handler, and onItemClick starts replay playback by id. There is no header row, so positions
 * index the list directly.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.dao.ReplayHistroySingleDeleteDao;
import com.nd.sdp.live.core.list.dao.resp.LiveHistroyListSingleDeleteResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayHistroyViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Desp: 回放历史Adapter
 */

public class ReplayHistroyAdapter extends RecyclerView.Adapter implements ReplayHistroyViewHolder.OnClickWork {

    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_RRPLAY = 1;
    /**
     * Marks the last row once no more data is expected; onCreateViewHolder swaps the half bottom
     * line for the full one for this type.
     */
    public static final int TYPE_LINE = 2;
    @NonNull
    private List<ReplayEntity> mReplayEntities;
    @NonNull
    private LayoutInflater mLayoutInflater;
    private boolean mHasMoreData = true;
    private long serverTime = 0;

    public ReplayHistroyAdapter(@Nullable Context context, @NonNull List<ReplayEntity> replayEntities) {
        mLayoutInflater = LayoutInflater.from(context);
        mReplayEntities = replayEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder;
        // Layout tweaks happen once at creation. RecyclerView only reuses a holder for the same
        // view type, so the full-line variant is never rebound to a middle row.
        if (viewType == TYPE_PROGRESS) {
            view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else if (viewType == TYPE_LINE) { //最后一个条目, 显示完整分割线
            view = mLayoutInflater.inflate(R.layout.live_list_myplayhis, parent, false);
            view.findViewById(R.id.viewhalfBottomLine).setVisibility(View.GONE);
            view.findViewById(R.id.viewBottomLine).setVisibility(View.VISIBLE);
            viewHolder = new ReplayHistroyViewHolder(view,serverTime,this);
        } else {
            view = mLayoutInflater.inflate(R.layout.live_list_myplayhis, parent, false);
            viewHolder = new ReplayHistroyViewHolder(view,serverTime,this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every non-progress holder is a history holder, and position equals the list index
        // because no header row exists.
        if (!(holder instanceof ProgressViewHolder)) {
            ReplayHistroyViewHolder viewHolder = (ReplayHistroyViewHolder) holder;
            ReplayEntity replayEntity = mReplayEntities.get(position);
            viewHolder.bindData(replayEntity);
            // A fresh listener replaces the previous one on each bind, so the dialog refers to
            // this bind's position.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new MaterialDialog.Builder(v.getContext()).content(R.string.live_singledelete)
                            .positiveText(R.string.live_common_confirm)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                    // The replay id is looked up only when the user confirms,
                                    // using the position captured during binding.
                                    final String replayId = mReplayEntities.get(position).getReplay_id();
                                    ReplayHistroySingleDeleteDao dao = new ReplayHistroySingleDeleteDao(replayId);
                                    // subscribeOn(io) keeps the request off the main thread, and
                                    // observeOn(mainThread) makes the list edit and notify run on
                                    // the UI thread, as RecyclerView requires.
                                    dao.getObservable(null)
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new Action1<LiveHistroyListSingleDeleteResp>() {
                                           @Override
                                           public void call(LiveHistroyListSingleDeleteResp liveHistroyListAllDeleteResp) {
                                               // The row is removed only when the response id
                                               // equals the requested id; any other reply leaves
                                               // the list unchanged without a message.
                                               if(liveHistroyListAllDeleteResp.getId().equals(replayId)){
                                                   onDeleteClick(replayId);
                                               }
                                           }

                                       }, new Action1<Throwable>() {
                                           @Override
                                           public void call(Throwable throwable) {
                                               String msg = throwable.getMessage();
                                               // Falls back to toString when the exception has no
                                               // message, so the toast is never blank.
                                               Toast.makeText(v.getContext(), msg != null ? msg : throwable.toString(), Toast.LENGTH_SHORT).show();
                                           }
                                       });

                                }
                            }).negativeText(R.string.live_common_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    // Returning false reports the long press as not consumed, so the view may
                    // still run its default long-click handling.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mReplayEntities != null) {
            // Example: 4 entities and more data gives 5 rows; with no more data it gives 4.
            itemCount = mReplayEntities.size() + (mHasMoreData ? 1 : 0);
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 entities and more data, positions 0 to 3 are TYPE_RRPLAY and 4 is
        // TYPE_PROGRESS. With no more data, position 3 becomes TYPE_LINE.
        return (position == getItemCount() - 1 && mHasMoreData) ? TYPE_PROGRESS : ((position == getItemCount() - 1 && !mHasMoreData) ? TYPE_LINE : TYPE_RRPLAY);
    }

    public void setmHasMoreData(boolean mHasMoreData) {
        // Only the flag changes; the footer and last-row line update after the next notify, such
        // as from addData.
        this.mHasMoreData = mHasMoreData;
    }

    public void addData(List<ReplayEntity> replayEntities) {
        mReplayEntities.addAll(replayEntities);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, ReplayEntity replayEntity) {
        SmartLivePlayActivity.startLiveReplay(v.getContext() ,replayEntity.getReplay_id());
    }

    @Override
    public void onDeleteClick(String bid) {
        // Only the first entry with that id is removed. The whole list is redrawn even when
        // nothing matched.
        for (int i = 0; i < mReplayEntities.size(); i++) {
            if(mReplayEntities.get(i).getReplay_id().equals(bid)){
                mReplayEntities.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<ReplayEntity> getmReplayEntities() {
        // Returns the adapter's own backing list, so changes made through it alter the rows
        // without any notify call.
        return mReplayEntities;
    }
}
