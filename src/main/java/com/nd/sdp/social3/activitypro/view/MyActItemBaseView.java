/*
 * Builds one "my activities" list row by inflating a fixed layout into this ConstraintLayout. It
 * shows the poster, title, time range, and address or online mode of an ActivityEntity.
 * setActivityEntity binds a published activity as-is. setDraft is for incomplete drafts: it swaps
 * a placeholder string for an empty name, a time of 0 or less, or a missing mode. Both paths hand
 * address and mode rendering to ViewBinder with the colored and grey address icons.
 */
package com.nd.sdp.social3.activitypro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.binding.ViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

public class MyActItemBaseView extends ConstraintLayout {
    private RoundImageView ivPoster;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvOnline;
    /**
     * Field initializers run after super() returns but before initView, so getResources is usable
     * here. Both icons are loaded once for each row view.
     */
    private Drawable dAddress = getResources().getDrawable(R.drawable.act_icon_address);
    private Drawable dAddressGrey = getResources().getDrawable(R.drawable.act_icon_address_gray);

    public MyActItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MyActItemBaseView(Context context) {
        this(context, null);
    }

    public MyActItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Passing this as root with the two-argument inflate attaches the layout's views directly
        // to this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.act_item_mine_base, this);
        ivPoster = (RoundImageView) findViewById(R.id.iv_list_item_poster);
        tvTitle = (TextView) findViewById(R.id.tv_list_item_title);
        tvTime = (TextView) findViewById(R.id.tv_list_item_time);
        tvAddress = (TextView) findViewById(R.id.tv_list_item_address);
        tvOnline = (TextView) findViewById(R.id.tv_list_item_online);
    }

    /**
     * Assumes a non-null entity with real times; use setDraft for records that may be incomplete.
     */
    public void setActivityEntity(ActivityEntity entity) {
        ImageUtil.displayImageByDentryId(entity.getPoster(), ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        tvTitle.setText(entity.getName());
        String startTime = TimeUtil.getDataTime(entity.getBeginTime(), "yy-MM-dd HH:mm");
        String endTime = TimeUtil.getDataTime(entity.getEndTime(), "yy-MM-dd HH:mm");
        tvTime.setText(getResources().getString(R.string.act_list_item_time, startTime, endTime));
        // 设置地址和类型
        bindModeAndAddress(entity);
    }

    @SuppressLint("PrivateResource")
    public void setDraft(ActivityEntity item) {
        // A null draft leaves the row showing whatever it was last bound to.
        if (item == null) return;

        // 设置活动封面
        ImageUtil.displayImageByDentryId(item.getPoster(), ivPoster, CSHelper.CS_IMAGE_SIZE.SIZE_160);
        // 设置活动名
        if (StringUtil.isEmpty(item.getName())) {
            tvTitle.setText(getResources().getString(R.string.act_draft_value_empty));
        } else {
            tvTitle.setText(item.getName());
        }
        // 设置活动时间
        String startTime = item.getBeginTime() <= 0 ?
                getResources().getString(R.string.act_draft_time_empty) :
                TimeUtil.getDataTime(item.getBeginTime(), "yy-MM-dd HH:mm");
        String endTime = item.getEndTime() <= 0 ?
                getResources().getString(R.string.act_draft_time_empty) :
                TimeUtil.getDataTime(item.getEndTime(), "yy-MM-dd HH:mm");
        tvTime.setText(getResources().getString(R.string.act_list_item_time, startTime, endTime));

        //设置活动地址和类型
        if (item.getMode() != null) {
            bindModeAndAddress(item);
        } else {
            tvAddress.setVisibility(VISIBLE);
            tvAddress.setText(R.string.act_draft_value_empty);
            dAddressGrey.setBounds(0, 0, dAddress.getIntrinsicWidth(), dAddress.getIntrinsicHeight());
            TextViewCompat.setCompoundDrawablesRelative(tvAddress, dAddressGrey, null, null, null);
            tvAddress.setTextColor(getResources().getColor(R.color.color2));
            tvOnline.setVisibility(GONE);
        }
    }

    private void bindModeAndAddress(ActivityEntity entity) {
        // Null-checked here even though both callers have already dereferenced the entity.
        if (entity != null) {
            ViewBinder.bindModeAndAddress(getContext(), tvAddress, tvOnline,
                    entity.getMode(), entity.getAddress(), entity.getLat(), entity.getLng(), dAddress, dAddressGrey);
        }
    }
}
