/*
 * Lets the user pick how long a repeating reminder keeps repeating, choosing from the items that
 * DurationFactory supplies. The constructor attaches one shared selection listener to every item
 * and remembers the item flagged as default. Clicking the row builds a MaterialDialog that lists
 * the items; the dialog is built once and reused after that. A selection dismisses the dialog and
 * updates both the shown text and mCurrent, which getEndTime reads. setData shows the item that
 * matches the bean and hides the row when the bean has no cycle. bindParam writes nothing into the
 * bean, so callers read the choice through getEndTime.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.CycleItemNone;
import com.nd.android.im.remindview.remindItem.durationItem.DurationFactory;
import com.nd.android.im.remindview.remindItem.durationItem.IDurationItem;
import com.nd.android.im.remindview.remindItem.durationItem.OnDurationSelectListener;
import com.nd.android.im.remindview.view.RemindDurationItemView;
import com.nd.app.factory.zjyx.R;

import java.util.List;

public class RemindSettingItem_Duration extends RemindSettingItemBase {
    private MaterialDialog mDialog;
    private List<IDurationItem> mDurationItems;
    /**
     * If several items report isDefault, the last one in list order wins.
     */
    private IDurationItem mDefault;
    /**
     * A selection takes effect here as soon as an item reports it, before the dialog's confirm
     * button is pressed.
     */
    private OnDurationSelectListener mDurationSelectListener = new OnDurationSelectListener() {
        @Override
        public void onDurationSelected(IDurationItem pItem) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            RemindSettingItem_Duration.this.setContent(pItem);
        }
    };
    private RemindSettingBean mBean;
    /**
     * The item currently shown, or null while the row is disabled; getEndTime returns 0 in that
     * case.
     */
    private IDurationItem mCurrent;

    public RemindSettingItem_Duration(final Context pContext) {
        super(pContext);
        mDurationItems = DurationFactory.getDurationItems();
        for (IDurationItem durationItem : mDurationItems) {
            if (durationItem.isDefault()) {
                mDefault = durationItem;
            }
            durationItem.setOnDurationSelectListener(mDurationSelectListener);
        }
        mView.setLabel(R.string.im_remind_view_cycle_duration);
        // Placeholder text shown until setData or a selection puts an item's content in its place.
        mView.setContent(pContext.getString(R.string.im_remind_view_cycle_forever));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // The dialog and its item views are created on the first click only; later clicks
                // show the same dialog.
                if (mDialog == null) {
                    LinearLayout container = new LinearLayout(pContext);
                    container.setOrientation(LinearLayout.VERTICAL);
                    for (IDurationItem item : mDurationItems) {
                        RemindDurationItemView view = new RemindDurationItemView(pContext);
                        view.setDuration(item);
                        container.addView(view);
                    }
                    // Only the negative button gets a handler. Picks are applied through
                    // mDurationSelectListener, which also dismisses the dialog.
                    mDialog = new MaterialDialog.Builder(pContext)
                            .title(R.string.im_remind_view_cycle_duration)
                            .customView(container, false)
                            .positiveText(R.string.im_remind_dialog_confirm)
                            .negativeText(R.string.im_remind_dialog_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build();
                }
                mDialog.show();
            }
        });
    }

    @Override
    public void setData(@NonNull RemindSettingBean pBean) {
        mBean = pBean;
        // Every item that is valid for the bean is applied in turn, so if several match, the last
        // one in list order is what stays shown.
        for (IDurationItem item : mDurationItems) {
            boolean validForData = item.validForData(mBean);
            if (validForData) {
                setContent(item);
            }
        }
        // A bean whose cycle is CycleItemNone hides the row and clears mCurrent, so getEndTime
        // then returns 0.
        if (pBean.getCycleItem() instanceof CycleItemNone) {
            setEnable(false);
        }
    }

    public void setEnable(boolean pEnable) {
        getView().setEnabled(pEnable);
        // Disabling removes the row from the layout with GONE; it does not just grey it out.
        getView().setVisibility(pEnable ? View.VISIBLE : View.GONE);
        if (!pEnable) {
            mView.setContent("");
            mCurrent = null;
        } else {
            // Re-enabling resets the row to the default item instead of restoring the previous
            // pick.
            setContent(mDefault);
        }
    }

    private void setContent(IDurationItem pItem) {
        mView.setContent(pItem.getContent(mView.getContext()));
        mCurrent = pItem;
    }

    @Override
    public boolean bindParam() {
        // Nothing is written to the bean here; the chosen end time is only available through
        // getEndTime.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IDurationItem item : mDurationItems) {
            // Detaches this row's listener from every item so that later selections no longer
            // reach it.
            item.setOnDurationSelectListener(null);
        }
    }

    public long getEndTime() {
        // Returns 0 when no item is current, for example after setEnable(false).
        return mCurrent != null ? mCurrent.getEndTime() : 0;
    }
}
