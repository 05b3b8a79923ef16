/*
 * Shows at most six activity types. When the list holds more than six, the sixth slot becomes a
 * "more" entry. getItemCount and onBindViewHolder both rely on MAX_TYPE_COUNT to agree on which
 * positions exist. Taps report the tapped ActType, or null for "more".
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.List;

public class ListActTypeAdapter extends RecyclerView.Adapter<ListActTypeAdapter.ViewHolder> {

    /**
     * Slot limit: with N types the adapter shows min(N, 6) rows.
     */
    private static final int MAX_TYPE_COUNT = 6;

    private Context mContext;
    /**
     * Held by reference from the constructor, so the caller's later edits to the list change what
     * binding reads.
     */
    private List<ActType> mActTypeList;
    private TypeItemClickListener mItemClickListener;
    public void setTypeItemClickListener(TypeItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public ListActTypeAdapter(Context context, List<ActType> list) {
        this.mContext = context;
        this.mActTypeList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.act_layout_list_act_type_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // 初始化前5个类型
        if (position < MAX_TYPE_COUNT - 1) {
            setItemViewData(position, holder);
        } else {

            // 如果刚好是6个显示第6个类型
            if (mActTypeList.size() == MAX_TYPE_COUNT) {
                setItemViewData(position, holder);
            } else { // 如果大于6个，显示更多

                setItemViewMore(holder);
            }
        }
    }

    private void setItemViewData(int position, ViewHolder holder) {
        // Kept final so the tap handler reports the type bound at this moment.
        final ActType actType = mActTypeList.get(position);
        ImageUtil.displayIconByDentryId(actType.getPhoto(), holder.ivIcon);
        holder.tvTitle.setText(actType.getName());
        // The listener is read when tapped, so setting it after binding still works.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onTypeItemClick(actType);
            }
        });
    }

    private void setItemViewMore(ViewHolder holder) {
        holder.ivIcon.setImageResource(R.drawable.act_icon_type_more);
        holder.tvTitle.setText(R.string.act_more);
        // The tap handler is replaced here so a recycled row no longer reports the type it showed
        // before.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onTypeItemClick(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 types give 3 rows, 6 give 6, 9 give 6, and an empty list gives none.
        return mActTypeList.size() <= MAX_TYPE_COUNT ? mActTypeList.size() : MAX_TYPE_COUNT;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_act_type_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_act_type_title);
        }
    }

    public interface TypeItemClickListener {
        /**
         * 类型item点击事件
         *
         * @param type 类型对象，点击”更多“type为null
         */
        void onTypeItemClick(ActType type);
    }
}
