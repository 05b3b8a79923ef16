/*
 * Supplies the camera tile for the photo grid. onCreateViewHolder inflates picker_item_camera, and
 * the nested ViewHolder looks up its iv_take_photo image. onBindViewHolder routes taps on that
 * image to the click listener given to the constructor.
 */
package com.nd.android.sdp.common.photopicker.cameraext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.adapter.IExtItemBinder;
import com.nd.android.sdp.common.photopicker.adapter.PhotoViewHolder;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class CameraTypeBinder implements IExtItemBinder<Camera , CameraTypeBinder.ViewHolder> {
    private View.OnClickListener mCameraClickListener;

    public CameraTypeBinder(View.OnClickListener cameraClickListener) {
        mCameraClickListener = cameraClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container) {
        Context context = container.getContext();
        // Inflating against the container with attachToRoot false gives the root the container's
        // layout params while leaving attachment to the RecyclerView.
        View root = LayoutInflater.from(context).inflate(R.layout.picker_item_camera, container, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final Camera camera) {
        // A new listener is set on each bind and checks the stored listener only at click time, so
        // a null listener passed to the constructor makes taps do nothing.
        holder.takePhotoImage.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if(mCameraClickListener != null){
                    mCameraClickListener.onClick(v);
                }
            }
        });
    }

    public static class ViewHolder extends PhotoViewHolder {
        ImageView takePhotoImage;
        public ViewHolder(View itemView) {
            super(itemView);
            takePhotoImage = (ImageView) itemView.findViewById(R.id.iv_take_photo);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
