/*
 * Grid variant of the bottom-sheet row. After the base binds the title and color, it puts the
 * item's icon above the text at a fixed square size and hides the divider. Its nested factory
 * inflates the grid layout for the adapter.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.bottomsheet.factory.ViewHolderFactory;

/**
 * GridView 样式 ViewHolder
 */
public class BSGridViewHolder extends BSBaseViewHolder {

    private int mGridPicSize;

    public BSGridViewHolder(View itemView) {
        super(itemView);
        mGridPicSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.nd_bottomsheet_gridpicSize);
    }

    @Override
    public void setData(MenuItem menuItem){
        super.setData(menuItem);
        Drawable drawable = menuItem.getIcon();
        if(drawable != null){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
            // square of mGridPicSize pixels. The top slot places the icon above the text.
            drawable.setBounds(0, 0, mGridPicSize, mGridPicSize);
            mTvText.setCompoundDrawables(null, drawable, null, null);
        } else {
            // Cleared explicitly because holders are recycled and would otherwise keep the last
            // bound item's icon.
            mTvText.setCompoundDrawables(null, null, null, null);
        }
        div.setVisibility(View.GONE);
    }

    public static class GridViewHolderFactory implements ViewHolderFactory{
        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new BSGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_grid, parent, false));
        }
    }
}
