/*
 * Builds a title and one check box per node of a SingleFilterCondition and lets the boxes change
 * freely. Their states are copied into the nodes only in onClickOK, while onClickReset clears the
 * boxes and the condition together. Box i always pairs with node i: onBindData sets up that order
 * and onClickOK relies on it.
 */
package com.nd.sdp.android.ele.common.ui.filter.view.block;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a single/multiple choice condition: its title and one check box a choice; the boxes go into the
 * condition when the panel is confirmed.
 */
public class SingleFilterBlock extends LinearLayout implements IBlock {
    private SingleFilterCondition mCondition;
    private final List<CheckBox> mCheckBoxes = new ArrayList<>();

    public SingleFilterBlock(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void onBindData(int gnId, AbsFilterCondition data) {
        // Clearing first lets the block be bound again without stacking old titles or boxes. Data
        // of another condition type leaves the block empty.
        removeAllViews();
        mCheckBoxes.clear();
        if (!(data instanceof SingleFilterCondition)) {
            return;
        }
        mCondition = (SingleFilterCondition) data;
        TextView title = new TextView(getContext());
        title.setText(mCondition.getTitle());
        addView(title);
        for (int i = 0; i < mCondition.getCount(); i++) {
            final ConditionTreeNode node = mCondition.get(i);
            final CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(node.getText());
            checkBox.setChecked(node.isChecked());
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // In single mode, checking a box unchecks every other one. Unchecking a box
                    // leaves them all clear, so zero choices is allowed.
                    if (checkBox.isChecked() && !mCondition.isMultiMode()) {
                        for (CheckBox other : mCheckBoxes) {
                            other.setChecked(other == checkBox);
                        }
                    }
                }
            });
            mCheckBoxes.add(checkBox);
            addView(checkBox);
        }
    }

    @Override
    public boolean onCheckLegal() {
        return true;
    }

    @Override
    public boolean onClickOK() {
        if (mCondition == null) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < mCheckBoxes.size(); i++) {
            ConditionTreeNode node = mCondition.get(i);
            // Only nodes that differ from their box are touched, so the method returns true only
            // when the user changed something.
            if (node.isChecked() != mCheckBoxes.get(i).isChecked()) {
                node.setChecked(mCheckBoxes.get(i).isChecked());
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean onClickReset() {
        for (CheckBox checkBox : mCheckBoxes) {
            checkBox.setChecked(false);
        }
        // Returns whether the condition's own reset changed anything, and false when nothing has
        // been bound.
        return mCondition != null && mCondition.reset();
    }

    @Override
    public void onDestroy() {
        mCheckBoxes.clear();
    }
}
