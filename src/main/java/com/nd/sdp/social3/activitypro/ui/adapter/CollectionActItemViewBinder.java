/*
 * Binds collected activity entities to list rows in an ItemViewBinder-based list. Each row shows
 * the activity's status and base details and passes taps to a CollectionItemClickListener. A tap
 * on the delete text reports the activity id; a tap on the row reports the whole entity. When no
 * listener is set, both taps do nothing.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * 收藏列表--itemViewBinder
 */
public class CollectionActItemViewBinder extends ItemViewBinder<ActivityEntity, CollectionActItemViewBinder.ActListItemViewHolder> {

    /**
     * Set through setActBtnClickListener and may be null, so each click handler checks it first.
     */
    private CollectionItemClickListener mActBtnClickListener;

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.act_item_collection, parent, false);
        return new ActListItemViewHolder(itemView);
    }

    public void setActBtnClickListener(CollectionItemClickListener listener) {
        mActBtnClickListener = listener;
    }


    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull ActivityEntity item) {

        //删除收藏
        holder.tvDelete.setOnClickListener(v -> {
            // The field is read at click time, so a listener set after binding still gets the
            // event.
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onDeleteCollection(item.getId());
            }
        });

        // Status and base views are set on every bind, because holders are reused across items.
        holder.tvStatus.setStatus(item.getActStatus());
        holder.itemBaseView.setActivityEntity(item);

        //跳转详情
        holder.itemView.setOnClickListener(v -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.onItemClick(item);
            }
        });
    }

    /**
     * Inner class holding the row's status view, delete text and base item view.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        StatusView tvStatus;
        TextView tvDelete;
        MyActItemBaseView itemBaseView;

        ActListItemViewHolder(View itemView) {
            super(itemView);

            tvStatus = (StatusView) itemView.findViewById(R.id.tv_list_item_status);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_list_item_delete);
            itemBaseView = (MyActItemBaseView) itemView.findViewById(R.id.item_base);
        }
    }

    /**
     * Callbacks from the rows: onItemClick receives the whole entity, while onDeleteCollection
     * receives only its id.
     */
    public interface CollectionItemClickListener{
        void onItemClick(ActivityEntity activityEntity);

        void onDeleteCollection(String actId);
    }
}
