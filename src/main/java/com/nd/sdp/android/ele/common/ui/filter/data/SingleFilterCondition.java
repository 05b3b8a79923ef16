/*
 * Single or multiple choice filter over a list of ConditionTreeNode items. The condition's multi
 * mode flag is pushed down to every node. In single mode, setCheckedItem keeps at most one node
 * checked by resetting the others, and it can optionally toggle a node off. Default checked
 * indexes are recorded apart from the nodes and are applied by reset. getResult gathers the
 * checked values, giving one string in single mode, a list in multi mode, or null when nothing is
 * checked.
 */
package com.nd.sdp.android.ele.common.ui.filter.data;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;
import com.nd.sdp.android.ele.common.ui.filter.view.block.SingleFilterBlock;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选或多选的筛选项
 */
public class SingleFilterCondition extends AbsFilterCondition {

    /**
     * Null until setData or addDataItem runs, which is why every loop checks for null first.
     */
    private List<ConditionTreeNode> mList;
    private boolean isMultiMode;
    private boolean mCancelSelect;
    /**
     * Defaults to 3 columns, and setColumNum accepts only 2 or 3.
     */
    private int mColumNum = 3;
    /**
     * Holds list indexes, not nodes. In single mode it holds at most one index.
     */
    private List<Integer> mDefaultCheckItems = new ArrayList<>();

    public SingleFilterCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ConditionTreeNode> getData(){
        return mList;
    }

    public int getCount(){
        return mList != null ? mList.size() : 0;
    }

    public ConditionTreeNode get(int index) {
        // Out of range indexes give null, so with 3 items get(3) and get(-1) both return null.
        if (getCount() > index && index >= 0) {
            return mList.get(index);
        } else {
            return null;
        }
    }

    public SingleFilterCondition setData(List<ConditionTreeNode> list) {
        // The given list is kept as the same reference, not copied.
        this.mList = list;
        // Passing the current mode leaves the defaults alone but pushes the mode onto the new
        // nodes. Nodes that were already checked are not made exclusive here.
        setMultiMode(isMultiMode());
        return this;
    }

    public SingleFilterCondition addDataItem(ConditionTreeNode item) {
        if(mList == null) {
            mList = new ArrayList<>();
        }
        // Null items and items already in the list (by contains) are ignored.
        if(item != null && !mList.contains(item)) {
            item.setMultiMode(isMultiMode());
            mList.add(item);
            if (item.isChecked()) {
                // Cancel select is switched off for a moment so that a checked item being added is
                // not toggled off. In single mode, the other items are still reset.
                boolean cancelSelect = mCancelSelect;
                mCancelSelect = false;
                setCheckedItem(item);
                mCancelSelect = cancelSelect;
            }
        }
        return this;
    }

