/*
 * Shows a list of albums. Each row uses the upload item layout and shows the album's title and, if
 * it has an image, a thumbnail of that image at the default thumb size. Tapping a row opens that
 * album's photo list, passing on the owner URI, owner type and photo task given to the
 * constructor. The list is kept by reference, so changes the caller makes to it appear once the
 * adapter is notified.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.realm.PhotoTask;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.ImageUtils;

import java.util.List;

/**
 * One page of portfolio albums: each its cover and title; a tap opens its photos.
 */
public class PortfoliosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;

    private final List<Album> mAlbums;

    private final String mOwnerUri;

    private final String mOwnerType;

    private final PhotoTask mPhotoTask;

    public PortfoliosAdapter(Context context, List<Album> albums, String ownerUri, String ownerType, PhotoTask photoTask) {
        mContext = context;
        mAlbums = albums;
        mOwnerUri = ownerUri;
        mOwnerType = ownerType;
        mPhotoTask = photoTask;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The child
        // views are looked up on every bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cloudalbum_item_upload, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Album album = mAlbums.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv)).setText(CommonUtils.valueOf(album.getTitle()));
        // Albums without an image make no image request.
        if (album.getImage() != null) {
            ImageUtils.showImage((ImageView) holder.itemView.findViewById(R.id.iv_photo),
                    CommonUtils.getImageNormalUrl(album.getImage().getSrc(), CommonUtils.DEFAULT_THUMB_SIZE));
        }
        // The listener is replaced on every bind, so a recycled row opens the album now bound to
        // it, which is captured in the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudalbumPhotoListActivity.launch(mContext, album.getAlbumId(), mOwnerUri, mOwnerType, mPhotoTask);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
}
