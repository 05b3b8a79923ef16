/*
 * Binds activity entities to rows of an activity list through the common ItemViewBinder contract.
 * onCreateViewHolder inflates the row, records the parent's context and loads the two address
 * icons once. onBindViewHolder then fills the poster, top marker, status, title, reward badge and
 * time range, hands mode and address to ViewBinder, and may also show the sign duration. Binding
 * reads the stored context and icons, so it depends on at least one holder having been created
 * first. Row taps go to the listener given through setClickListener.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.view.StatusView;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class ActListItemViewBinder extends ItemViewBinder<ActivityEntity, ActListItemViewBinder.ActListItemViewHolder> {
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private GotoDetailClickListener mListener;
    /**
     * Captured from the parent in onCreateViewHolder and used while binding for strings and for
     * ViewBinder; it stays null until the first holder is created.
     */
    private Context mContext;
    /**
     * Address icons are loaded on the first holder creation and reused for every row afterwards;
     * both are passed to ViewBinder, which picks between them.
     */
    private Drawable dAddress;
    private Drawable dAddressGray;
    /**
     * Fixed at construction; when false, binding never touches the sign duration view.
     */
    private boolean showSignDuration;

    /**
     * The no-argument form turns sign duration binding off.
     */
    public ActListItemViewBinder() {
        this(false);
    }

    public ActListItemViewBinder(boolean showSignDuration) {
        this.showSignDuration = showSignDuration;
    }

    public void setClickListener(GotoDetailClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Overwritten on every creation, so binding uses the context of the most recently created
        // holder's parent.
        mContext = parent.getContext();
        // The null checks make each resource lookup happen once per binder instance rather than
        // once per row.
        if (dAddress == null) {
            dAddress = mContext.getResources().getDrawable(R.drawable.act_icon_address);
        }
        if (dAddressGray == null) {
            dAddressGray = mContext.getResources().getDrawable(R.drawable.act_icon_address_gray);
        }
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_main_list_act, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull final ActivityEntity item) {
        ImageUtil.displayImageByDentryId(item.getPoster(), holder.ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        // Only a flag of exactly 1 shows the top marker; any other value hides it, which also
        // clears the marker on a recycled row.
        if (item.getFlag() == 1) {
            holder.ivTop.setVisibility(View.VISIBLE);
        } else {
            holder.ivTop.setVisibility(View.GONE);
        }

        holder.tvStatus.setStatus(item.getActStatus());
        holder.tvTitle.setText(item.getName());
        holder.ivReward.setVisibility(item.isHasReward() ? View.VISIBLE : View.GONE);

        // Both ends use the same pattern of two-digit year, month, day, hour and minute, and are
        // then placed into the act_list_item_time format string as its two arguments.
        String startTime = TimeUtil.getDataTime(item.getBeginTime(), "yy-MM-dd HH:mm");
        String endTime = TimeUtil.getDataTime(item.getEndTime(), "yy-MM-dd HH:mm");
        holder.tvTime.setText(mContext.getResources().getString(R.string.act_list_item_time, startTime, endTime));

        bindModeAndAddress(holder, item);

        if (showSignDuration) {
            bindSignDuration(holder, item);
        }

        // The lambda captures this bind's item, so a recycled row's listener is replaced on each
        // bind and opens the entity bound last; the second argument is always an empty string.
        holder.itemView.setOnClickListener((v)->{
            if (mListener != null) {
                mListener.gotoDetail(item.getId(), "");
            }
        });
    }

    private void bindModeAndAddress(ActListItemViewHolder holder, ActivityEntity entity) {
        // A null entity skips address binding, leaving the views as they were last bound.
        if (entity != null) {
            ViewBinder.bindModeAndAddress(mContext, holder.tvAddress, holder.tvOnline,
                    entity.getMode(), entity.getAddress(), entity.getLat(), entity.getLng(),
                    dAddress, dAddressGray);
        }
    }

    private void bindSignDuration(ActListItemViewHolder holder, ActivityEntity entity) {
        if (entity != null) {
            TextView signDuration = holder.signDuration;
            // Null, zero and negative durations hide the view; a positive value is multiplied by
            // 1000 before formatting, so 90 is passed on as 90000.
            if (entity.getSignDuration() == null || entity.getSignDuration() <= 0) {
                signDuration.setVisibility(View.GONE);
            }else {
                String time = CommonHelper.getSignTimeLength(signDuration.getContext(), entity.getSignDuration() * 1000);
                signDuration.setText(time);
                signDuration.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivPoster;
        StatusView tvStatus;
        ImageView ivTop;
        TextView tvTitle;
        TextView tvTime;
        TextView tvAddress;
        TextView tvOnline;
        ImageView ivReward;
        TextView signDuration;

        ActListItemViewHolder(View itemView) {
            super(itemView);

            ivPoster =  (RoundImageView)itemView.findViewById(R.id.iv_list_item_poster);
            tvStatus = (StatusView) itemView.findViewById(R.id.tv_list_item_status);
            ivTop = (ImageView) itemView.findViewById(R.id.iv_list_item_top);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_list_item_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_list_item_address);
            tvOnline = (TextView) itemView.findViewById(R.id.tv_list_item_online);
            ivReward = (ImageView) itemView.findViewById(R.id.iv_list_item_reward);
            signDuration = (TextView) itemView.findViewById(R.id.sign_time_duration);
        }
    }
}
