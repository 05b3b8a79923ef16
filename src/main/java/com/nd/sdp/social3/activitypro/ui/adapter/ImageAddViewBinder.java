/*
 * Binds a fixed "add" tile. The String item is ignored; each bind sets the add drawable and sends
 * taps to the AddListener given at construction. While that listener is null, taps do nothing.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class ImageAddViewBinder extends ItemViewBinder<String, ImageAddViewBinder.DataViewHolder> {
    private AddListener mAddListener;

    public ImageAddViewBinder(AddListener addListener) {
        this.mAddListener = addListener;
    }

    @NonNull
    @Override
    protected DataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_add_exhibits, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DataViewHolder holder, @NonNull String item) {
        // The drawable is set on every bind so a recycled view always shows the add icon.
        holder.ivAdd.setImageResource(R.drawable.act_exhibits_icon_add);
        holder.ivAdd.setOnClickListener(view -> {
            if (mAddListener != null) {
                mAddListener.addImage();
            }
        });
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAdd;

        DataViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row; binding relies on the layout containing iv_add.
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * Its single callback is fired only by a tap on the add tile.
     */
    public interface AddListener {
        void addImage();
    }
}
