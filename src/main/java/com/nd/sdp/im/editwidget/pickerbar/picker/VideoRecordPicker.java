/*
 * Its only steps are the click and the later activity result; the provider supplies the activity
 * and receives the video.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;

/**
 * A picker that records a short video: a click opens the system's video recorder from the
 * provider's activity; the video recorded goes to the provider.
 */
public abstract class VideoRecordPicker extends BasePicker implements IActivityRelate {
    /**
     * Differs from ImagePicker's REQUEST_PICK_IMAGE, so one activity can tell the two pickers'
     * results apart.
     */
    public static final int REQUEST_RECORD_VIDEO = 0x1e02;

    private final IVideoRecordInfoProvider mProvider;

    public VideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context);
        mProvider = provider;
    }

    @Override
    public void onClick(View v) {
        mProvider.getActivity().startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled recording, another request code, or a result without a data Uri is ignored,
        // so the provider hears only of an actual video.
        if (requestCode == REQUEST_RECORD_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mProvider.onVideoRecorded(data.getData());
        }
    }

    public interface IVideoRecordInfoProvider {
        Activity getActivity();

        void onVideoRecorded(Uri video);
    }
}
