/*
 * List-with-icon variant of the bottom-sheet row. After the base binds the title and color, it
 * shows the item's icon to the left of the text at a fixed square size and hides the divider. The
 * nested factory inflates the matching layout.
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
 * ListView 带图样式 ViewHolder
 */
public class BSListIconViewHolder extends BSBaseViewHolder {

    private int mListPicSize;

    public BSListIconViewHolder(View itemView) {
        super(itemView);
        mListPicSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.nd_bottomsheet_listpicSize);
    }

    @Override
    public void setData(MenuItem menuItem){
        super.setData(menuItem);
        Drawable drawable = menuItem.getIcon();
        if(drawable != null){
            // Bounds must be set because setCompoundDrawables does not size the drawable itself.
            // The left slot puts a square of mListPicSize pixels before the text.
            drawable.setBounds(0, 0, mListPicSize, mListPicSize);
            mTvText.setCompoundDrawables(drawable, null, null, null);
        } else {
            mTvText.setCompoundDrawables(null, null, null, null);
        }
        div.setVisibility(View.GONE);
    }

    public static class ListIconViewHolderFactory implements ViewHolderFactory{
        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself. The parent is
            // still passed so the layout params from the XML apply.
            return new BSListIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_list_icon, parent, false));
        }
    }
}
