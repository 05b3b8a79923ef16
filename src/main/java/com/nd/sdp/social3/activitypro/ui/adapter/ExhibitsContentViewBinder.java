/*
 * Shows one attached exhibit as a tile and sends its delete and open taps to an OptionListener.
 * The type string given to the constructor decides which overlay appears on the tile. Creating a
 * holder stores the parent's Context, which binding later passes to the video thumbnail lookup, so
 * a holder must exist before any bind. A path that exists on the device is drawn from disk, and
 * any other item is drawn from its preview path as a dentry id.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.FileUtil;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.MediaRecorderHelper;
import com.nd.sdp.social3.activitypro.model.AddExhibits;

import java.io.File;

public class ExhibitsContentViewBinder extends ItemViewBinder<AddExhibits, ExhibitsContentViewBinder.DataViewHolder> {
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after binding still
     * takes effect; while it is null, taps do nothing.
     */
    private OptionListener mListener;
    private Context mContext;
    /**
     * Compared against "video", "picture", "file" and "vr" while binding. For any other value the
     * icon view is made visible but no image is set here.
     */
    private String mType;

    public ExhibitsContentViewBinder(String type) {
        this.mType = type;
    }

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected DataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Kept because binding needs a Context to find a video's thumbnail path; it is only set
        // once at least one holder has been created.
        mContext = parent.getContext();
        View root = inflater.inflate(R.layout.act_item_add_exhibits_content, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DataViewHolder holder, @NonNull AddExhibits addExhibits) {
        String path = addExhibits.getPath();
        File file = new File(path);
        // Each branch sets the visibility of both overlays, because a recycled holder keeps
        // whatever state the previous row left. For example, "video" shows play and hides the
        // icon, and "file" hides play and shows the icon with the folder drawable.
        if ("video".equals(mType)) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPlay.setOnClickListener(view -> showFile(path));
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            if ("picture".equals(mType)) {
                holder.ivIcon.setVisibility(View.GONE);
            } else {
                holder.ivIcon.setVisibility(View.VISIBLE);
                if ("file".equals(mType)) {
                    holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_folder);
                } else if ("vr".equals(mType)) {
                    holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_rar);
                }
            }
        }

        // The file's existence chooses the image source. An existing file is shown by kind as
        // FileUtil judges it: image directly, video through its thumbnail, anything else with an
        // empty path. A path that does not exist falls through to the item's preview path, shown
        // as a dentry id.
        if (file.exists()) {
            if (FileUtil.fileIsImage(path)) {
                ImageUtil.displayImageByPath(path, holder.ivImage);
            } else if (FileUtil.fileIsVideo(path)) {
                String preViewPath = MediaRecorderHelper.getVideoThumbPath(mContext, file.getAbsolutePath());
                ImageUtil.displayImageByPath(preViewPath, holder.ivImage);
            } else {
                ImageUtil.displayImageByPath("", holder.ivImage);
            }
        } else {
            ImageUtil.displayIconByDentryId(addExhibits.getPreViewPath(), holder.ivImage);
        }
        holder.ivClose.setOnClickListener(view -> {
            if (mListener != null) {
                // The position is looked up inside the tap handler rather than captured at bind
                // time, so it reflects where the holder sits when tapped.
                mListener.delete(getPosition(holder));
            }
        });

        // 展示附件
        holder.ivImage.setOnClickListener(view -> showFile(path));
    }

    /**
     * Holds the four image views, looked up once per inflated row and reused on every bind.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivClose;
        ImageView ivPlay;
        ImageView ivIcon;

        DataViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_content);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * delete receives an adapter position; showFile receives the item's path exactly as stored,
     * whether or not that file exists locally.
     */
    public interface OptionListener {
        void delete(int position);
        void showFile(String path);
    }

    /**
     * Shared by the play and image taps, so both open the same path and both are ignored while no
     * listener is set.
     */
    private void showFile(String path) {
        if (mListener != null) {
            mListener.showFile(path);
        }
    }
}
