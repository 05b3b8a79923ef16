/*
 * Hides the given error text on any change to the watched text, including changes made with
 * setText. With a null error view it does nothing.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Hides a dialog's error text as soon as the user changes the typed text.
 */
public class IDialogTextWatch implements TextWatcher {

    private final TextView mErrorTips;

    public IDialogTextWatch(TextView errorTips) {
        mErrorTips = errorTips;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mErrorTips != null) {
            mErrorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
