/*
 * Inflates the row layout into this vertical LinearLayout using the IM module theme, and keeps
 * references to its avatar, title, subtitle and divider. Callers fill the row through the getters
 * and show or hide the divider with showDivider.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * One result row of a section on the IM search page: avatar, title, second line, and a divider
 * below it.
 */
public class SearchItemView extends LinearLayout {

    private ImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private View mDivider;

    public SearchItemView(Context context) {
        // Passes null attributes so that both constructors inflate the same layout the same way.
        this(context, null);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // view, so the findViewById calls below can find them. The themed inflater resolves the
        // layout's attributes against im_chat_IMModuleTheme, whatever theme the given context has.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_search_item_view, this, true);
        mIvImage = (ImageView) findViewById(R.id.ivImage);
        mTvTitle = (TextView) findViewById(R.id.tvItemTitle);
        mTvSubTitle = (TextView) findViewById(R.id.tvItemSubTitle);
        mDivider = findViewById(R.id.v_divider);
    }

    public ImageView getIvImage() {
        return mIvImage;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvSubTitle() {
        return mTvSubTitle;
    }

    public void showDivider(boolean show) {
        // GONE, not INVISIBLE, so a hidden divider takes up no space in the row.
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }
}
