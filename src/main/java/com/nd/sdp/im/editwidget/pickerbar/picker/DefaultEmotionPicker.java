/*
 * A picker button showing the face icon that passes every click to the EmotionEventProvider given
 * at construction, so the caller decides what a tap does.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

public class DefaultEmotionPicker extends BasePicker {
    private ImageView mLogo = null;
    private EmotionEventProvider mProvider = null;

    public DefaultEmotionPicker(@NonNull Context context, @NonNull EmotionEventProvider provider) {
        super(context);
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        mLogo.setImageResource(R.drawable.general_input_bottom_face);
        mProvider = provider;
    }

    @Override
    protected int getLayoutId() {
        // Reuses the image picker layout, which supplies the iv_bottom_image view looked up in the
        // constructor.
        return R.layout.default_image_picker;
    }

    @Override
    public void onClick(View v) {
        mProvider.onClickOnEmotionPicker(v);
    }

    /**
     * Callback the owner implements to react to taps on this picker; it receives the clicked view.
     */
    public interface EmotionEventProvider {
        void onClickOnEmotionPicker(View v);
    }
}
