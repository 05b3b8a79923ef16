/*
 * Full-screen dialog that hosts the answer card. showDialog packs the current position, the
 * animation flag and the submit-button flag into fragment arguments, which the @Restore fields
 * read back. afterCreate takes the shared ProblemContext from ExpCacheManager and dismisses at
 * once if it is null; otherwise it sets the header title by problem type, embeds
 * AnswerCardFragment and logs a view event. The dialog closes from the header's left view or from
 * a bus event.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 答题卡
 */
public class AnswerCardDialogFragment extends BaseCoreDialogFragment {

    private static final String TAG = "AnswerCardDialogFragment";

    private static final String SHOW_ANIM = "show_anim";
    private static final String DISMISS_SUBMIT_PAPER_BTN = "dismiss_submit_paper_btn";

    private ExpComSkinHeader mShHeader;

    /**
     * This key literal must match the one passed to putInt in showDialog.
     */
    @Restore("quiz_current_position")
    private int mCurrentPosition;

    @Restore(SHOW_ANIM)
    private boolean mShowAnim;

    @Restore(DISMISS_SUBMIT_PAPER_BTN)
    private boolean mDismissSubmitPaperBtn;

    private ProblemContext mProblemContext;

    /**
     * Always shows with animation, and its boolean is passed on as the dismissSubmitPaperBtn flag.
     */
    public static void showDialog(FragmentManager fm, int currentPosition, boolean showSubmitPaperBtn) {
        showDialog(fm, currentPosition, true, showSubmitPaperBtn);
    }

    public static void showDialog(FragmentManager fm, final int currentPosition, final boolean showAnim, final boolean dismissSubmitPaperBtn) {
        DialogUtils.safeShowDialogFragment(fm,
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        // The fragment is built inside the builder callback, so argument values
                        // are fixed when showDialog is called.
                        return (DialogFragment) FragmentBuilder
                                .create(new AnswerCardDialogFragment())
                                .putInt("quiz_current_position", currentPosition)
                                .putBoolean(SHOW_ANIM, showAnim)
                                .putBoolean(DISMISS_SUBMIT_PAPER_BTN, dismissSubmitPaperBtn)
                                .build();
                    }
                }, AnswerCardDialogFragment.TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        // initView and setupFragment both use mProblemContext, so they run only when it is
        // present.
        if (mProblemContext == null) {
            dismiss();
        } else {
            initView();
            setupFragment();
            ExamPlayerAnalyticsUtil.viewScantronView(ExpCacheManager.getInstance().getUserPaperAnswerId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getAnimStyle() {
        // Reads mShowAnim from the restored arguments to choose one of the two window animation
        // styles.
        return mShowAnim ? R.style.EleExpComRight : R.style.EleExpComNoAnim;
    }

    private void initView() {
        mShHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mShHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Problem types 17 to 20 all share the "all" title, and type 16 uses the "error" title.
        if (mProblemContext.getProblemType() == 17
                || mProblemContext.getProblemType() == 18
                || mProblemContext.getProblemType() == 19
                || mProblemContext.getProblemType() == 20) {
            mShHeader.setCenterText(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16) {
            mShHeader.setCenterText(R.string.ele_exp_core_card_tab_error);
        } else {
            mShHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));
        }
    }

    private void setupFragment() {
        // Passes the current position and the submit-button flag on to the child fragment that
        // shows the card.
        Fragment fragment = AnswerCardFragment.newInstance(mCurrentPosition, mDismissSubmitPaperBtn);
        ExamPlayerViewUtil.addFragment(getChildFragmentManager(), fragment, R.id.fl_container);
    }

    /**
     * Lets other components close the card by posting this named event.
     */
    @ReceiveEvents(name = "ele.exp.core.CLOSE_ANSWER_CARD_DIALOG")
    private void close() {
        dismiss();
    }
}
