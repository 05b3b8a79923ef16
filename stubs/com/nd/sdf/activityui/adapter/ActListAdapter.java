// Stand-in for the activity component's list adapter (package com.nd.sdf.activityui.adapter not in the first commit), written from its callers in part social3.
package com.nd.sdf.activityui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.items.ActBaseActivityItemView;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import io.github.chenyouping.widget.PRecyclerView;

/**
 * 活动列表的行：由 {@link ICreateActivityItemView} 造卡片视图，点卡片回调监听
 */
public class ActListAdapter implements PRecyclerView.IAdapter<ActListAdapter.ActViewHolder, ActivityModule> {

    private final Context mContext;
    private final ICreateActivityItemView mCreateItemView;
    private OnActivityItemClickListener mListener;
    private boolean mShowDeleteList;

    public ActListAdapter(Context context, ICreateActivityItemView createItemView) {
        mContext = context;
        mCreateItemView = createItemView;
    }

    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 编辑状态下卡片显示删除
     */
    public void setShowDeleteList(boolean showDeleteList) {
        mShowDeleteList = showDeleteList;
    }

    @Override
    public ActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActBaseActivityItemView itemView = mCreateItemView.initActivityItemView((Activity) mContext, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ActViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActViewHolder holder, int position, ActivityModule data) {
        holder.mItemView.setOnItemClickListener(mListener);
        holder.mItemView.setData(data, position, mShowDeleteList);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position, ActivityModule data) {
        return position;
    }

    static class ActViewHolder extends PRecyclerView.PViewHolder {
        final ActBaseActivityItemView mItemView;

        ActViewHolder(ActBaseActivityItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }
    }
}
