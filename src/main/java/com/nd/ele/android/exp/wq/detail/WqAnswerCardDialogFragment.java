/*
 * Shows the answer card as a frameless full-screen dialog that slides in, with one cell per
 * question and the current question highlighted. showDialog stores the total and the current index
 * in the fragment arguments under the keys read back by the @Restore fields. afterCreate then
 * calls initViews, which wires the header's back view and fills the grid with an
 * AnswerCardAdapter. Tapping a cell posts "ele.exp.core.CHANGE_QUIZ_POSITION" with the cell's
 * 0-based index and dismisses the dialog. WqDetailContainerFragment listens for that event name.
 */
package com.nd.ele.android.exp.wq.detail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class WqAnswerCardDialogFragment extends BaseWqDialogFragment {
    private static final String TAG = WqAnswerCardDialogFragment.class.getSimpleName();
    private static final String TOTAL = "total";
    private static final String CURRENT = "current";
    @Restore(TOTAL)
    private int mTotal;
    @Restore(CURRENT)
    private int mCurrentIndex;
    private ExpComSkinHeader mHeader;
    private StickyGridHeadersGridView mGridView;

    public WqAnswerCardDialogFragment() {
    }

    /**
     * The dialog is built inside an IDialogBuilder and handed to
     * DialogUtils.safeShowDialogFragment under TAG, so the fragment and its arguments exist only
     * when that helper calls build.
     */
    public static void showDialog(FragmentManager fm, final int currentPosition, final int total) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new WqAnswerCardDialogFragment())
                        .putInt(TOTAL, total)
                        .putInt(CURRENT, currentPosition)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_answer_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the frameless
        // full-screen look to apply.
        setStyle(STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComRight;
    }

    private void initViews() {
        mHeader = findView(R.id.sh_header);
        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));

        mGridView = findView(R.id.gv_answer_card);

        mGridView.setAdapter(new AnswerCardAdapter(getContext(), mCurrentIndex, mTotal,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the Integer that AnswerCardAdapter stores, so the unboxing
                        // cast yields the 0-based question index.
                        int position = (int) v.getTag();
                        handleItemClick(position);
                    }
                }));

    }

    private void handleItemClick(int position) {
        // The event name must match the @ReceiveEvents name in WqDetailContainerFragment, or the
        // tap changes nothing.
        EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", position);

        this.dismiss();
    }
}
