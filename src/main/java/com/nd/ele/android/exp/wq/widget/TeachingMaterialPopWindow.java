package com.nd.ele.android.exp.wq.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.TagStat;

import java.util.List;

/**
 * The drop-down of a subject's teaching materials in the wrong question list: one row per material, the current
 * one selected; a row's view carries its index as its tag, and a click picks it and closes the window.
 */
public class TeachingMaterialPopWindow extends PopupWindow {

    private final LinearLayout mContent;

    public TeachingMaterialPopWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContent = (LinearLayout) getContentView();
        mContent.setOrientation(LinearLayout.VERTICAL);
        setOutsideTouchable(true);
    }

    public void init(List<TagStat> materials, int currentIndex, final View.OnClickListener onClickListener) {
        mContent.removeAllViews();
        for (int i = 0; i < materials.size(); i++) {
            TextView row = new TextView(mContent.getContext());
            row.setText(materials.get(i).getTagName());
            row.setPadding(32, 24, 32, 24);
            row.setTag(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex((Integer) v.getTag());
                    onClickListener.onClick(v);
                    dismiss();
                }
            });
            mContent.addView(row);
        }
        setCurrentIndex(currentIndex);
    }

    public void setCurrentIndex(int currentIndex) {
        for (int i = 0; i < mContent.getChildCount(); i++) {
            mContent.getChildAt(i).setSelected(i == currentIndex);
        }
    }
}
