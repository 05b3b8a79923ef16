// Stand-in for the cloud album's group member album list (com.nd.module_cloudalbum.ui.adapter.group): the albums
// of a group's members, each its cover and title; a tap is handed to the screen.
package com.nd.module_cloudalbum.ui.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;

import java.util.List;

public class GroupMemberAlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;

    private final List<Album> mAlbums;

    private OnItemClickLitener mListener;

    public GroupMemberAlbumListAdapter(Context context, List<Album> albums) {
        mContext = context;
        mAlbums = albums;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_upload, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Album album = mAlbums.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv)).setText(CommonUtils.valueOf(album.getTitle()));
        if (album.getImage() != null) {
            ImageUtils.showImage((ImageView) holder.itemView.findViewById(R.id.iv_photo),
                    CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
}