    @Override
    public SingleFilterResult getResult() {

        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; mList != null && i < mList.size(); i++) {
            ConditionTreeNode item = mList.get(i);
            if(item.isChecked()) {
                // The node's result value is preferred, and its plain value is used when that is
                // empty.
                String value = item.getResultValue();
                if (TextUtils.isEmpty(value)) {
                    value = item.getValue();
                }
                if ( !isMultiMode()) {
                    // In single mode, the first checked node in list order decides the result.
                    return new SingleFilterResult(getKey(), value);
                }else {
                    result.add(value);
                }
            }
        }
        // No checked node, or a null list, gives null rather than an empty list.
        return result.size() == 0 ? null : new SingleFilterResult(getKey(),result);

    }


    /** In single mode, choosing the checked item again clears the choice. */
    public void setCancelSelect(boolean cancelSelect) {
        mCancelSelect = cancelSelect;
    }

    public void setCheckedItem(ConditionTreeNode checkedItem){
        // Toggle: in single mode with cancel select on, picking a node that is already checked
        // resets it and leaves the others untouched.
        if (mCancelSelect && !isMultiMode() && checkedItem != null && checkedItem.isChecked()) {
            checkedItem.reset();
            return;
        }
        for (int i = 0; mList != null && i < mList.size() ; i++) {
            ConditionTreeNode item = mList.get(i);
            if (item != checkedItem && item != null) {
                // In multi mode the loop changes nothing, so earlier checks are kept and the
                // picked node is simply added.
                if (!isMultiMode()) {
                    item.reset();
                }
            }
        }
        if (checkedItem != null) {
            checkedItem.setChecked(true);
        }
    }


    public ConditionTreeNode getCheckedItem() {
        // Returns only the first checked node in list order, so in multi mode any later checked
        // nodes are not reported.
        for (int i = 0; mList != null && i < mList.size() ; i++) {
            ConditionTreeNode item = mList.get(i);
            if (item != null && item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    public boolean isMultiMode() {
        return isMultiMode;
    }

    public SingleFilterCondition setMultiMode(boolean isMultiMode) {
        if (this.isMultiMode && !isMultiMode) {
            // Switching from multi to single first replaces the defaults with index 0. This runs
            // before the flag changes, so the multi branch adds 0 and the defaults become exactly
            // {0}.
            setDefaultCheckedIndex(0);
        }
        this.isMultiMode = isMultiMode;
        for (int i = 0; mList != null && i < mList.size() ; i++) {
            ConditionTreeNode item = mList.get(i);
            // Only nodes whose mode differs are updated.
            if (item != null && item.isMultiMode() != isMultiMode) {
                item.setMultiMode(isMultiMode);
            }
        }
        return this;
    }

    @Override
    public SingleFilterCondition setShowFoldButton(boolean show) {
        super.setShowFoldButton(show);
        return this;
    }

    @Override
    public SingleFilterCondition setDefaultOpenFoldButton(boolean open) {
        super.setDefaultOpenFoldButton(open);
        return this;
    }

    public SingleFilterCondition clearDefaultCheckedIndex() {
        if (mDefaultCheckItems != null) {
            mDefaultCheckItems.clear();
        }
        return this;
    }


    public SingleFilterCondition setDefaultCheckedIndex(int... index) {
        if (mDefaultCheckItems != null) {
            mDefaultCheckItems.clear();
        }
        // Replaces the defaults, unlike addDefaultCheckedIndex, which keeps them.
        return addDefaultCheckedIndex(index);
    }

    public SingleFilterCondition addDefaultCheckedIndex(int... index) {
        if (mDefaultCheckItems == null) {
            mDefaultCheckItems = new ArrayList<>();
        }
        for (Integer ind : index) {
            // In single mode only the first given index is kept and replaces the others, so (2, 5)
            // gives {2}. In multi mode duplicates are skipped, so (1, 1, 4) adds {1, 4}. Passing
            // no indexes adds nothing.
            if ( !isMultiMode()) {
                mDefaultCheckItems.clear();
                mDefaultCheckItems.add(ind);
                break;
            } else {
                if (!mDefaultCheckItems.contains(ind)) {
                    mDefaultCheckItems.add(ind);
                }
            }
        }
        return this;
    }

    public boolean containsDefaultCheckedIndex(int index) {
        return mDefaultCheckItems != null ? mDefaultCheckItems.contains(index) : false;
    }

    public boolean hasDefaultCheckedIndex() {
        return mDefaultCheckItems != null && mDefaultCheckItems.size() > 0;
    }


    public int getColumNum() {
        return mColumNum;
    }


    public SingleFilterCondition setColumNum(int num) {
        // 只支持2列或3列
        if (2 == num || 3 == num) {
            mColumNum = num;
        }
        return this;
    }

    @Override
    public SingleFilterCondition setKey(String key) {
        super.setKey(key);
        return this;
    }


    @Override
    public SingleFilterCondition setTitle(String title) {
        super.setTitle(title);
        return this;
    }


    @Override
    public int getFilterType() {
        return TYPE_COMMON;
    }

    @Override
    public String getSubTitle(Context context) {
        if (context != null) {
            // Returns the multi or single hint string according to the current mode. Without a
            // context it returns null.
            String subTitle = context.getResources().getString(isMultiMode
                    ? R.string.ele_sort_filter_text_filter_isMulti : R.string.ele_sort_filter_text_filter_notMulti);
            return subTitle;
        }
        return null;
    }


    @Override
    public SingleFilterCondition setShowSubTitle(boolean isShowSubTitle) {
        super.setShowSubTitle(isShowSubTitle);
        return this;
    }

    /**
     * 恢复默认选项
     * @return true 恢复默认选项有改变
     *        false 默认选项没有改变
     */
    @Override
    public boolean reset() {
        boolean isResetChange = false;
        // Each node is reset and then checked again if its index is a default. For example, with
        // node 1 checked and defaults {0}, node 0 goes from false to true, so the result is true.
        for (int i = 0; i < getCount(); i++) {
            ConditionTreeNode item = get(i);
            if (item != null) {
                boolean originChecked = item.isChecked();
                item.reset();
                if (containsDefaultCheckedIndex(i)) {
                    // Defaults are applied directly, not through setCheckedItem, so single mode
                    // exclusivity depends on the defaults holding at most one index.
                    item.setChecked(true);
                }
                if ( !isResetChange && originChecked != item.isChecked()) {
                    isResetChange = true;
                }
            }
        }
        return isResetChange;
    }

    @Override
    public IBlock onCreateView(Context context) {
        // A new SingleFilterBlock is created on each call.
        IBlock view = new SingleFilterBlock(context);
        return view;
    }
}
