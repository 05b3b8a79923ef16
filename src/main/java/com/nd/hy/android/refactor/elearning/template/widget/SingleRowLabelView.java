/*
 * Lays out a horizontal row of text labels, with one inflated label view per string. updateView
 * copies the given list and rebuilds all children through addViews, so each call replaces the
 * previous row rather than adding to it.
 */
package com.nd.hy.android.refactor.elearning.template.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行标签 
 */
public class SingleRowLabelView extends LinearLayout
{

    private List<TextView> tvTagTextView = new ArrayList<>();
    private List<String> labelList;
    
    /**
     * Right margin in pixels placed after each label, read once from a dimension resource.
     */
    private int labelSpace;

    public SingleRowLabelView(Context context)
    {
        super(context);
        initView(context);
    }

    public SingleRowLabelView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public SingleRowLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context)
    {
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        labelSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.ele_vtnew_label_space);
    }
    
    /**
     * A null or empty list clears the row. Otherwise a copy is taken, so later changes to the
     * caller's list do not reach labelList.
     */
    public void updateView(List<String> label)
    {
        if (label == null || label.isEmpty())
        {
            labelList = new ArrayList<>();
        }
        else
        {
            labelList = new ArrayList<>(label);
        }
        removeAllViews();
        addViews();
    }
    
    private void addViews()
    {
        int total = labelList.size();
        for (int i = 0; i < total; i++)
        {
            // Inflated without a parent, so the layout params are set here by hand. Every label,
            // including the last, gets a right margin of labelSpace.
            View view = View.inflate(getContext(), R.layout.ele_new_vt_textview_label, null);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, labelSpace, 0);
            view.setLayoutParams(params);
            // The label layout must contain a TextView with id tv_label; otherwise the lookup
            // returns null and setText fails.
            TextView tvLabel = (TextView)view.findViewById(R.id.tv_label);
            tvLabel.setText(labelList.get(i));
            addView(view);
        }
    }

}
