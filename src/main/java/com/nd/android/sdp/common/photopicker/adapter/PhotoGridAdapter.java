/*
 * RecyclerView adapter for the picker's grid; it keeps the photos in the base class's mPhotos list
 * and maps adapter positions onto that list. While showCamera() is true, position 0 is the camera
 * tile, which a CameraTypeBinder creates and binds, and each photo sits one position later.
 * Otherwise positions map straight to photos. Photo cells show the check state from isSelected and
 * pass check-box taps to one OnPhotoSelectListener that was built with this adapter.
 */
package com.nd.android.sdp.common.photopicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.cameraext.Camera;
import com.nd.android.sdp.common.photopicker.cameraext.CameraTypeBinder;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.event.OnPhotoSelectListener;
import com.nd.android.sdp.common.photopicker.imageloader.PhotoPickerImageLoader;
import com.nd.app.factory.zjyx.R;

import java.io.File;
import java.util.List;

/**
 * The picker's grid: the camera tile first (while the camera is shown), then one cell per photo
 * whose check box selects it through OnPhotoSelectListener.
 */
public class PhotoGridAdapter extends SelectableAdapter<PhotoViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final CameraTypeBinder mCameraBinder;
    private final OnPhotoSelectListener mOnPhotoSelectListener = new OnPhotoSelectListener(this);
    /**
     * -1 means no cell has been picked yet.
     */
    private int mSelectIndex = -1;

    public PhotoGridAdapter(List<Photo> photos, View.OnClickListener cameraClickListener) {
        mCameraBinder = new CameraTypeBinder(cameraClickListener);
        // The caller's photos are added to the inherited mPhotos; a null list leaves the grid with
        // no photos.
        if (photos != null) {
            mPhotos.addAll(photos);
        }
    }

    /**
     * Adapter position of the cell last picked.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera tile, and only while showCamera() is true.
        return showCamera() && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // Example: 5 photos with the camera shown give 6 items; with the camera hidden they give
        // 5.
        return mPhotos.size() + (showCamera() ? 1 : 0);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            return mCameraBinder.onCreateViewHolder(parent);
        }
        return new PhotoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picker_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The branch is chosen by the holder's class, not by the view type.
        if (holder instanceof CameraTypeBinder.ViewHolder) {
            mCameraBinder.onBindViewHolder((CameraTypeBinder.ViewHolder) holder, new Camera());
            return;
        }
        // Copied into a final local so the click listener below can capture it; it holds the
        // position at the time of binding.
        final int adapterPosition = position;
        // One is subtracted for the camera tile: with the camera shown, position 3 shows
        // mPhotos[2].
        final Photo photo = mPhotos.get(showCamera() ? position - 1 : position);
        PhotoHolder photoHolder = (PhotoHolder) holder;
        // The check state is set on every bind because recycled cells keep the check state from
        // their last photo.
        photoHolder.selectBox.setChecked(isSelected(photo));
        photoHolder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPhotoSelectListener.onPhotoSelect(v, photo, adapterPosition);
            }
        });
        // The picture is requested only once the picker's image loader has been initialised;
        // otherwise no image load is started for this cell.
        if (PhotoPickerImageLoader.getInstance().isInited()) {
            PhotoPickerImageLoader.getInstance().displayImage(
                    android.net.Uri.fromFile(new File(photo.getPath())).toString(), photoHolder.photoImage);
        }
    }

    /**
     * Looks up the picture view and the check-box view once per holder, when the holder is
     * created.
     */
    static class PhotoHolder extends PhotoViewHolder {
        final ImageView photoImage;
        final CheckBox selectBox;

        PhotoHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectBox = (CheckBox) itemView.findViewById(R.id.cb_photo_select);
        }
    }
}
