/*
 * Binds each applied activity to a row with a status view, a shared base item view and one action
 * button whose text and handler depend on the item's state. An apply status of 1 shows a cancel
 * button; otherwise an activity status of 1 or 2 hides the button, and any other activity status
 * shows an exit button only when isShowQuit is true. Taps on the button and on the row go to the
 * MyAppliedItemClickListener, which may be null.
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
 * 点击我的参与中，点击我的申报列表的adapter
 */

public class MyAppliedActItemViewBinder extends ItemViewBinder<ActivityEntity, MyAppliedActItemViewBinder.ActListItemViewHolder>{
    /**
     * Read at tap time, so setting it after rows are bound still takes effect.
     */
    private MyAppliedItemClickListener mActBtnClickListener;

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_my_applied_act, parent, false));
    }

    public void setActBtnClickListener(MyAppliedItemClickListener listener){
        this.mActBtnClickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull ActivityEntity item) {
        // 如果活动申请中,显示取消
        if (item.getApplyStatus() == 1) {
            // Visibility, text and handler are all set per bind because a recycled row may have
            // shown the other button.
            holder.tvExitAct.setVisibility(View.VISIBLE);
            holder.tvExitAct.setText(R.string.act_my_applied_cancel);
            holder.tvExitAct.setOnClickListener(v -> {
                if(mActBtnClickListener != null){
                    mActBtnClickListener.onCancelApplied(item);
                }
            });

        } else {
            // Apply status is checked first, so an item with apply status 1 shows cancel whatever
            // its activity status.
            if (item.getActStatus() == 1 || item.getActStatus() == 2) {
                holder.tvExitAct.setVisibility(View.GONE);
            } else {
                if (item.isShowQuit()) {
                    holder.tvExitAct.setVisibility(View.VISIBLE);
                    holder.tvExitAct.setText(R.string.act_my_applied_exit_act);
                    holder.tvExitAct.setOnClickListener(v -> {
                        if(mActBtnClickListener != null){
                            mActBtnClickListener.onExitApplied(item);
                        }
                    });
                } else {
                    holder.tvExitAct.setVisibility(View.GONE);
                }
            }
        }

        // Set on every bind so recycled rows show the current item.
        holder.tvStatus.setStatus(item.getActStatus());
        holder.itemBaseView.setActivityEntity(item);
        // The row opens the detail page; the button's own listener handles taps on the button.
        holder.itemView.setOnClickListener(v -> {
            if(mActBtnClickListener != null){
                mActBtnClickListener.onDetailActivity(item.getId());
            }
        });
    }

    class ActListItemViewHolder extends RecyclerView.ViewHolder {

        StatusView tvStatus;
        TextView tvExitAct;
        MyActItemBaseView itemBaseView;

        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvStatus = (StatusView) itemView.findViewById(R.id.tv_list_item_status);
            tvExitAct = (TextView) itemView.findViewById(R.id.tv_list_item_exit);
            itemBaseView = (MyActItemBaseView) itemView.findViewById(R.id.item_base);
        }
    }

    /**
     * The host carries out cancel, exit and navigation; the binder only forwards the tapped entity
     * or its id.
     */
    public interface MyAppliedItemClickListener{
        /**
         * 被点击了退出已申请活动的按钮
         * @param entity 点击的那个item
         */
        void onExitApplied(ActivityEntity entity);

        /**
         * 已申请的活动点击取消申请
         * @param entity 要取消的那个item
         */
        void onCancelApplied(ActivityEntity entity);

        /**
         * 点击了具体的某一个活动，跳转到活动详情页面
         * @param actId 活动id
         */
        void onDetailActivity(String actId);
    }
}
