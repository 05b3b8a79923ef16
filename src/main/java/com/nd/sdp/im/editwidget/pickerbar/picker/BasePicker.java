package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A button of the picker bar: its layout (getLayoutId) inflated into it; a click goes to onClick.
 */
public abstract class BasePicker extends FrameLayout implements View.OnClickListener {
    public BasePicker(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setOnClickListener(this);
    }

    protected abstract int getLayoutId();
}
