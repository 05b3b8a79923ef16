package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;

/**
 * A picker that lets the user choose a picture: a click opens the system's picture chooser from
 * the provider's activity; the picture chosen goes to the provider.
 */
public abstract class ImagePicker extends BasePicker implements IActivityRelate {
    public static final int REQUEST_PICK_IMAGE = 0x1e01;

    private final ImageInfoProvider mProvider;

    public ImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context);
        mProvider = provider;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mProvider.getActivity().startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mProvider.onImagePicked(data.getData());
        }
    }

    public interface ImageInfoProvider {
        Activity getActivity();

        void onImagePicked(Uri image);
    }
}
