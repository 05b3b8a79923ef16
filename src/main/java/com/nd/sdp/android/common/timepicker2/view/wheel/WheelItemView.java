/*
 * Builds one fixed-height, single-line text row for a list-based wheel, setting its size, padding,
 * color and truncation in code so every constructor yields the same row.
 */
package com.nd.sdp.android.common.timepicker2.view.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

@SuppressLint("AppCompatCustomView")
public class WheelItemView extends TextView {


    public WheelItemView(Context context) {
        super(context);
        init();
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // AbsListView params suit a row placed in a list, and the height comes from a dimension so
        // all rows match.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources
                ().getDimensionPixelSize(R.dimen.nd_timerpicker_item_height));

        int padding = getResources().getDimensionPixelSize(R.dimen.nd_timerpicker_content_margin);

        setPadding(padding, 0, padding, 0);
        setLayoutParams(layoutParams);

        // setTextSize(float) takes scaled pixels, so 17 follows the user's font scale.
        setTextSize(17);
        setTextColor(getResources().getColor(R.color.nd_timepicker_time_select_color));
        setTag(101);
        // Together with setSingleLine, long text stays on one line and ends in an ellipsis instead
        // of wrapping past the fixed row height.
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine();
        setIncludeFontPadding(false);
    }

}
