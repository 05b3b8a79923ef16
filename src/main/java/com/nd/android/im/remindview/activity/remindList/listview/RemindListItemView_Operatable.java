/*
 * Extends the reminder row with a checkbox for finished rows. Selection lives both in the checkbox
 * and in the data item. setSelect writes both, while a checkbox tap writes the data and then asks
 * the operatable tab to validate, rolling back if it refuses. In select mode a row tap toggles the
 * checkbox; otherwise it opens the details. The superclass constructor calls this overridden
 * initView, so it runs before this class's own field setup.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.nd.android.im.remindview.activity.remindList.listData.RemindListItemRemindData_Finished;
import com.nd.app.factory.zjyx.R;

/**
 * 带删除功能的提醒列表Item的View
 */
public class RemindListItemView_Operatable extends RemindListItemView implements ISelectable, IOperatable {
    private static final String TAG = "REMIND_BUSINESS_OPER";

    /**
     * These fields have no initializers, because initView assigns mCbSelect during the superclass
     * constructor and an initializer would run afterwards and reset it.
     */
    private CheckBox mCbSelect;
    /**
     * setData installs this listener, so it must be set through setOnItemLongClickListener before
     * binding, or null is installed.
     */
    private View.OnLongClickListener mLongClickListener;
    private IOperatable mOperatableTab;

    public RemindListItemView_Operatable(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        // The checkbox comes from the item layout that super.initView already inflated.
        mCbSelect = (CheckBox) findViewById(R.id.cbSelect);
        // 勾选框的选中事件
        mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新数据的状态
                setDataSelected(mCbSelect.isChecked());
                // The data flag is updated before the check so that a validator counting the data
                // items sees this change. When no tab is set, the tap is never validated.
                if (mOperatableTab != null) {
                    boolean canBeSelected = mOperatableTab.onSelectionChanged(mCbSelect.isChecked());
                    // On refusal, setSelect(false) unticks the box and clears the data flag. For
                    // example, the 101st tick is undone.
                    if (!canBeSelected) {
                        // 如果不合法，要复位成不选中
                        setSelect(false);
                    }
                }
            }
        });

        // Item的点击事件
        setOnClickListener(new OnClickListener() {
            // A visible checkbox is the select-mode marker, and setOperatable controls that
            // visibility.
            @Override
            public void onClick(View v) {
                // 如果是勾选模式，则切换勾选状态
                if (mCbSelect.getVisibility() == VISIBLE) {
                    // 触发勾选框的点击事件
                    mCbSelect.performClick();
                } else {
                    // 如果不是勾选模式，则打开详情
                    mData.onClick(getContext());
                }
            }
        });
    }

    /**
     * Writes the flag into the data only when the data is selectable; other data is left
     * unchanged.
     */
    private void setDataSelected(boolean pSelect) {
        if (mData instanceof ISelectable) {
            // 需要先刷新data数据
            ((RemindListItemRemindData_Finished) mData).setSelect(pSelect);
        }
    }

    @Override
    public void setData(IRemindListItemView pData) {
        // After the base binding, selectable data gets the long-press listener and has its
        // checkbox restored from its own flag, so a row rebound to other data shows that data's
        // state.
        super.setData(pData);
        // 设置长按的监听器
        if (pData instanceof ISelectable) {
            this.setOnLongClickListener(mLongClickListener);
            setSelect(((ISelectable) pData).isSelected());
        }
    }

    /**
     * 设置选中状态
     *
     * @param pSelect true:选中 false:取消选中
     */
    @Override
    public void setSelect(boolean pSelect) {
        // Updates both the box and the data, but does not notify the tab.
        mCbSelect.setChecked(pSelect);
        setDataSelected(pSelect);
    }

    /**
     * 刷新选择按钮的选择状态
     */
    public void refresh() {
        // Copies the data's flag into the box, the reverse direction of setSelect.
        if (mData instanceof ISelectable) {
            mCbSelect.setChecked(((ISelectable) mData).isSelected());
        }
    }

    /**
     * 是否处于选中态
     *
     * @return true:选中 false:未选中
     */
    @Override
    public boolean isSelected() {
        // Reports the checkbox state, not the data flag.
        return mCbSelect.isChecked();
    }

    @Override
    public void setOperatable(boolean pOperatable) {
        // Leaving operate mode clears both the data flag and the box. The header resets its own
        // count in its own setOperatable.
        if (pOperatable) {
            // 显示勾选框
            mCbSelect.setVisibility(VISIBLE);
        } else {
            // 隐藏勾选框
            mCbSelect.setVisibility(GONE);
            setDataSelected(false);
            mCbSelect.setChecked(false);
        }
    }

    /**
     * 响应外部条目选中事件
     *
     * @param pSelected
     * @return true 如果合法; false 如果不合法（例如超过可选上限等）
     */
    @Override
    public boolean onSelectionChanged(boolean pSelected) {
        // The row itself accepts every change; the limit is enforced by the tab.
        return true;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener pListener) {
        mLongClickListener = pListener;
    }

    /**
     * This validator is consulted after each checkbox tap. Null skips validation.
     */
    public void setOperatableTab(IOperatable pOperatableTab) {
        mOperatableTab = pOperatableTab;
    }
}
