/*
 * Lays out rows vertically and manages their check state itself instead of using a platform
 * RadioGroup. Each added row gets one click listener. Depending on mMultiSelectEnabled, that
 * listener either checks the tapped row and unchecks the others, or flips the tapped row alone.
 * Each change to checked notifies the OnRadioCheckedListener with the row's item. Callers add
 * rows, optionally call enableMultiSelect and setCheckedListener, and then read the result through
 * getCheckButton or getCheckButtons.
 */
package com.nd.android.im.remindview.view.radio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.view.RemindMethodItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RadioGroupView
 *
 */
public class CustomRadioGroupView<T> extends LinearLayout {
    /**
     * Rows in the order they were added; this order decides which row getCheckButton finds first.
     */
    private final List<IRadioButton<T>> mRadioButtons = new ArrayList<>();
    private OnRadioCheckedListener<T>   mCheckedListener;
    /**
     * Read on each click, so enableMultiSelect affects later clicks without re-adding rows.
     */
    private boolean                     mMultiSelectEnabled = false;

    public CustomRadioGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomRadioGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CustomRadioGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * A null button is ignored. The inner RadioButton is not clickable, so a tap on it reaches the
     * row, whose listener selects it. Check state is driven only by this class.
     */
    public void addRadio(IRadioButton<T> pButton) {
        if (pButton == null) {
            return;
        }
        final CustomRadioButtonView<T> view = pButton.getView();
        addView(view);
        mRadioButtons.add(pButton);

        //点击监听
        OnClickListener clickListener = new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View pView) {
                if (mMultiSelectEnabled) {
                    onMultiSelected(view);
                } else {
                    onSingleSelected(view);
                }
            }
        };
        RadioButton radioButton = view.getRadioButton();
        radioButton.setOnClickListener(clickListener);
        // Set after setOnClickListener, which would otherwise leave the button clickable.
        radioButton.setClickable(false);
        view.setOnClickListener(clickListener);
    }

    /**
     * Walks every row, so the listener fires for the tapped row even if it was already checked,
     * and never for rows that are being unchecked.
     */
    private void onSingleSelected(View pView) {
        for (IRadioButton<T> tiRadioButton : mRadioButtons) {
            CustomRadioButtonView<T> rb = tiRadioButton.getView();
            if (pView != rb) {
                setButtonChecked(rb, false);
            } else {
                setButtonChecked(rb, true);
            }
        }
    }

    /**
     * Toggles the row: a checked row becomes unchecked with no callback, and an unchecked row
     * becomes checked and reports its item.
     */
    private void onMultiSelected(CustomRadioButtonView<T> pView) {
        boolean b = pView.getRadioButton().isChecked();
        setButtonChecked(pView, !b);
    }

    private void setButtonChecked(CustomRadioButtonView<T> pView, boolean pChecked) {
        pView.getRadioButton().setChecked(pChecked);
        // Only a change to checked is reported; unchecking stays silent.
        if (mCheckedListener != null && (pChecked)) {
            mCheckedListener.onRadioChecked(pView.getItem());
        }
    }

    /**
     * 为列表设置数据
     */
    public void setData(RemindSettingBean pData) {
        // Only rows that are RemindMethodItemView receive the bean; other row types are skipped.
        for (IRadioButton<T> radioButton : mRadioButtons) {
            if (radioButton instanceof RemindMethodItemView) {
                RemindMethodItemView methodItemView = (RemindMethodItemView) radioButton;
                methodItemView.setData(pData);
            }
        }
    }

    /**
     * 设置开启多选模式
     */
    public void enableMultiSelect() {
        mMultiSelectEnabled = true;
    }

    /**
     * 设置选中的元素
     */
    public void setCheckedItem(T pItem) {
        // Compares each row's item with equals, so every row must have an item set. In
        // multi-select mode this toggles, so calling it for an already checked item unchecks it.
        // Stops at the first match.
        for (IRadioButton<T> radioButton : mRadioButtons) {
            CustomRadioButtonView<T> rb = radioButton.getView();
            if (rb.getItem().equals(pItem)) {
                if (mMultiSelectEnabled) {
                    onMultiSelected(rb);
                } else {
                    onSingleSelected(rb);
                }
                break;
            }
        }
    }

    /**
     * 获取被选中的按钮
     */
    public CustomRadioButtonView<T> getCheckButton() {
        for (IRadioButton<T> radioButton : mRadioButtons) {
            RadioButton rb = radioButton.getRadioButton();
            if (rb.isChecked()) {
                return radioButton.getView();
            }
        }
        // With nothing checked, this falls back to the first row added; with no rows at all,
        // get(0) throws IndexOutOfBoundsException.
        return mRadioButtons.get(0).getView();
    }

    /**
     * 获取被选中的所有按钮
     */
    public List<CustomRadioButtonView<T>> getCheckButtons() {
        // Empty when nothing is checked; the order follows mRadioButtons.
        List<CustomRadioButtonView<T>> list = new ArrayList<>();
        for (IRadioButton<T> radioButton : mRadioButtons) {
            RadioButton rb = radioButton.getRadioButton();
            if (rb.isChecked()) {
                list.add(radioButton.getView());
            }
        }
        return list;
    }

    /**
     * 设置全部是否可编辑
     */
    public void setEditable(boolean pEditable) {
        for (IRadioButton<T> radioButton : mRadioButtons) {
            // Both the button and its row are changed, because the row carries the click listener.
            radioButton.getRadioButton().setEnabled(pEditable);
            radioButton.getView().setEnabled(pEditable);
        }
    }

    /**
     * 取消全部选中
     */
    public void unSelectAll() {
        for (IRadioButton<T> radioButton : mRadioButtons) {
            // Goes through setButtonChecked with false, so no listener call is made.
            setButtonChecked(radioButton.getView(), false);
        }
    }

    /**
     * 设置点击监听
     */
    public void setCheckedListener(OnRadioCheckedListener<T> pCheckedListener) {
        mCheckedListener = pCheckedListener;
    }

    public interface IRadioButton<T> {
        @NonNull
        CustomRadioButtonView<T> getView();

        @NonNull
        RadioButton getRadioButton();
    }

    public List<CustomRadioButtonView<T>> getRadioButtons() {
        List<CustomRadioButtonView<T>> list = new ArrayList<>();
        for (IRadioButton<T> radioButton: mRadioButtons) {
            list.add(radioButton.getView());
        }
        return list;
    }
}
