/*
 * Binds a MenuItem's title to a row of a RecyclerView bottom sheet and colors the text as
 * highlighted or normal. The icon and divider variants in this package call setData here first and
 * then add their own handling. Views and both colors are looked up once per holder, so each rebind
 * only sets text and color.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.bottomsheet.menu.BSMenuItemImpl;

/**
 * BottomSheet ListView ViewHolder 基类
 */
public abstract class BSBaseViewHolder extends RecyclerView.ViewHolder{

    public TextView mTvText;
    public View div;
    public LinearLayout mLlytItem;
    private int mHighLightColor;
    private int mGeneralItemColor;

    public BSBaseViewHolder(View itemView) {
        super(itemView);
        mTvText = (TextView) itemView.findViewById(R.id.tv_item);
        div = itemView.findViewById(R.id.div);
        mLlytItem = (LinearLayout) itemView.findViewById(R.id.llyt_item);

        // Both colors are resolved once here, and later binds reuse these values instead of
        // reading them again.
        mHighLightColor = CommonSkinUtils.getColor(itemView.getContext(), R.color.nd_bottomsheet_highlight_color);
        mGeneralItemColor = CommonSkinUtils.getColor(itemView.getContext(), R.color.nd_bottomsheet_item_color);
    }

    public void setData(MenuItem menuItem){
        mTvText.setText(menuItem.getTitle());
        // Only BSMenuItemImpl carries the highlight flag. For any other MenuItem the text keeps
        // whatever color the view already has, which after recycling may be the previous item's.
        if(menuItem instanceof BSMenuItemImpl){
            boolean highLight = ((BSMenuItemImpl)menuItem).isNeedHighLight();
            if(highLight){
                mTvText.setTextColor(mHighLightColor);
            } else {
                mTvText.setTextColor(mGeneralItemColor);
            }
        }
    }
}
