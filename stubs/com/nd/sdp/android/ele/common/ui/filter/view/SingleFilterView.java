/*
 * Stand-in for the e-learning common UI library's single filter view: an item of the sort/filter bar
 * with a label; a tap lists the condition's choices, and choosing one tells the listeners.
 */
package com.nd.sdp.android.ele.common.ui.filter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;

import java.util.Collections;

public class SingleFilterView extends AbsFilterView {
    private final TextView mTextView;
    private SingleFilterCondition mCondition;

    public SingleFilterView(Context context) {
        this(context, null);
    }

    public SingleFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(pad, pad, pad, pad);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices();
            }
        });
    }

    public void setCondition(SingleFilterCondition condition) {
        mCondition = condition;
        setConditionList(Collections.<AbsFilterCondition>singletonList(condition));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    private void showChoices() {
        if (mCondition == null || mCondition.getCount() == 0) {
            return;
        }
        String[] items = new String[mCondition.getCount()];
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            ConditionTreeNode node = mCondition.get(i);
            items[i] = node.getText();
            if (node == mCondition.getCheckedItem()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(mCondition.getTitle())
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConditionTreeNode node = mCondition.get(which);
                        mCondition.setCheckedItem(node);
                        setText(node.getText());
                        dialog.dismiss();
                        notifyFilterChanged();
                    }
                })
                .show();
    }
}
