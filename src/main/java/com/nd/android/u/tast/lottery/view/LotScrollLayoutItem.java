/*
 * Builds one row view by inflating lot_scroll_layout_item into this LinearLayout and keeping its
 * four child views in fields, which callers reach through the getters to fill in.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 中奖滚动条中的一条：头像、用户名、奖品与时间
 */
public class LotScrollLayoutItem extends LinearLayout {
    private ImageView portraitImageView;
    private TextView nameTextView;
    private TextView prizeTextView;
    private TextView timeTextView;

    /**
     * Passes null attrs so that views made in code and views made from XML run the same inflation.
     */
    public LotScrollLayoutItem(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this as the root attaches the layout's views under this item, so the lookups
     * right after it find them. A missing id leaves its field null.
     */
    public LotScrollLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_scroll_layout_item, this);
        portraitImageView = (ImageView) findViewById(R.id.lot_scroll_portrait);
        nameTextView = (TextView) findViewById(R.id.lot_scroll_name);
        prizeTextView = (TextView) findViewById(R.id.lot_scroll_prize);
        timeTextView = (TextView) findViewById(R.id.lot_scroll_time);
    }

    public ImageView getPortraitImageView() {
        return portraitImageView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getPrizeTextView() {
        return prizeTextView;
    }

    public TextView getTimeTextView() {
        return timeTextView;
    }
}
