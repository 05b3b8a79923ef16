/*
 * List row that shows one activity with a large poster. initView inflates the layout, sets the
 * same padding on all four sides, finds each child view and attaches three click handlers. setData
 * then stores the module and fills every child through UiUtil and ActImageLoaderUtils. A click on
 * the row reports the activity id as an item click. A click on the delete text reports it as a
 * delete. A click on the address text opens a map at the module's coordinates.
 */
package com.nd.sdf.activityui.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntUiUtil;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.LocationUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdf.activityui.widget.RoundImageView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * 活动大图模式展示
 */

public class ActBigPicListItem extends ActBaseActivityItemView {

    ActTagsView mActTagsView;
    TextView mTvActTitle;
    RoundImageView mIvActImg;
    ImageView mIvActStatus;
    TextView mTvActWay;
    TextView mTvActBrief;
    TextView mTvActTime;

    LinearLayout mLlAddress;
    TextView mTvActDistance;
    TextView mTvActAddress;
    RelativeLayout mRlDetail;

    LinearLayout mLlDelete;
    TextView mTvDelete;

    private static final String TAG = "ActBigPicListItem";
    private int mPosition;

    /**
     * The click handlers read this field at click time; until setData runs, the row and delete
     * handlers do nothing.
     */
    private ActivityModule mActModule = null;

    public ActBigPicListItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.act_item_style_big, this);
        // getDimensionPixelSize turns the dimension resource into a whole number of pixels for
        // padding.
        int size = getResources().getDimensionPixelSize(R.dimen.act_item_big_padding);
        this.setPadding(size, size, size, size);

        mTvActTitle = findViewById(R.id.tv_act_title);
        mIvActImg = findViewById(R.id.iv_act_img);
        mIvActStatus = findViewById(R.id.iv_act_status);
        mTvActWay = findViewById(R.id.tv_act_way);
        mTvActBrief = findViewById(R.id.tv_act_brief);
        mActTagsView = findViewById(R.id.act_tags_view);
        mTvActTime = findViewById(R.id.tv_act_time);

        mLlAddress = findViewById(R.id.ll_act_address);
        mTvActDistance = findViewById(R.id.tv_act_distance);
        mTvActAddress = findViewById(R.id.tv_act_address);
        mRlDetail = findViewById(R.id.rl_act_detail);

        mLlDelete = findViewById(R.id.ll_act_delete);
        mTvDelete = findViewById(R.id.tv_act_delete);

        // Reports only the activity id, and only when both a listener and bound data are present.
        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && mActModule != null) {
                    mListener.onDelete(mActModule.getActivityId());
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && mActModule != null) {
                    mListener.OnActivityItemClick(mActModule.getActivityId());
                }
            }
        });
        mTvActAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude and longitude are stored as strings. They are parsed with
                // Double.valueOf only when both are non-empty; otherwise the click does nothing.
                String geo_lat = mActModule.getGeo_lat();
                String geo_lng = mActModule.getGeo_lng();
                if (!TextUtils.isEmpty(geo_lat) && !TextUtils.isEmpty(geo_lng)) {
                    LocationUtil.getInstance().goToMap(Double.valueOf(geo_lat),
                            Double.valueOf(geo_lng), mActModule.getGeo_name(), getContext());
                }

            }
        });
    }

    @Override
    public void setData(ActivityModule activityModule, int position, boolean isShowDeleteList) {
        // Each call replaces the module the click handlers read, so clicks always refer to the
        // last bound activity.
        mActModule = activityModule;
        mPosition = position;
        // 活动标题
        UiUtil.setActTitle(mTvActTitle, activityModule);
        // 活动海报
        ActImageLoaderUtils.displayImageByDentryId(mIvActImg, activityModule.getPoster(),
                R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);
        // 活动状态
        UiUtil.handleAtyStatus(mIvActStatus, activityModule.getStatus());
        // 活动时间的根据状态的显示
        try {
            // Any exception from time formatting is logged under TAG, so the fields after it are
            // still filled.
            UiUtil.handleTime(getContext(), mTvActTime, activityModule.getBegin_date(), activityModule.getEnd_date());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // 活动简介
        UiUtil.setActBrief(mTvActBrief, activityModule.getBrief());
        // 活动形式，地址等
        UiUtil.setActModeAndAddress(mTvActWay, mLlAddress, mTvActDistance, mTvActAddress, activityModule, getContext(), 1);
        // 活动类型标签
        UiUtil.setActTags(mActTagsView, activityModule);

        // This check must come after setActModeAndAddress and setActTags, because it reads the
        // visibility they set. The detail block is hidden only when both views are GONE. For
        // example, if the address is GONE and the tags are VISIBLE, the block stays shown.
        if (mTvActAddress.getVisibility() == View.GONE && mActTagsView.getVisibility() == View.GONE) {
            mRlDetail.setVisibility(View.GONE);
        } else {
            mRlDetail.setVisibility(View.VISIBLE);
        }

        // 是否是删除的样式
        UiUtil.setActDelBtn(mLlDelete, activityModule.isShowDelete());
    }

    @Override
    public void destroy() {

    }

}
