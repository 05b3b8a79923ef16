/*
 * Binds each ApplyInfo entry into a list row showing the avatar, the name, an optional mobile
 * number and the formatted apply time. Entries with status 1 also get a selection checkbox, and
 * tapping any row forwards it to a detail listener. Selection state lives in the shared view
 * model's checkedApplyInfoList: the binder reads that list to restore each checkbox and writes
 * changes back through the view model's addOrRemoveCheckedItem. mContext is captured in
 * onCreateViewHolder and read during binding, so a holder must be created before any bind.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;

/**
 * 报名信息列表item ViewBinder
 */
public class ApplyInfoItemViewBinder extends ItemViewBinder<ApplyInfo,
        ApplyInfoItemViewBinder.ApplyInfoItemViewHolder> {
    /**
     * Cap on checked entries. When the list already holds this many, a new check is undone and a
     * toast reports the limit.
     */
    private static final int MAX_SELECT_COUNT = 20;
    /**
     * Shared with the screen that owns the list. When it is null, checkboxes restore as unchecked,
     * selection changes are dropped and row taps do nothing.
     */
    public ApplyInfoActivityViewModel mViewModel;
    private Context mContext;
    private GotoApplyDetailListener mListener;

    public ApplyInfoItemViewBinder(ApplyInfoActivityViewModel viewModel) {
        mViewModel = viewModel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setGotoDetailListener(GotoApplyDetailListener listener) {
        mListener = listener;
    }

    @Override
    @NonNull
    protected ApplyInfoItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        // Kept for the getString and toast calls made later in onBindViewHolder.
        mContext = parent.getContext();
        return new ApplyInfoItemViewHolder(inflater.inflate(
                R.layout.act_item_apply_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ApplyInfoItemViewHolder holder,
                                    @NonNull ApplyInfo item) {
        ImageUtil.displayAvatar(holder.ivAvatar, item.getUid());
        holder.tvName.setText(item.getName());
        if (StringUtil.isEmpty(item.getMobile())) {
            holder.tvMobile.setVisibility(View.GONE);
        } else {
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.tvMobile.setText(mContext.getString(R.string.act_apply_info_item_mobile,
                    item.getMobile()));
        }
        holder.tvApplyTime.setText(mContext.getString(R.string.act_apply_info_item_apply_time,
                TimeUtil.getDataTime(item.getAppliedTime(), "yyyy-MM-dd HH:mm:ss")));

        // only entries with status 1 can be selected
        if (item.getStatus() == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked because a recycled holder still
            // carries the previous item's listener, which would otherwise fire and add or remove
            // the wrong item.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The box is checked only when the view model's list contains this item by equals.
            // With no view model or no list, it shows unchecked.
            holder.checkBox.setChecked(mViewModel != null && mViewModel.checkedApplyInfoList != null
                    && mViewModel.checkedApplyInfoList.contains(item));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example: with 20 entries checked, checking another makes size() equal
                        // 20, so the box is reverted. That setChecked(false) re-enters this
                        // listener with isChecked false, which reaches addOrRemoveCheckedItem with
                        // false.
                        if (mViewModel != null && mViewModel.checkedApplyInfoList != null &&
                                mViewModel.checkedApplyInfoList.size() == MAX_SELECT_COUNT) {
                            holder.checkBox.setChecked(false);
                            ToastUtil.show(mContext, mContext.getString(R.string.act_apply_info_approve_max_count, MAX_SELECT_COUNT));
                            return;
                        }
                    }
                    addOrRemoveCheckedItem(item, isChecked);
                }
            });
        } else {
            // Entries with any other status cannot be selected, so the box is hidden.
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewModel != null && mListener != null) {
                    // The template is read at tap time, so the latest LiveData value is passed. It
                    // is null if no value has been set yet.
                    ApplyTemplate applyTemplate = mViewModel.applyTemplateLD.getValue();
                    mListener.gotoDetail(mViewModel.applyId, item, applyTemplate);
                }
            }
        });
    }

    /**
     * Forwards the selection change to the view model and does nothing when there is none.
     */
    private void addOrRemoveCheckedItem(ApplyInfo applyInfo, boolean isChecked) {
        if (mViewModel != null) {
            mViewModel.addOrRemoveCheckedItem(applyInfo, isChecked);
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated row rather than on every bind.
     */
    class ApplyInfoItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvMobile;
        TextView tvApplyTime;

        ApplyInfoItemViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            checkBox = itemView.findViewById(R.id.checkbox);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvApplyTime = itemView.findViewById(R.id.tv_apply_time);
        }
    }

    /**
     * Receives the view model's applyId, the tapped entry and the current template.
     */
    public interface GotoApplyDetailListener {
        void gotoDetail(String applyId, ApplyInfo applyInfo, ApplyTemplate applyTemplate);
    }
}
