/*
 * Plain holder for header views built by a ViewFactory; it does no binding, since the adapter
 * binds contact rows only.
 */
package com.nd.module_im.search_v2.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class CustomViewHolder extends RecyclerView.ViewHolder {
    public CustomViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
