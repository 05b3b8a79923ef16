/*
 * Row that shows a favorite's tags or, when there are none, a prompt to add them. init inflates
 * the row layout into this view and keeps its children, and setFavorite then sets the text, colour
 * and icon from the given favorite.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.TagsUtils;

/**
 * 收藏详情：标签布局
 */
public class TagItemView extends RelativeLayout {

    private TextView mTvTags;
    private View mTagDivider;
    private View mRlTags;
    private View mTagBottomDivider;
    private ImageView mImgTags;
    private Favorite mFavorite;

    public TagItemView(Context context) {
        super(context);
        init(context);
    }
    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.collections_layout_item_tags,
                this);
        mRlTags = v.findViewById(R.id.rl_item_tags);
        mTvTags = (TextView)v.findViewById(R.id.tv_tags);
        mTagDivider = v.findViewById(R.id.view_divider);
        mTagBottomDivider = v.findViewById(R.id.tag_item_bottom_divider);
        mImgTags = (ImageView)v.findViewById(R.id.img_tags);
    }

    /**
     * A null favorite, a null tag list and an empty tag list all take the empty-state branch. Each
     * call shows the row and hides the top divider.
     */
    public void setFavorite(Favorite favoriteParm) {
        mFavorite = favoriteParm;
        mRlTags.setVisibility(VISIBLE);
        mTagDivider.setVisibility(GONE);
        if(favoriteParm == null || favoriteParm.getTags() == null || favoriteParm.getTags().isEmpty()){
            mTvTags.setText(getContext().getResources().getString(R.string.collections_tap_toadd_tags));
            mTvTags.setTextColor(getResources().getColor(R.color.color4));
            mImgTags.setImageResource(R.drawable.collections_label_empty_icon);

        }else {
            // TagsUtils turns the favorite's tags into the single string shown. Only this branch
            // touches the bottom divider, making it visible; the empty-state branch leaves it as
            // it was.
            String tagStr = TagsUtils.getTagsString(favoriteParm);
            mTvTags.setText(tagStr);
            mTagBottomDivider.setVisibility(VISIBLE);
            mTvTags.setTextColor(getResources().getColor(R.color.color3));
            mImgTags.setImageResource(R.drawable.collections_label_list_icon);
        }
    }
}
