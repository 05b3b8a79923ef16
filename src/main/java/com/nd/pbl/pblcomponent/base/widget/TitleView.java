/*
 * Compound title bar inflated into this LinearLayout. Its left view closes the hosting Activity,
 * and the title starts as that Activity's own title. Other child views can be fetched or given
 * click listeners by id.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * 页面标题栏：返回、标题（页面的标题）、右侧的“更多”按钮（title_view_right）
 */
public class TitleView extends LinearLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // here and in the other methods find them.
        LayoutInflater.from(context).inflate(R.layout.starapp_life_title_view, this, true);
        findViewById(R.id.title_view_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; in any other context the left view
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        if (context instanceof Activity && ((Activity) context).getTitle() != null) {
            setTitle(((Activity) context).getTitle());
        }
    }

    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title_view_title)).setText(title);
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void bindOnClick(int id, OnClickListener listener) {
        View view = findViewById(id);
        // An id that is not in this bar is ignored rather than failing.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
