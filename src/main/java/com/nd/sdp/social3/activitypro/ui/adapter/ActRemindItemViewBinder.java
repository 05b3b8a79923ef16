/*
 * Binds activity reminder messages to rows whose inflated view holds two alternative blocks. A
 * remind type of 1 shows only the compact start block with the activity name, while any other type
 * shows the full block with poster, title, time range and mode or address, plus a changed tip.
 * Both cases then set the relative remind time and attach the tap handler to the menu area. As in
 * the list binder, the context and address icons are captured in onCreateViewHolder and must exist
 * before binding.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class ActRemindItemViewBinder extends ItemViewBinder<ActMessageRemind, ActRemindItemViewBinder.ActListItemViewHolder> {
    /**
     * Optional; while it is null, taps on the menu area do nothing.
     */
    private GotoDetailClickListener mListener;
    /**
     * Set on each holder creation; binding uses it for strings, the relative time and ViewBinder.
     */
    private Context mContext;
    private Drawable dAddress;
    private Drawable dAddressGray;

    public void setClickListener(GotoDetailClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected ActListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        // The icons are loaded only on the first creation and then shared by every row.
        if (dAddress == null) {
            dAddress = mContext.getResources().getDrawable(R.drawable.act_icon_address);
        }
        if (dAddressGray == null) {
            dAddressGray = mContext.getResources().getDrawable(R.drawable.act_icon_address_gray);
        }
        return new ActListItemViewHolder(inflater.inflate(R.layout.act_item_act_remind, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ActListItemViewHolder holder, @NonNull final ActMessageRemind item) {

        // Each branch sets the visibility of both blocks, so a recycled row that switches type
        // shows only the matching one.
        if (item.getRemindType() == 1) {//活动即将开始
            holder.itemBaseView.setVisibility(View.GONE);

            holder.layoutStart.setVisibility(View.VISIBLE);
            holder.tvStartTitle.setText(mContext.getString(R.string.act_remind_act_will_start, item.getActivityName()));
            holder.tvTips.setText(R.string.act_remind_goto_detail);
        } else {
            holder.itemBaseView.setVisibility(View.VISIBLE);
            holder.layoutStart.setVisibility(View.GONE);
            ImageUtil.displayImageByDentryId(item.getPoster(), holder.ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
            holder.tvTitle.setText(item.getActivityName());

            String startTime = TimeUtil.getDataTime(item.getBeginTime(), "yy-MM-dd HH:mm");
            String endTime = TimeUtil.getDataTime(item.getEndTime(), "yy-MM-dd HH:mm");
            holder.tvTime.setText(mContext.getString(R.string.act_list_item_time, startTime, endTime));

            // Address data comes from the reminder's own geo name and coordinates rather than from
            // an activity entity.
            ViewBinder.bindModeAndAddress(mContext, holder.tvAddress, holder.tvOnline,
                    item.getMode(), item.getGeoName(), item.getGeoLat(), item.getGeoLng(),
                    dAddress, dAddressGray);

            holder.tvTips.setText(R.string.act_remind_changed);

        }

        // Shared by both branches; the relative time is computed from the reminder's own time, not
        // the activity's.
        holder.tvRemindTime.setText(TimeUtil.getVTLastTime(mContext, item.getRemindTime(), true));

        // Only the menu area is clickable, not the whole row; the listener receives the activity
        // id and an empty string.
        holder.layoutLayoutMenu.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.gotoDetail(item.getActivityId(), "");
            }
        });

    }

    /**
     * Despite sharing a name with the list binder's holder, it holds this layout's views:
     * itemBaseView wraps the full block and layoutStart wraps the compact one.
     */
    class ActListItemViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView ivPoster;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvOnline;

        private LinearLayout layoutStart;
        private TextView tvStartTitle;

        private RelativeLayout layoutLayoutMenu;
        private TextView tvTips;
        private TextView tvRemindTime;
        private ConstraintLayout itemBaseView;

        ActListItemViewHolder(View itemView) {
            super(itemView);
            itemBaseView = (ConstraintLayout) itemView.findViewById(R.id.layout_change);

            ivPoster = (RoundImageView) itemView.findViewById(R.id.iv_list_item_poster);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_list_item_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_list_item_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_list_item_address);
            tvOnline = (TextView) itemView.findViewById(R.id.tv_list_item_online);

            layoutStart = (LinearLayout) itemView.findViewById(R.id.layout_start);
            tvStartTitle = (TextView) itemView.findViewById(R.id.tv_title);

            layoutLayoutMenu = (RelativeLayout) itemView.findViewById(R.id.layout_menu);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
            tvRemindTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
        }
    }

}
