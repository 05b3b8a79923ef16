/*
 * The header for the finished group. In operate mode it shows a select-all checkbox and a delete
 * button with a count. It keeps a live reference to the list's selectable items, counts the
 * selected ones on every change, and keeps the checkbox and the delete count in step. A selection
 * above 100 is refused with a toast and a false return, so the row can undo it. setListData must
 * be called before onSelectionChanged.
 */
package com.nd.android.im.remindview.activity.remindList.listview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.app.factory.zjyx.R;

import java.util.List;

/**
 * 列表item中的标签类型的View，功能是展示标题文本
 */
public class RemindItemLabelView_Operatable extends LinearLayout implements IRemindListView, IOperatable {

    private static final String TAG = "REMIND_BUSINESS_DEL";

    private TextView mTvLabel;
    private LinearLayout mLlOperate;
    private CheckBox mCbSelectAll;
    private TextView mTvDelete;
    /**
     * This is the caller's list, not a copy, so later changes to the items' flags are read on each
     * recount.
     */
    private List<ISelectable> mItems;

    public RemindItemLabelView_Operatable(Context context) {
        super(context);
        initView();
    }

    public RemindItemLabelView_Operatable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemindItemLabelView_Operatable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_remind_alarm_list_label_deletable, this, true);
        mTvLabel = (TextView) findViewById(R.id.tvLabel);
        mLlOperate = (LinearLayout) findViewById(R.id.llOperate);
        mCbSelectAll = (CheckBox) findViewById(R.id.cbSelectAll);
        mTvDelete = (TextView) findViewById(R.id.tvDelete);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(IRemindListItem pData) {
        if (pData != null) {
            mTvLabel.setText(pData.getContent());
        }
    }

    @Override
    public void setOperatable(boolean pOperatable) {
        // Hiding the controls also unticks select-all and resets the count to 0, but leaves the
        // items' own flags unchanged.
        if (pOperatable){
            mLlOperate.setVisibility(VISIBLE);
        }else {
            mLlOperate.setVisibility(GONE);
            mCbSelectAll.setChecked(false);
            setDeleteText(0);
        }
    }

    /**
     * 设置列表的数据，用于计算要删除的数量
     * @param pItems
     */
    public void setListData(@NonNull List<ISelectable> pItems) {
        // Recounts right away so the checkbox and count match the new list. The boolean argument
        // is not read by onSelectionChanged.
        mItems = pItems;
        onSelectionChanged(true);
    }

    /**
     * 响应外部条目选中事件
     *
     * @param pSelected 当前的条目是被选中(true)还是取消选中(false)
     * @return 通过验证(true)
     */
    @Override
    public boolean onSelectionChanged(boolean pSelected) {
        // The result stays false only when the limit is exceeded.
        boolean result = false;
        int selectCount = 0;
        // The loop dereferences mItems, which is null until setListData has run.
        for (ISelectable item : mItems) {
            if (item.isSelected()) {
                selectCount++;
            }
        }

        // With 101 selected, a toast is shown and the checkbox and text stay unchanged. With 100
        // or fewer, they update and true is returned.
        if (selectCount > 100) {
            // 选中的数据超过上限
            String text = getContext().getString(R.string.im_remind_toast_selection_exceeded, 100);
            ToastUtils.toast(getContext(), text);
        } else {
            if (selectCount == mItems.size()) {
                // 选中的item为全部提醒，则勾选上全选按钮
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
            }
            setDeleteText(selectCount);
            result = true;
        }
        return result;
    }

    /**
     * 设置删除按钮的文字
     * @param pSelectCount 删除的数量
     */
    public void setDeleteText(int pSelectCount) {
        String text = getContext().getString(R.string.im_remind_menu_delete);
        // For example, 3 selected shows the delete string followed by "(3)".
        text += "(" + pSelectCount + ")";
        mTvDelete.setText(text);
    }

    /**
     * 对全选的checkbox设置选中监听器
     * @param pListener 监听器实体
     */
    public void setCheckAllChangedListener(OnClickListener pListener) {
        // This is a click listener, so it fires on user taps and not when setChecked or
        // onSelectionChanged tick the box in code.
        mCbSelectAll.setOnClickListener(pListener);
    }

    /**
     * 查询是否全选
     * @return true: 如果全部被选中; false: 没有全选
     */
    public boolean isAllChecked() {
        // Reads the checkbox, which onSelectionChanged, setChecked and setOperatable also set.
        return mCbSelectAll.isChecked();
    }

    /**
     * 设置删除按钮的点击事件处理句柄
     * @param pDeleteListener 删除事件监听器
     */
    public void setDeleteListener(OnClickListener pDeleteListener) {
        mTvDelete.setOnClickListener(pDeleteListener);
    }

    /**
     * 设置全选框的勾选情况
     * @param pChecked true为勾选
     */
    public void setChecked(boolean pChecked) {
        // Changes only the box, not the items' selection or the count text.
        mCbSelectAll.setChecked(pChecked);
    }
}
