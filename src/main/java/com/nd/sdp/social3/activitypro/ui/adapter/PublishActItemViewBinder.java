/*
 * Binds a published ActivityEntity to its list row, choosing which action buttons appear from the
 * audit status and the activity status, and forwards each tap to an optional
 * MyPublishActBtnClickListener. Rows are recycled, so each branch sets visibility explicitly
 * instead of relying on layout defaults. The listener is read when a tap happens, not when the row
 * is bound, so a listener set after rows are bound still receives events.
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.listener.MyPublishActBtnClickListener;
import com.nd.sdp.social3.activitypro.view.MyActItemBaseView;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

public class PublishActItemViewBinder extends ItemViewBinder<ActivityEntity, PublishActItemViewBinder.ActListItemViewHolder> {

    private MyPublishActBtnClickListener mActBtnClickListener;

    public PublishActItemViewBinder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.act_item_publish_act, parent, false);
        return new ActListItemViewHolder(itemView);
    }

    /**
     * Can be called at any time, including after binding; passing null makes every tap a no-op.
     */
    public void setActBtnClickListener(MyPublishActBtnClickListener listener) {
        mActBtnClickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull ActivityEntity item) {
        int auditStatus = item.getAuditStatus();
        // Audit status 1 hides delete and remark and shows only the sign-up approve button, with
        // the status view driven by the activity status.
        if (auditStatus == 1) {
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvRemark.setVisibility(View.GONE);
            holder.tvSignUpApprove.setVisibility(View.VISIBLE);
            // The lambda captures this row's item, so a tap reports the apply id and template id
            // of the entity bound here, not of an earlier occupant of the recycled view.
            holder.tvSignUpApprove.setOnClickListener(v -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onSignUpApprove(item.getApplyId(), item.getApplyTemplateId());
                }
            });
            holder.tvStatus.setStatus(item.getActStatus());
        } else {
            // Values 0 and 2 each set their own status text and background, and 2 also shows the
            // remark button, which passes the refuse type and remark to the listener.
            if (auditStatus == 0) {
                holder.tvRemark.setVisibility(View.GONE);
                holder.tvStatus.setText(R.string.act_activity_audit_status_approve);
                holder.tvStatus.setBackgroundResource(R.drawable.act_bg_activity_status_approve);
            } else if (auditStatus == 2) {
                holder.tvStatus.setText(R.string.act_activity_audit_status_rejected);
                holder.tvStatus.setBackgroundResource(R.drawable.act_bg_activity_status_end);
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemark.setOnClickListener(v -> {
                    if (mActBtnClickListener != null) {
                        mActBtnClickListener.showRemark(item.getRefuseType(), item.getRemark());
                    }
                });
            }
            // Every audit status other than 1 shares this tail: approve is hidden, and delete is
            // shown and wired to delete by the activity id.
            holder.tvSignUpApprove.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setOnClickListener(v -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onDeleteActivity(item.getId());
                }
            });
        }
        // Activity status 2 hides edit; any other value shows it and wires it to edit by id,
        // independently of the audit branch above.
        if (item.getActStatus() == 2) {
            holder.tvEditAct.setVisibility(View.GONE);
        } else {
            holder.tvEditAct.setVisibility(View.VISIBLE);
            holder.tvEditAct.setOnClickListener(v -> {
                if (mActBtnClickListener != null) {
                    mActBtnClickListener.onEditActivity(item.getId());
                }
            });
        }
        holder.itemBaseView.setActivityEntity(item);
        // A tap anywhere else on the row opens the detail page for the activity id.
        holder.itemView.setOnClickListener(v -> {
            if (mActBtnClickListener != null) {
                mActBtnClickListener.gotoDetail(item.getId());
            }
        });
    }

    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        StatusView tvStatus;
        TextView tvDelete, tvEditAct, tvSignUpApprove, tvRemark;
        MyActItemBaseView itemBaseView;


        /**
         * Resolves all six views once, so rebinding a recycled row only updates them.
         */
        ActListItemViewHolder(View itemView) {
            super(itemView);
            tvStatus = ((StatusView) itemView.findViewById(R.id.tv_list_item_status));
            tvDelete = ((TextView) itemView.findViewById(R.id.tv_list_item_delete));
            tvEditAct = ((TextView) itemView.findViewById(R.id.tv_list_item_edit));
            tvSignUpApprove = ((TextView) itemView.findViewById(R.id.tv_list_item_sign_up_approve));
            tvRemark = (TextView) itemView.findViewById(R.id.tv_list_item_remark);
            itemBaseView = ((MyActItemBaseView) itemView.findViewById(R.id.item_base));
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
