/*
 * Rebuilds a horizontal row of labels, one TextView per ActivityTag name, on each setData call.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;

import java.util.List;

/**
 * 活动卡片上的标签：每个标签一个文字块，横排
 */
public class ActTagsView extends LinearLayout {

    public ActTagsView(Context context) {
        this(context, null);
    }

    public ActTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<ActivityTag> tags) {
        removeAllViews();
        // Old labels are removed first, so null or an empty list leaves the row empty.
        if (tags == null) {
            return;
        }
        // 4dp of horizontal padding in pixels; at density 2.0 this is 8px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (ActivityTag tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag.getTagName());
            textView.setPadding(padding, 0, padding, 0);
            addView(textView);
        }
    }
}
