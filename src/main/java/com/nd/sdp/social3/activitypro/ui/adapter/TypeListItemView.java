/*
 * Shows one entry of the activity type list: an icon loaded through ImageUtil from the type's
 * photo value, and the type's name below it. All constructors chain to the three-argument one,
 * which inflates the layout before setActType can be called.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActType;

/**
 * 活动类型列表的 ItemView
 */

public class TypeListItemView extends RelativeLayout {
    private ImageView mIvIcon;
    private TextView mTvName;

    public TypeListItemView(Context context) {
        this(context, null);
    }

    public TypeListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout with attach set to true, so its views become children of this
        // RelativeLayout and findViewById can locate them.
        LayoutInflater.from(context).inflate(R.layout.act_item_type_grid, this, true);
        mIvIcon = (ImageView) findViewById(R.id.iv_type_item_icon);
        mTvName = (TextView) findViewById(R.id.tv_type_item_name);
    }

    /**
     * type must not be null, because both of its getters are called without a check.
     */
    public void setActType(ActType type) {
        ImageUtil.displayIconByDentryId(type.getPhoto(), mIvIcon);
        mTvName.setText(type.getName());
    }
}
