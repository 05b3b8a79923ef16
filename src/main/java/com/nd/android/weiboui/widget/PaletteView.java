/*
 * Two-slider color picker: one SeekBar picks hue over a rainbow gradient, the other sets
 * saturation, and brightness keeps the value last given to setColor. Slider changes update hue or
 * saturation and rebuild currentColor from the three fields, and only user drags reach the
 * OnColorChangedListener. setColor and setColorNull go the other way, moving both sliders to match
 * a color.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nd.android.weiboui.widget.cropimg.CropImageUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 调色板可拖动选择颜色的视图
 */
public class PaletteView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar hueSeekBar;
    private SeekBar satSeekBar;

    private int currentColor = Color.WHITE;

    private float hue = 360;
    private float saturation = 1;
    private float brightness = 1;
    /**
     * Saturation and value used for every stop of the hue gradient, so the bar shows fully
     * saturated, full-brightness hues.
     */
    private float defaultBrightness = 1;

    private OnColorChangedListener listener;

    public PaletteView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaletteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_palette_layout, this);
        hueSeekBar = (SeekBar) findViewById(R.id.sb_color);
        satSeekBar = (SeekBar) findViewById(R.id.sb_alpha);
        hueSeekBar.setOnSeekBarChangeListener(this);
        satSeekBar.setOnSeekBarChangeListener(this);
        updateHueBar(null);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // updateHueBar stores hue, saturation and brightness first, so when the saturation bar
        // moves, onProgressChanged rebuilds the color with the new brightness.
        updateHueBar(hsv);
        updateSatFromColor(color);
    }

    public void setColorNull() {
        float[] hsv = {0, 1, 1};
        updateHueBar(hsv);
        updateSatFromHsv(hsv);
    }

    private void updateSatFromHsv(float[] hsv) {
        float sat = hsv[1];
        // The bar is inverted, with progress 0 meaning full saturation: sat 0.25 gives 100 - 25 =
        // 75, and onProgressChanged maps 75 back to 1 - 0.75 = 0.25.
        satSeekBar.setProgress(100 - (int) (sat * 100));
    }

    private void updateSatFromColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float sat = hsv[1];
        satSeekBar.setProgress(100 - (int) (sat * 100));
    }

    private void updateHueBar(float[] hsv) {
        int hueCount = 12;
        int step = 30;
        int[] colors = new int[13];
        if (hsv == null) {
            hsv = new float[]{0, 1, 1};
        }
        hue = hsv[0];
        saturation = hsv[1];
        brightness = hsv[2];
        // The caller's array is overwritten here and in the loop, ending as {0, 1, 1}; the fields
        // above keep the original values.
        hsv[1] = defaultBrightness;
        hsv[2] = defaultBrightness;
        // Thirteen stops 30 degrees apart from 0 to 360; the last is 360 % 360 = 0 and is set to
        // colors[0] again below, so the gradient starts and ends on the same hue.
        for (int i = 0; i < colors.length; i++) {
            hsv[0] = (i * step) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }
        // Bounds are read from the current drawable before it is replaced and applied to the new
        // gradient, so it occupies the same area.
        Rect b = hueSeekBar.getProgressDrawable().getBounds();

        colors[hueCount] = colors[0];
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setCornerRadius(CropImageUtils.dpToPx(getContext(), 5.0F));
        hueSeekBar.setProgressDrawable(gd);
        hueSeekBar.getProgressDrawable().setBounds(b);
        // When the value changes, setProgress calls onProgressChanged with fromUser false, so
        // currentColor follows but the listener is not notified.
        hueSeekBar.setProgress((int) hue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == hueSeekBar) {
            hue = progress;
            float[] hsv = {hue, saturation, brightness};
            currentColor = Color.HSVToColor(hsv);
        } else if (seekBar == satSeekBar) {
            saturation = 1 - progress / 100f;
            float[] hsv = {hue, saturation, brightness};
            currentColor = Color.HSVToColor(hsv);
        }
        if (listener != null && fromUser) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == hueSeekBar) {
        } else if (seekBar == satSeekBar) {
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == hueSeekBar) {
        } else if (seekBar == satSeekBar) {
        }
    }

    private int getColor() {
        return currentColor;
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 监听调色变化
     */
    public interface OnColorChangedListener {
        /**
         * 回调返回当前颜色值
         */
        void onColorChanged(int color);
    }
}
