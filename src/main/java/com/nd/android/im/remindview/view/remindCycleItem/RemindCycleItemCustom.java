/*
 * A cycle-list row whose taps open a weekday-picking dialog instead of selecting the row directly.
 * setItem must first be given a CycleItemCustom, which seeds the chosen weekdays and the content
 * line, and setListener supplies the receiver of the confirmed cycle. On confirm, the picked days
 * become a daily cycle, a weekly cycle or this custom item. onCycleItemChanged clears the picks
 * when another cycle is chosen.
 */
package com.nd.android.im.remindview.view.remindCycleItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.remindItem.OnCycleSelectListener;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemCustom;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemFactory;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.utils.DialogUtils;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.im.remindview.view.SelectWeekView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.List;

/**
 * 重复周期列表中的自定义项
 * 它会弹出一个对话框配合选择周期
 *
 */
public class RemindCycleItemCustom extends RemindCycleItemBase {

    private OnCycleSelectListener mListener;
    private MaterialDialog mDialog;
    private SelectWeekView mSelectWeekView;
    private List<Integer> mSelectedWeekdays;
    private CycleItemCustom mCustom;
    /**
     * The only listener this row accepts; see setOnClickListener.
     */
    private android.view.View.OnClickListener mClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            showCustomDialog();
        }
    };

    public RemindCycleItemCustom(Context context) {
        super(context);
        setOnClickListener(mClickListener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        //禁止设置点击事件
        if (l == mClickListener) {
            super.setOnClickListener(l);
            mRadioButton.setOnClickListener(l);
        }
    }

    private void showCustomDialog() {
        // The picker and the dialog are each built once and reused. mSelectedWeekdays seeds the
        // picker only when it is first created, so later openings show the last ticks, even after
        // a cancel, until onCycleItemChanged resets them.
        if (mSelectWeekView == null) {
            mSelectWeekView = new SelectWeekView(getContext());
            mSelectWeekView.setSelectWeekdays(mSelectedWeekdays);
        }
        if (mDialog == null) {
            createDialog();
        }
        mDialog.show();
    }

    private void createDialog() {
        mDialog = DialogUtils.showDialog(getContext(),  R.string.im_remind_dialog_hint_custom, mSelectWeekView, new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Cancel button: closes the dialog without changing the selection.
                dialog.dismiss();
            }
        }, new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
                // Confirm button: reads the ticked days from the picker and decides which cycle
                // they form.
                mSelectedWeekdays = mSelectWeekView.getSelectWeekdays();
                int size = mSelectedWeekdays.size();
                // Nothing ticked: only a toast is shown and the previous cycle stays.
                if (size == 0) {
                    ToastUtils.toast(getContext(), R.string.im_remind_toast_select_none);
                } else if (size == 7) {
                    setContent("");
                    mListener.onCycleSelect(CycleItemFactory.getCycleItem("day"));
                } else {
                    // A single ticked day is compared with Calendar.DAY_OF_WEEK (1 for Sunday to 7
                    // for Saturday). If it equals today, the plain weekly cycle is reported. For
                    // example, ticking only Monday on a Monday gives week, while on a Tuesday it
                    // gives this custom item.
                    if (size == 1) {
                        int day = mSelectedWeekdays.get(0);
                        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                        if (day == nowDay) {
                            setContent("");
                            mListener.onCycleSelect(CycleItemFactory.getCycleItem("week"));
                            return;
                        }
                    }
                    // Otherwise the days are stored in the custom item, its text is shown and the
                    // item itself is reported; mListener must be set before any confirm.
                    mCustom.setWeekdays(mSelectedWeekdays);
                    setContent(mItem.getContent(getContext()));
                    mListener.onCycleSelect(mItem);
                }
            }
        });
    }

    @Override
    public void setItem(ICycleItem pItem) {
        super.setItem(pItem);
        // Any ICycleItem other than CycleItemCustom makes this cast throw.
        mCustom = (CycleItemCustom) pItem;
        mSelectedWeekdays = mCustom.getWeek();
        setContent(mCustom.getContent(getContext()));
    }

    public void setListener(OnCycleSelectListener pListener) {
        mListener = pListener;
    }

    /**
     * 重复周期改变时，不会调用选中该项时的事件
     * 但是需要清除该项目中的所有数据
     */
    public void onCycleItemChanged(ICycleItem pItem) {
        // Compared by reference, so choosing this same item again keeps its days. setItem must
        // have run first, since mSelectedWeekdays comes from it.
        if (pItem != mItem) {
            setContent("");
            mSelectedWeekdays.clear();
            if (mSelectWeekView != null) {
                mSelectWeekView.setSelectWeekdays(mSelectedWeekdays);
            }
        }
    }
}
