/*
 * Hosts a ViewPager that holds one WqDetailFragment page per loaded wrong question. Its header has
 * a back button and an "n/total" button that opens the answer card. The fragment acts as the view
 * for WqDetailContainerPresenter: afterCreate builds the views, wires the listeners and only then
 * creates and starts the presenter. The presenter drives the screen through showDetailFragment,
 * setCardView, setCurrentPage and the loading, progress and error callbacks. Page swipes and
 * answer-card taps both reach presenter.onCurrentWqChanged. Dragging past the last loaded page
 * asks the presenter for more, unless the loaded count already reaches the config total.
 * mCurrentIndex keeps the last index passed to setCardView and tells the answer card which cell to
 * highlight.
 */
package com.nd.ele.android.exp.wq.detail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.adapter.WqPagerAdapter;
import com.nd.ele.android.exp.wq.adapter.WqTabItem;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.detail.fragment.WqDetailFragment;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class WqDetailContainerFragment extends BaseWqFragment implements WqDetailContainerContract.View {

    /**
     * Created in afterCreate; the listeners and the event handler dereference it without a null
     * check.
     */
    private WqDetailContainerPresenter mPresenter;
    /**
     * Filled from the arguments written by newInstance under CONFIG.
     */
    @Restore(CONFIG)
    private WqDetailContainerConfig mWqDetailContainerConfig;

    private ViewPager mVpQuestionDetail;
    private TextView mBtnHeaderLeft;
    private TextView mBtnHeaderRight;

    private ProgressDialog mProgressDialog;
    private LoadingAndTipView mViewLoadingAndTip;
    private WqPagerAdapter mWqPagerAdapter;
    /**
     * The 0-based index most recently passed to setCardView, seeded from the config in
     * afterCreate.
     */
    private int mCurrentIndex;
    private static final String CONFIG = "config";

    public WqDetailContainerFragment() {
    }

    public static WqDetailContainerFragment newInstance(WqDetailContainerConfig wqDetailContainerConfig){
        WqDetailContainerFragment wqDetailContainerFragment = new WqDetailContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG,wqDetailContainerConfig);
        wqDetailContainerFragment.setArguments(bundle);
        return  wqDetailContainerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_activity_wq_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initViews();
        initEvents();

        mCurrentIndex = mWqDetailContainerConfig.getCurrentIndex();
        // The presenter is started only after initViews and initEvents, because its callbacks use
        // the pager adapter, the loading view and the header button.
        mPresenter = new WqDetailContainerPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mWqDetailContainerConfig);
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter is null if afterCreate never ran, so the check keeps onStop from failing.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initViews() {
        initHeaderViews();

        mVpQuestionDetail = findView(R.id.vp_question_detail);
        // Falls back to an empty list and a count of 0 when the config or its list is null, so the
        // adapter always gets a list.
        List<WrongQuestion> wrongQuestions = new ArrayList<>();
        int total = 0;
        if (mWqDetailContainerConfig != null){
            wrongQuestions = mWqDetailContainerConfig.getWrongQuestions();
            if (wrongQuestions != null){
                total = wrongQuestions.size();
            }
        }

        // The first pages come from the questions already passed in, before the presenter loads
        // anything.
        mWqPagerAdapter = new WqPagerAdapter(getContext(), getChildFragmentManager(),
                createTabItem(wrongQuestions, total));

        mVpQuestionDetail.setAdapter(mWqPagerAdapter);

        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

        // One progress dialog is created here and reused each time setProgressDialogVisible shows
        // it.
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_load_more));
    }

    private void initHeaderViews() {
        mBtnHeaderLeft = findView(R.id.btn_header_left);
        mBtnHeaderRight = findView(R.id.btn_header_right);
    }

    private void initEvents() {
        mBtnHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mVpQuestionDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Set when a drag starts and cleared when the pager starts settling, so at IDLE it
            // shows whether the drag ended with no settle in between.
            boolean dragging = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPresenter.onCurrentWqChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        dragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:

                        // Asks for more only when idle on the last loaded page after such a drag.
                        // For example, with 20 pages loaded and a total of 50, 20 < 50 calls
                        // loadMoreData. With 50 loaded and a total of 50, the no-more message is
                        // shown instead.
                        if (mVpQuestionDetail.getCurrentItem() == mWqPagerAdapter.getCount() - 1 && dragging) {

                            if (mWqPagerAdapter.getCount() >= mWqDetailContainerConfig.getTotal()) {
                                showMessage(R.string.ele_exp_wq_no_more_wrong_question);
                                return;
                            }

                            mPresenter.loadMoreData();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // SETTLING falls through to default, which only breaks.
                        dragging = false;

                    default:
                        break;
                }

            }
        });

        mBtnHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleAnswerCardClick();
            }
        });
    }

    /**
     * Builds one page per question. Each page's Bundle carries the question id, the component (an
     * empty string when there is no config), the count passed in and the user id. A null or empty
     * list gives no pages.
     */
    private List<WqTabItem> createTabItem(List<WrongQuestion> wrongQuestions, int total) {
        List<WqTabItem> list = new ArrayList<>();
        if (wrongQuestions == null || wrongQuestions.isEmpty()) {
            return list;
        }

        WqTabItem wrongQuestionDetailItem;

        for (WrongQuestion wrongQuestion : wrongQuestions) {
            Bundle bundle = new Bundle();
            bundle.putString("wrong_question_id", wrongQuestion.getWrongQuestionId());
            bundle.putString("component", mWqDetailContainerConfig == null ? "" : mWqDetailContainerConfig.getComponent());
            // This is the size of the loaded list, not the config total that the header shows.
            bundle.putInt("total", total);
            bundle.putString("user_id",mWqDetailContainerConfig.getUserId());

            wrongQuestionDetailItem = new WqTabItem
                    (R.string.ele_exp_wq_question_detail, WqDetailFragment.class, bundle);
            list.add(wrongQuestionDetailItem);
        }
        return list;
    }

    @Override
    public void showDetailFragment(List<WrongQuestion> data) {
        // Replaces every page with pages for the full list the presenter supplies, rather than
        // appending, and then notifies the pager so it redraws.
        mWqPagerAdapter.setTabItems(createTabItem(data, data == null ? 0 : data.size()));
        mWqPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setProgressDialogVisible(boolean active) {
        if (active) {

            // The same ProgressDialog instance is shown under ProgressDialog.TAG through the
            // safe-show helper, and dismiss hides it.
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                    new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return mProgressDialog;
                        }
                    }, ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showAnswerCard() {
        // Uses the config total, so the card has cells for questions that are not loaded yet, and
        // it highlights mCurrentIndex.
        WqAnswerCardDialogFragment.showDialog(getChildFragmentManager(), mCurrentIndex, mWqDetailContainerConfig.getTotal());
    }

    @Override
    public void setCardView(int currentIndex) {
        mCurrentIndex = currentIndex;
        if (mBtnHeaderRight != null) {
            // For example, currentIndex 4 and total 30 format the string with 5 and 30. The first
            // span colors everything after the one character "5", and the second colors just that
            // character, which assumes the text begins with the 1-based number.
            String info = AppContextUtil.getString(R.string.ele_exp_wq_current_position, currentIndex + 1, mWqDetailContainerConfig.getTotal());
            SpannableString ss = new SpannableString(info);

            ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color7)),
                    String.valueOf(currentIndex + 1).length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_wq_cur_position)),
                    0, String.valueOf(currentIndex + 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBtnHeaderRight.setText(ss);
            // Gives accessibility services the same 1-based position and the total as plain text.
            mBtnHeaderRight.setContentDescription(getString
                    (R.string.ele_exp_core_title_question_index_answer_card,
                            String.valueOf(currentIndex + 1),
                            String.valueOf(mWqDetailContainerConfig.getTotal())));

        }
    }

    @Override
    public void setCurrentPage(int currentPage) {
        if (mVpQuestionDetail != null) {
            // Scrolls smoothly. When the page actually changes, the ViewPager calls
            // onPageSelected, which reports the new position back to the presenter.
            mVpQuestionDetail.setCurrentItem(currentPage, true);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable t) {
        // Retry restarts the whole load by calling start on the same presenter.
        mViewLoadingAndTip.showFail(t, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * Receives the 0-based position that WqAnswerCardDialogFragment posts under the same event
     * name.
     */
    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        mPresenter.onCurrentWqChanged(position);
    }

}
