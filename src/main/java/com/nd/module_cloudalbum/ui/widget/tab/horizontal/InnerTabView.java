/*
 * A single horizontal tab: a vertical LinearLayout that inflates a text label above a bottom line
 * and recolours both whenever setSelected changes its state.
 */
package com.nd.module_cloudalbum.ui.widget.tab.horizontal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 标签单个View
 */
public class InnerTabView extends LinearLayout {
    private View viewLineBottom;
    private TextView viewText;

    public InnerTabView(Context context) {
        super(context);
        initView(context);
    }

    public InnerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InnerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        dispatchViewByState();
    }

    /**
     * A selected tab paints the label and the bottom line in the same highlight colour; an
     * unselected tab uses a different text colour and paints the line white.
     */
    private void dispatchViewByState() {
        if (isSelected()) {
            int color = getResources().getColor(R.color.color14);
            viewText.setTextColor(color);
            viewLineBottom.setBackgroundColor(color);
        } else {
            int color = getResources().getColor(R.color.color1);
            viewText.setTextColor(color);
            viewLineBottom.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Every constructor calls this, so viewText and viewLineBottom exist before setSelected or
     * setText touch them; the layout is inflated with this view as parent, so its children attach
     * directly.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);

        inflate(context, R.layout.cloudalbum_item_horizontal_inner_tab, this);
        viewText = (TextView) findViewById(R.id.text);
        viewLineBottom = findViewById(R.id.line_bottom);
    }

    public void setText(String text) {
        viewText.setText(text);
    }
}
