/*
 * A bar entry that, on a tap, builds a fresh dialog with one view block per condition and reports
 * the new results when the user presses OK or Reset. The label's left icon shows whether any
 * condition has a result and is updated on each report. The blocks live only as long as one
 * dialog. They are created in showPanel, shared by the three dialog callbacks, and told to clean
 * up on dismissal.
 */
package com.nd.sdp.android.ele.common.ui.filter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.block.IBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter panel: a click opens the views of its conditions; "OK" takes the choices and tells the listeners the
 * results, "Reset" clears them.
 */
public class PanelFilterView extends AbsFilterView<AbsFilterCondition> {
    private String mOkButtonText;
    private TextView mLabel;
    /**
     * Both icon ids start at 0, which setCompoundDrawablesWithIntrinsicBounds treats as no
     * drawable until a setter supplies one.
     */
    private int mDrawableNormalResId;
    private int mDrawableCheckedResId;

    public PanelFilterView(Context context) {
        super(context);
        init();
    }

    public PanelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLabel = new TextView(getContext());
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap anywhere on the entry opens the panel, not only a tap on its label.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel();
            }
        });
    }

    /** The label of the panel's entry (the text beside its icon). */
    public void setText(String text) {
        mLabel.setText(text);
    }

    /** The entry's icon while no filter is chosen. */
    public void setDrawableNormalResId(int resId) {
        mDrawableNormalResId = resId;
        refreshIcon();
    }

    /** The entry's icon while a filter is chosen. */
    public void setDrawableCheckedResId(int resId) {
        mDrawableCheckedResId = resId;
        refreshIcon();
    }

    private void refreshIcon() {
        // The checked icon shows once any condition yields a result. For example, a range
        // condition with only a maximum set already counts as chosen.
        int resId = getResults().isEmpty() ? mDrawableNormalResId : mDrawableCheckedResId;
        mLabel.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    protected void notifyFilterChanged() {
        // The icon is refreshed on every report, including the one after Reset, before the
        // listeners run.
        refreshIcon();
        super.notifyFilterChanged();
    }

    /** Text of the panel's confirm button (default: the library's own). */
    public void setDialogOkBtnText(String text) {
        mOkButtonText = text;
    }

    private void showPanel() {
        final List<IBlock> blocks = new ArrayList<>();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Index i becomes the block's id. A condition whose block is not a View is skipped, so it
        // is neither shown nor written back on OK.
        for (int i = 0; i < mConditionList.size(); i++) {
            AbsFilterCondition condition = mConditionList.get(i);
            IBlock block = condition.onCreateView(getContext());
            if (block instanceof View) {
                block.onBindData(i, condition);
                blocks.add(block);
                content.addView((View) block);
            }
        }
        // The ScrollView lets a long list of conditions scroll inside the dialog.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        new AlertDialog.Builder(getContext())
                .setView(scrollView)
                .setPositiveButton(mOkButtonText != null ? mOkButtonText : getContext().getString(R.string.ele_filter_panel_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every block is checked before any writes back, so one illegal block
                        // leaves all conditions unchanged. The dialog still closes, because
                        // AlertDialog buttons dismiss it after this handler returns.
                        for (IBlock block : blocks) {
                            if (!block.onCheckLegal()) {
                                return;
                            }
                        }
                        for (IBlock block : blocks) {
                            block.onClickOK();
                        }
                        // Listeners are told even when no block changed anything, since the return
                        // values of onClickOK are not used.
                        notifyFilterChanged();
                    }
                })
                .setNeutralButton(R.string.ele_filter_panel_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset clears both the boxes and the conditions and reports at once,
                        // without waiting for OK.
                        for (IBlock block : blocks) {
                            block.onClickReset();
                        }
                        notifyFilterChanged();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This runs on any dismissal (OK, Reset or cancel), so the blocks are
                        // released however the dialog closes.
                        for (IBlock block : blocks) {
                            block.onDestroy();
                        }
                    }
                })
                .show();
    }
}
