/*
 * Binds image tiles in which each String item is either a picture reference or the ADD_ITEM
 * marker. A marker row becomes an add button with no close icon. Any other row shows its picture,
 * with a close icon that reports deletion and a tap that opens the path. Existing local files are
 * drawn from disk, and any other string is treated as a dentry id.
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
import com.nd.sdp.social3.activitypro.helper.ImageUtil;

import java.io.File;

public class ImageContentViewBinder extends ItemViewBinder<String, ImageContentViewBinder.DataViewHolder> {

    /**
     * An item equal to this string is drawn as the add tile instead of a picture.
     */
    public static final String ADD_ITEM = "com.nd.social.activityPro.image.addItem";
    private OptionListener mListener;
    public ImageContentViewBinder() {
    }

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected DataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.act_item_add_image_content, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DataViewHolder holder, @NonNull String path) {
        if (path.equals(ADD_ITEM)) {
            // The close icon is hidden and the tap handler replaced on each bind, because a
            // recycled holder may have shown a deletable picture before.
            holder.ivClose.setVisibility(View.GONE);
            holder.ivImage.setImageResource(R.drawable.act_exhibits_icon_add);
            holder.ivImage.setOnClickListener(view -> {if (mListener != null) {
                mListener.addImage();
            }});
        } else {
            File file = new File(path);
            // A path missing on the device is treated as a remote reference, so the same string is
            // passed on as a dentry id.
            if (file.exists()) {
                ImageUtil.displayImageByPath(path, holder.ivImage);
            } else {
                ImageUtil.displayIconByDentryId(path, holder.ivImage);
            }
            // Made visible again because the marker branch may have hidden it on this recycled
            // holder.
            holder.ivClose.setVisibility(View.VISIBLE);
            holder.ivClose.setOnClickListener(view -> {
                if (mListener != null) {
                    // The position is read when the close icon is tapped, not captured at bind
                    // time.
                    mListener.delete(getPosition(holder));
                }
            });
            holder.ivImage.setOnClickListener(view -> showFile(path));
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivClose;

        DataViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_content);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * addImage is fired only from the marker tile; delete and showFile are fired only from picture
     * tiles.
     */
    public interface OptionListener {
        void addImage();
        void delete(int position);
        void showFile(String path);
    }

    private void showFile(String path) {
        if (mListener != null) {
            mListener.showFile(path);
        }
    }
}
