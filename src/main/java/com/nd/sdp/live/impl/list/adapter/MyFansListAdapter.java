/*
 * Shows a paged list of followed anchors, with a loading row at the end while more data may come.
 * Tapping an avatar or a row opens that user's home page with user_id passed as text. The follow
 * button is forwarded to MyFansListPresenterImpl.batchCancelFollowAnchors. The list comes from the
 * caller, is appended to by addData, and can be swapped out with setConcernAnchorListEntities.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.presenter.imp.MyFansListPresenterImpl;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.core.play.entity.ConcernDetailedAnchorListEntity;
import com.nd.sdp.live.impl.list.viewholder.MyFansViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.mmyzone.ui.LiveOtherUserHomeActivity;

import java.util.List;

/**
 * 我的关注
 */
public class MyFansListAdapter extends RecyclerView.Adapter implements MyFansViewHolder.OnClickWork {

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_MYFANS = 1;

    /**
     * Loading footer, the last row while mHasMoreData is true.
     */
    public static final int TYPE_PROGRESS = -999;

    @NonNull
    private LayoutInflater mLayoutInflater;
    @NonNull
    private Context        mContext;
    @NonNull
    private List<ConcernAnchorListEntity> concernAnchorListEntities;
    /**
     * Receives every follow-button press from the rows.
     */
    public MyFansListPresenterImpl myFansListPresenter;

    public MyFansListAdapter(Context context, List<ConcernAnchorListEntity> concernAnchorListEntities,
                             MyFansListPresenterImpl myFansListPresenter) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.concernAnchorListEntities = concernAnchorListEntities;
        this.myFansListPresenter = myFansListPresenter;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only two row kinds exist: the loading footer and a followed-anchor row.
        if (viewType == TYPE_PROGRESS) {
            View loadItem = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);

            viewHolder = new ProgressViewHolder(loadItem);
        } else {
            View myfans = mLayoutInflater.inflate(R.layout.live_list_myfans, parent, false);
            // The adapter passes itself as the click handler, so row taps and follow-button
            // presses come back to onItemClick and onConcernButtoClick.
            viewHolder = new MyFansViewHolder(mContext,myfans,this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ProgressViewHolder)) {
            final MyFansViewHolder myFansViewHolder = ((MyFansViewHolder) holder);
            final ConcernAnchorListEntity concernAnchorListEntity = concernAnchorListEntities.get(position);
            // The avatar gets its own listener, re-set on every bind, that opens the same user
            // home page as a row tap.
            myFansViewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LiveOtherUserHomeActivity.class);
                    // Concatenating with an empty string turns the user id into text for the
                    // extra.
                    intent.putExtra("user_id", "" + concernAnchorListEntity.getConcernDetailedAnchorListEntity().getUser_id());
                    mContext.startActivity(intent);
                }
            });
            myFansViewHolder.bindData(concernAnchorListEntity);

        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (concernAnchorListEntities != null) {
            // One extra slot for the loading row; for example, 6 entries with more data gives 7.
            itemCount = concernAnchorListEntities.size() + (mHasMoreData ? 1 : 0);
        }
        return itemCount;
    }

    //添加新的直播数据到列表中
    @UiThread
    public void addData(List<ConcernAnchorListEntity> listData) {
        // Appends to the current backing list and redraws, so the footer stays last.
        concernAnchorListEntities.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 6 entries and more data, position 6 is TYPE_PROGRESS. Without more data, every
        // position is TYPE_MYFANS.
        return position == getItemCount() - 1 && mHasMoreData ? TYPE_PROGRESS : TYPE_MYFANS;
    }

    //是否还有更多数据
    private boolean mHasMoreData = true;

    /**
     * Only stores the flag; the row count changes at the next redraw.
     */
    @UiThread
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    @Override
    public void onItemClick(View v, ConcernAnchorListEntity concernAnchorListEntity) {

        ConcernDetailedAnchorListEntity concernDetailedAnchorListEntity = concernAnchorListEntity.getConcernDetailedAnchorListEntity();
        // The user id is turned into a string before the emptiness check, and the same text is
        // passed as the user_id extra.
        if(!TextUtils.isEmpty(String.valueOf(concernDetailedAnchorListEntity.getUser_id()))) {
            Intent intent = new Intent(mContext, LiveOtherUserHomeActivity.class);
            intent.putExtra("user_id",String.valueOf(concernDetailedAnchorListEntity.getUser_id()));
            mContext.startActivity(intent);
        }

    }

    @Override
    public void onConcernButtoClick(int concern_status, long peer_id) {
        // The row's current concern status and the peer id are handed to the presenter unchanged.
        myFansListPresenter.batchCancelFollowAnchors(concern_status,peer_id);
    }

    @NonNull
    public List<ConcernAnchorListEntity> getConcernAnchorListEntities() {
        return concernAnchorListEntities;
    }

    /**
     * Replaces the backing list reference and does not call notifyDataSetChanged.
     */
    public void setConcernAnchorListEntities(@NonNull List<ConcernAnchorListEntity> concernAnchorListEntities) {
        this.concernAnchorListEntities = concernAnchorListEntities;
    }
}
