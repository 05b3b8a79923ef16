package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Intent;

import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

/**
 * A bar of picker buttons, following the life of the page that holds it.
 */
public interface IPickerBar {
    void addPicker(BasePicker picker);

    void removePicker(BasePicker picker);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onDestory();
}
