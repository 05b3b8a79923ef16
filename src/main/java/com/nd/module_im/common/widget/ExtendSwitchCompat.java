package com.nd.module_im.common.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A switch whose state can be set from code without telling its change listener (only the user's
 * toggles are reported).
 */
public class ExtendSwitchCompat extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener mListener;

    public ExtendSwitchCompat(Context context) {
        super(context);
    }

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without calling the change listener. */
    public void setCheckedFromCode(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
