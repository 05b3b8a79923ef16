/*
 * An ImagePicker that reuses the shared picker layout and sets its icon to the picture drawable;
 * everything else is inherited from ImagePicker, with the given provider passed up to it.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

public class DefaultImagePicker extends ImagePicker {
    private ImageView mLogo = null;

    public DefaultImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context, provider);
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        mLogo.setImageResource(R.drawable.general_input_bottom_picture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }
}
