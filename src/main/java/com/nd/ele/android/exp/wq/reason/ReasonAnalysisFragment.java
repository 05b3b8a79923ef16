/*
 * Shows the wrong-reason pie chart for a filtered set of wrong questions and acts as the View for
 * ReasonAnalysisPresenter. Filter values arrive as fragment arguments built by newInstance.
 * afterCreate first binds the views, then turns the filters into a WrongQuestionStatParam and
 * starts the presenter. The presenter calls back setLoadingIndicator, setEmptyViewVisible,
 * showReasonPieChart, showHint and showErrorIndicator, which draw into the pie chart, the two hint
 * texts and the shared loading-and-tip view.
 */
package com.nd.ele.android.exp.wq.reason;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.widget.PieChartView;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题统计之错因页面
 *
 */
public class ReasonAnalysisFragment extends BaseWqFragment implements ReasonAnalysisContract.View {

    private static final String TAG = ReasonAnalysisFragment.class.getName();

    private static final String ID_PARAM = "idParam";
    private static final String QUESTION_TYPE_TAGS = "questionTypeTags";
    private static final String WRONG_REASON_TAGS = "wrongReasonTags";
    private static final String IS_MASTERED = "isMastered";
    private static final String IS_MARK_KEY = "isMarkKey";
    private static final String CHAPTER_TAG_PARAM = "chapter_tag_param";
    public static final String USER_ID = "user_id";
    private static final String TITLE = "title";
    @Restore(ID_PARAM)
    private ArrayList<TagParam> mIdParam;
    @Restore(QUESTION_TYPE_TAGS)
    private ArrayList<TagParam> mQuestionTypeParam;
    @Restore(WRONG_REASON_TAGS)
    private ArrayList<TagParam> mWrongReasonParam;
    @Restore(IS_MASTERED)
    private TagParam mMasterParam;
    @Restore(IS_MARK_KEY)
    private TagParam mMarkKeyParam;
    @Restore(CHAPTER_TAG_PARAM)
    private TagParam mChapterParam;
    @Restore(USER_ID)
    private String mUserId;
    @Restore(TITLE)
    private String mTitle;

    private ReasonAnalysisPresenter mPresenter;


    private PieChartView mPieChartView;
    private TextView mTvHint1;
    private TextView mTvWrongReasonMost;
    private LoadingAndTipView mViewLoadingAndTip;

    public ReasonAnalysisFragment(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores every value in the arguments bundle under the keys above, keeping nulls as null.
     * createWrongQuestionStatParam later treats null tag params as missing values rather than
     * failing.
     */
    public static ReasonAnalysisFragment newInstance(ArrayList<TagParam> idParam,
                                                     ArrayList<TagParam> questionParam,
                                                     ArrayList<TagParam> reasonPram,
                                                     TagParam masterParam, TagParam markKeyParam,
                                                     TagParam chapterParam, String title, String userId){
        ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ID_PARAM, idParam);
        bundle.putParcelableArrayList(QUESTION_TYPE_TAGS, questionParam);
        bundle.putParcelableArrayList(WRONG_REASON_TAGS, reasonPram);
        bundle.putSerializable(IS_MASTERED, masterParam);
        bundle.putSerializable(IS_MARK_KEY, markKeyParam);
        bundle.putSerializable(CHAPTER_TAG_PARAM, chapterParam);
        bundle.putString(TITLE, title);
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_reason;
    }

    /**
     * initViews must run before initPresenter, because start immediately calls
     * setLoadingIndicator, which uses mViewLoadingAndTip and would otherwise hit a null field.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        initPresenter();
    }

    private void initViews(){
        ExpComSimpleHeader header = (ExpComSimpleHeader) findView(R.id.esh_header);
        header.setCenterText(getString(R.string.ele_exp_wq_title_reason));
        header.bindBackAction(getActivity());
        mPieChartView = (PieChartView) findView(R.id.pcv_reason);
        mPieChartView.setCenterTitle(mTitle);
        mTvHint1 = (TextView) findView(R.id.tv_hint1);
        mTvWrongReasonMost = (TextView) findView(R.id.tv_wrong_reason_most);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter(){
        mPresenter = new ReasonAnalysisPresenter(getDataLayer(), createWrongQuestionStatParam(), this);
        mPresenter.start();
    }

    /**
     * Builds the query from the restored fields. The mastered and mark-key flags stay null when
     * their tag is missing. Otherwise Boolean.valueOf gives true only for the text "true" in any
     * letter case, so a value of "1" yields false.
     */
    private WrongQuestionStatParam createWrongQuestionStatParam(){
        Boolean isMastered = null;
        Boolean isMarkKey = null;
        if(mMasterParam != null){
            isMastered = Boolean.valueOf(mMasterParam.getValue());
        }
        if(mMarkKeyParam != null){
            isMarkKey = Boolean.valueOf(mMarkKeyParam.getValue());
        }

        // Id tags and the chapter tag are merged into one question-tag list, which is never null
        // and is empty when both are missing.
        List<TagParam> questionTags = new ArrayList<>();
        if(mIdParam != null){
            questionTags.addAll(mIdParam);
        }
        if(mChapterParam != null){
            questionTags.add(mChapterParam);
        }

        // Question types are converted to integers, while wrong-reason tags are passed through
        // unchanged.
        WrongQuestionStatParam wrongQuestionStatParam = new WrongQuestionStatParam(mUserId, isMastered,
                isMarkKey, getQuestionTypes(mQuestionTypeParam), mWrongReasonParam, questionTags);
        return wrongQuestionStatParam;
    }

    /**
     * Returns null for a null or empty list, not an empty list. Values that do not parse as
     * integers are logged and skipped, so ["1","x","3"] gives [1, 3], and a list of only bad
     * values gives an empty list.
     */
    private List<Integer> getQuestionTypes(List<TagParam> tagParams){
        List<Integer> questionTypes = null;
        if (tagParams != null && !tagParams.isEmpty()) {
            questionTypes = new ArrayList<>(tagParams.size());
            for(TagParam tagParam : tagParams){
                try{
                    questionTypes.add(Integer.valueOf(tagParam.getValue()));
                }catch (NumberFormatException e){
                    ExpLog.e(TAG, e.toString());
                }
            }
        }
        return questionTypes;
    }

    @Override
    public void showReasonPieChart(List<PieData> pieDatas) {
        mPieChartView.setPieDataList(pieDatas);
    }

    @Override
    public void showHint(String percent, String reason) {
        // percent is inserted into the first hint string resource, and reason is shown as is in
        // the second text.
        mTvHint1.setText(getString(R.string.ele_exp_wq_reason_hint1, percent));
        mTvWrongReasonMost.setText(reason);
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if(showLoading){
            mViewLoadingAndTip.showLoadingView();
        }else{
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    /**
     * The retry listener restarts the whole load through start, which shows the loading view again
     * before requesting data.
     */
    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                if(mPresenter != null){
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * Hiding the empty state reuses dismissLoadingView, the same call used when loading ends.
     */
    @Override
    public void setEmptyViewVisible(boolean empty) {
        if(empty){
            mViewLoadingAndTip.showEmpty();
        }else{
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }
}
