/*
 * Plain-list variant of the bottom-sheet row: it shows only the title, with no icon, and makes the
 * divider visible. The nested factory inflates the no-icon layout.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.bottomsheet.factory.ViewHolderFactory;

/**
 * ListView 不带图样式 ViewHolder
 */
public class BSListNoIconViewHolder extends BSBaseViewHolder {

    public BSListNoIconViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(MenuItem menuItem){
        super.setData(menuItem);
        // Both the icon and the divider state are set on every bind, so the result never depends
        // on what a reused view showed before.
        mTvText.setCompoundDrawables(null, null, null, null);
        div.setVisibility(View.VISIBLE);
    }

    public static class ListNoIconViewHolderFactory implements ViewHolderFactory{
        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new BSListNoIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_list_noicon, parent, false));
        }
    }
}
