/*
 * Horizontally scrolling strip of color swatches. Construction builds a single-row LinearLayout
 * and fills it from presetColors, each swatch being a 26dp square View that carries its color as
 * an Integer tag. A click plays a scale animation on that swatch and passes the tag to the
 * registered OnColorSelectedListener.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.widget.cropimg.CropImageUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 调色板基础颜色选择
 */
public class PaletteBasicsView extends HorizontalScrollView implements View.OnClickListener {
    private List<Integer> colorList;
    private LinearLayout colorContainer;
    private OnColorSelectedListener listener;
    /**
     * initView parses every entry with Color.parseColor during construction, so each entry must be
     * in a form it accepts or the view fails to build.
     */
    private String[] presetColors = {"#2f2f2f", "#ffffff", "#e4dfdf", "#f1e1ea", "#f8e9e3", "#def0f4", "#d1dffa",
            "#d2cdf5", "#ecb7ce", "#f8e3ea", "#fcf9de", "#e1f4eb", "#d6f5e8", "#cfead2", "#dff0dc", "#edd7cf",
            "#e2799c", "#df6578", "#fcf399", "#fdf87c", "#f9e87a", "#c6972a", "#bc81e4", "#d79df1", "#eac0fc",
            "#d2e8eb", "#9dc7ef", "#b6e6fe", "#82d0fd", "#b5edbe", "#97dfac", "#90bca1", "#547972", "#dfe7ea",
            "#e0c4d0", "#e9d8e0", "#e9d3d5", "#f3d2dc", "#fdfed3", "#fdff75", "#fdf7b1", "#f3eebe", "#aae2e1",
            "#b9e8ed", "#d4fff7", "#91c8d4", "#ecba6a", "#e1bc8d", "#f1c967", "#f5dbad", "#eeb994", "#e89d6a",
            "#d56c44", "#c76641", "#d77150", "#a6582a", "#d2702c", "#ebbc82"};

    public PaletteBasicsView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PaletteBasicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaletteBasicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        colorContainer = new LinearLayout(getContext());
        colorContainer.setOrientation(LinearLayout.HORIZONTAL);
        colorContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The width wraps the row of swatches, which lets the scroll view scroll when they
        // overflow, and the height matches the 26dp swatch size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, CropImageUtils.dpToPx(getContext(), 26.0F));
        addView(colorContainer, params);

        List<Integer> result = new ArrayList<>();
        for (String color : presetColors) {
            result.add(Color.parseColor(color));
        }
        setColors(result);
    }

    /**
     * Adds one swatch per color after any swatches already in the container; colorList is
     * replaced, but swatches already added stay.
     */
    public void setColors(List<Integer> colors) {
        colorList = colors;

        for (Integer color : colors) {
            View view = new View(getContext());
            view.setBackgroundColor(color);
            int dp26 = CropImageUtils.dpToPx(getContext(), 26.0F);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dp26, dp26);
            colorContainer.addView(view, params);
            // onClick reads this tag back and casts it to Integer, so it must stay an Integer.
            view.setTag(color);
            view.setOnClickListener(this);
        }
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing, not even the animation; the tag is unboxed to
        // int for the callback.
        if (listener != null) {
            ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.weibo_base_color_anim);
            v.startAnimation(scaleAnimation);
            listener.onColorSelected((Integer) v.getTag());
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }


}
