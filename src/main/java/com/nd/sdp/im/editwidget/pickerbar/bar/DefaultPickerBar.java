/*
 * A vertical LinearLayout that inflates its own layout, holds picker buttons in a container view
 * and forwards activity results to the pickers that implement IActivityRelate. Pickers are added
 * and removed at runtime, and mButtons mirrors the container so results reach only pickers
 * currently in the bar. The IPickerBar lifecycle callbacks do nothing here.
 */
package com.nd.sdp.im.editwidget.pickerbar.bar;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;
import com.nd.sdp.im.editwidget.pickerbar.picker.BasePicker;

import java.util.ArrayList;
import java.util.List;

public class DefaultPickerBar extends LinearLayout implements IPickerBar{
    private List<BasePicker> mButtons = new ArrayList<>();
    private LinearLayout mPickerContainer = null;
    /**
     * Height read from the layout_height attribute; stays 0 when the attribute is absent or no
     * attributes are given.
     */
    private int nHeight = 0;

    public DefaultPickerBar(Context context) {
        super(context);
        initView(null);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DefaultPickerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Inflates the layout into this view, then sets the bar's height to nHeight, creating
     * MATCH_PARENT-width params when none exist yet. It must run before addPicker, which needs
     * mPickerContainer.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setOrientation(LinearLayout.VERTICAL);
        if (null != attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); ++i) {
                if ("layout_height".equals(attrs.getAttributeName(i))) {
                    nHeight = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
        }
        layoutParams.height = nHeight;
        setLayoutParams(layoutParams);
        mPickerContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
    }

    /**
     * Called from every constructor through initView, so a subclass override runs before that
     * subclass's own fields are initialized. The returned layout must contain ll_btn_container.
     */
    public int getLayoutId() {
        return R.layout.default_picker_bar;
    }

    @Override
    public void addPicker(BasePicker picker) {
        // The picker is recorded in mButtons as well as shown, so it will receive activity
        // results.
        mButtons.add(picker);
        Log.e("Tase", mPickerContainer.getMeasuredHeight() + " height:" + mPickerContainer.getHeight());
        mPickerContainer.addView(picker);
        mPickerContainer.invalidate();
    }

    @Override
    public void removePicker(BasePicker picker) {
        // Dropping the picker from mButtons stops activity results from reaching it.
        mButtons.remove(picker);
        mPickerContainer.removeView(picker);
        mPickerContainer.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go, in the order pickers were added, to each picker that implements
        // IActivityRelate; other pickers are skipped.
        if (!mButtons.isEmpty()) {
            for (BasePicker item : mButtons) {
                if (item instanceof IActivityRelate) {
                    ((IActivityRelate)item).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onPause() {

    }
    @Override
    public void onResume() {

    }
    @Override
    public void onStart() {

    }
    @Override
    public void onStop() {

    }
    @Override
    public void onDestory() {

    }
}
