/*
 * Check box whose constructors all chain down to one that builds the view on the skin context, so
 * attributes and style resolve through the skin's resources and theme. Without a given style it
 * uses the checkboxStyle attribute.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.widget.TintableCompoundButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.nd.app.factory.zjyx.R;

@Keep
public class SKinAppCompatCheckBox extends AppCompatCheckBox implements TintableCompoundButton {

    public SKinAppCompatCheckBox(Context hostContext, Context skinContext) {
        this(hostContext, skinContext,null);
    }

    public SKinAppCompatCheckBox(Context hostContext, Context skinContext, AttributeSet attrs) {
        this(hostContext, skinContext, attrs, R.attr.checkboxStyle);
    }

    public SKinAppCompatCheckBox(Context hostContext, Context skinContext, AttributeSet attrs, int defStyleAttr) {
        super(skinContext, attrs, defStyleAttr);
    }
}
