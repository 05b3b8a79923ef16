/*
 * A VideoRecordPicker that reuses the shared picker layout and sets its icon to the short-video
 * drawable; everything else is inherited from VideoRecordPicker, with the given provider passed up
 * to it.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

public class DefaultVideoRecordPicker extends VideoRecordPicker {
    private ImageView mLogo = null;

    public DefaultVideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context, provider);
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        mLogo.setImageResource(R.drawable.general_input_bottom_shortvideo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }
}
