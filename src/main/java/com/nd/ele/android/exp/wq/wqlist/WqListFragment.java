/*
 * Shows the wrong-question list of the current user, or of the user named by the user id argument,
 * and connects it to a WqListContract presenter. afterCreate finds the views, attaches listeners
 * and, if no tag params were passed, builds them from the subject or course stat. It then creates
 * the presenter with the current filter and sort state and starts it. User actions (sort tabs,
 * pull-to-refresh, load-more, filter, catalogue, material choice, redo, similar, item click) go to
 * the presenter, which calls back through the View methods to replace or append items, switch
 * loading, empty and error states, and launch other screens. Filter and catalogue choices arrive
 * as bus events; the fragment keeps its own copy of each condition and pushes it to the presenter
 * before reloading.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.catalogue.WqCatalogueDialog;
import com.nd.ele.android.exp.wq.detail.WqDetailContainerActivity;
import com.nd.ele.android.exp.wq.filter.WqFilterDialog;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.ele.android.exp.wq.widget.TeachingMaterialPopWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题list展示页面
 */
public class WqListFragment extends BaseWqFragment implements WqListContract.View {

    /**
     * Argument key for the user whose list is shown; an empty or missing value means the list
     * belongs to the current user (see isShowSelf).
     */
    public static final String USER_ID = "user_id";

    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String TAG_STAT = "tag_stat";
    private static final String COMPONENT_NAME = "component_name";
    private static final String TAG_PARAM = "tag_param";

    /**
     * Internal sort type names, mapped to server sort fields only in getSortParams.
     */
    private static final String SORT_BY_TIME = "sortByTime";
    private static final String SORT_BY_COUNT = "sortByCount";
    private static final String SORT_BY_COMPREHENSIVE = "sortByComprehensive";

    @Restore(TITLE_NAME)
    private String mTitleName;
    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;
    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;
    @Restore(COMPONENT_NAME)
    private Component mComponent;
    @Restore(TAG_PARAM)
    private ArrayList<TagParam> mTagParams;
    @Restore(USER_ID)
    private String mUserId;

    private WqListContract.Presenter mPresenter;

    /**
     * Starts as comprehensive but is overwritten with SORT_BY_TIME in initSortViews, which runs
     * before the presenter is built, so the presenter's first sort is update_time only.
     */
    private String mSortType = SORT_BY_COMPREHENSIVE;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayoutPlus;
    private LoadingAndTipView mViewLoadingAndTip;
    private Button mBtnHeaderLeft;
    private TextView mTvHeaderCenter;
    private Button mBtnHeaderChart;
    private Button mBtnHeaderFilter;
    private TextView mTvSortLatest;
    private TextView mTvSortMost;
    private ImageView mIvSortLatest;
    private ImageView mIvSortMost;
    private LinearLayout mLlSortLatest;
    private LinearLayout mLlSortMost;
    private RecyclerView mRvQuestions;
    private RelativeLayout mRlMaterial;
    private TextView mTvMaterialName;
    private ImageView mIvArrowDown;
    private LinearLayout mLlBottomBar;
    private FrameLayout mFlCatalogue;
    private FrameLayout mFlSimilar;
    private FrameLayout mFlRedo;
    private WrongQuestionsIntermediary mWrongQuestionsIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private View mVShade;
    /** 教材切换popupwindow */
    private TeachingMaterialPopWindow mTeachingMaterialPopWindow;
    /** 生成试卷dialog */
    private ProgressDialog mProgressDialog;

    /** 是否掌握标签条件 */
    private Boolean mIsMastered = false;
    /** 是否重点标签条件 */
    private Boolean mIsMarkKey;
    /** 题型标签条件 List */
    private ArrayList<TagStat> mSelectedQuestionTypeTags = new ArrayList<>();
    /** 错因类型标签条件 List */
    private ArrayList<TagStat> mSelectedWrongReasonTags = new ArrayList<>();
    /** 章节标签条件 */
    private TagParam mChapterParam;
    /** 开始时间 */
    private String mStartTime;
    /** 结束时间 */
    private String mEndTime;

    public WqListFragment() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only references the
        // Hack class, and the same block recurs in the anonymous classes below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every parameter may be null; afterCreate falls back in order from tagParams to
     * subjectTagStat to courseTagStat, and a null userId means the current user's own list.
     */
    public static WqListFragment newInstance(String titleName,
                                             SubjectTagStat subjectTagStat,
                                             TagStat courseTagStat,
                                             Component component,
                                             ArrayList<TagParam> tagParams,
                                             String userId) {
        return FragmentBuilder
                .create(new WqListFragment())
                .putString(TITLE_NAME,
                        titleName)
                .putSerializable(SUBJECT_TAG_STAT,
                        subjectTagStat)
                .putSerializable(TAG_STAT, courseTagStat)
                .putSerializable(COMPONENT_NAME, component)
                .putSerializable(TAG_PARAM, tagParams)
                .putString(USER_ID, userId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initViews must run before initEvents, because initEvents attaches listeners to the views
        // that initViews looks up.
        super.afterCreate(savedInstanceState);

        initViews();

        initEvents();

        // One ProgressDialog instance is built here and reused by every showProgressDialog call,
        // for both showing and dismissing.
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_creating_question));

        // Tag params passed in by the caller win; otherwise they are derived here. Example: a
        // subject stat with material tags [A, B] gives [subject tag, A], a course stat alone gives
        // [course tag], and with neither stat the list stays empty.
        if (mTagParams == null) {

            mTagParams = new ArrayList<>();

            if (mSubjectTagStat != null) {

                TagParam tagParam = new TagParam();

                tagParam.setType(mSubjectTagStat.getTagType());

                tagParam.setValue(mSubjectTagStat.getTagValue());

                mTagParams.add(tagParam);

                List<TagStat> materialTags = mSubjectTagStat
                        .getMaterialTags();

                if (materialTags != null && !materialTags.isEmpty()) {

                    // Only the first material is used at start, matching refreshCurrentMaterial(0)
                    // in initMaterialViews and the index 0 given to the popup.
                    TagStat tagStat = materialTags.get(0);

                    TagParam tagParam1 = new TagParam();

                    tagParam1.setType(tagStat.getTagType());

                    tagParam1.setValue(tagStat.getTagValue());

                    mTagParams.add(tagParam1);
                }

            } else if (mCourseTagStat != null) {

                TagParam tagParam = new TagParam();

                tagParam.setType(mCourseTagStat.getTagType());

                tagParam.setValue(mCourseTagStat.getTagValue());

                mTagParams.add(tagParam);
            }
        }

        // Materials stay null when no subject stat is set; then the material bar is hidden and no
        // material popup exists.
        List<TagStat> materials = null;

        if (mSubjectTagStat != null) {
            materials = mSubjectTagStat.getMaterialTags();
        }

        // The presenter receives the current field values; later changes reach it only through
        // setConditions, setChapterParam and setSortParams.
        mPresenter = new WqListPresenter(getDataLayer(),
                this,
                mTitleName,
                mTagParams,
                mIsMastered,
                mIsMarkKey,
                mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags,
                getSortParams(mSortType),
                mChapterParam,
                materials,
                mStartTime,
                mEndTime,
                mUserId);

        mPresenter.start();
    }

    private void initViews() {

        // Header views come first because initHeaderViews fills the title, and the header buttons
        // must exist before initEvents attaches listeners to them.
        initHeaderViews();

        initSortViews();

        initContentViews();

        initMaterialViews();

        initBottomBarViews();
    }

    private void initSortViews() {

        mLlSortLatest = findView(R.id.ll_sort_latest);
        mIvSortLatest = findView(R.id.iv_sort_latest);
        mTvSortLatest = findView(R.id.tv_sort_latest);

        mLlSortMost = findView(R.id.ll_sort_most);
        mIvSortMost = findView(R.id.iv_sort_most);
        mTvSortMost = findView(R.id.tv_sort_most);

        // Marks the latest tab as selected and sets mSortType to time before any listener or
        // presenter exists.
        setSortType(mLlSortLatest);

        supportAccessibility();
    }

    /**
     * 残障人士
     */
    private void supportAccessibility() {
        AccessibilityUtils.setBtnContentDescription(mLlSortLatest, R.string.ele_exp_wq_sort_time);
        AccessibilityUtils.setBtnContentDescription(mLlSortMost, R.string.ele_exp_wq_sort_hot);
    }

    private void initMaterialViews() {

        mRlMaterial = findView(R.id.rl_teaching_material);

        mVShade = findView(R.id.v_shade);

        // The material bar is shown only for a subject stat with at least one material tag; with
        // exactly one it is shown but disabled and has no arrow, and the popup and click listener
        // exist only for two or more.
        if (mSubjectTagStat == null) {

            mRlMaterial.setVisibility(View.GONE);

        } else {

            List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();

            if (materialTags == null || materialTags.isEmpty()) {

                mRlMaterial.setVisibility(View.GONE);

            } else {

                mTvMaterialName = findView(R.id.tv_teaching_material);

                // mTvMaterialName must be found before this call, since refreshCurrentMaterial
                // writes into it.
                refreshCurrentMaterial(0);

                mRlMaterial.setVisibility(View.VISIBLE);

                mIvArrowDown = findView(R.id.iv_arrow_down);

                if (materialTags.size() == 1) {

                    mRlMaterial.setEnabled(false);

                    mIvArrowDown.setVisibility(View.GONE);
                } else {

                    mRlMaterial.setEnabled(true);

                    mIvArrowDown.setVisibility(View.VISIBLE);

                    mTeachingMaterialPopWindow = new
                            TeachingMaterialPopWindow(getActivity());

                    mTeachingMaterialPopWindow.init(materialTags, 0, new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {

                            // The popup item's tag must be the Integer index of a material; that
                            // index goes to the presenter.
                            mPresenter.selectMaterial((Integer) v.getTag());
                        }
                    });

                    mTeachingMaterialPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onDismiss() {
                            // Hides the shade that showMaterialChoiceDialog made visible, whether
                            // the popup closes by a selection or by touching outside.
                            mVShade.setVisibility(View.GONE);
                        }
                    });

                    mRlMaterial.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            mPresenter.handleMaterialBtnClick();
                        }
                    });
                }
            }
        }
    }

    private boolean isShowSelf() {
        // Null or empty user id counts as the current user's own list.
        return TextUtils.isEmpty(mUserId);
    }

    @Override
    public void refreshCurrentMaterial(int index) {
        // Needs a non-null subject stat whose material list holds index, and mTvMaterialName set
        // by initMaterialViews; an index out of range throws.
        TagStat tagStat = mSubjectTagStat.getMaterialTags().get(index);
        String materialName = tagStat.getTagName();
        // A null or empty material name shows as an empty text.
        mTvMaterialName.setText(TextUtils.isEmpty(materialName) ? "" : materialName);
    }

    private void initHeaderViews() {

        mBtnHeaderLeft = findView(R.id.btn_header_left);
        mTvHeaderCenter = findView(R.id.tv_header_center);
        // A null title shows as an empty header instead of the text "null".
        mTvHeaderCenter.setText(mTitleName == null ? "" : mTitleName);
        mBtnHeaderChart = findView(R.id.btn_header_chart);
        mBtnHeaderFilter = findView(R.id.btn_header_filter);
    }

    private void initContentViews() {

        mSwipeRefreshLayoutPlus = findView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayoutPlus.setColorSchemeResources(R.color.ele_exp_color14,
                R.color.ele_exp_color17);

        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);

        mRvQuestions = findView(R.id.rv_questions);
        // The intermediary holds the items; the header/footer adapter wraps it, and the load-more
        // helper adds the bottom state and scroll-triggered loading to the same RecyclerView.
        mWrongQuestionsIntermediary = new WrongQuestionsIntermediary(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager,
                mWrongQuestionsIntermediary);

        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(),
                mRvQuestions,
                mRecyclerViewHeaderFooterAdapter);

        // Uses the same LinearLayoutManager that was given to the wrapping adapter.
        mRvQuestions.setLayoutManager(linearLayoutManager);
        mRvQuestions.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void initBottomBarViews() {

        mLlBottomBar = findView(R.id.ll_bottom_bar);
        mFlCatalogue = findView(R.id.fl_catalogue);
        mFlSimilar = findView(R.id.fl_similar);
        mFlRedo = findView(R.id.fl_redo);

        // For online exams, catalogue and similar are always hidden; when viewing another user,
        // redo is hidden too and the bar is shrunk to 1 pixel high rather than removed. For other
        // components, another user's list keeps only the catalogue button.
        if(Component.ONLINE_EXAM == mComponent){
            mFlCatalogue.setVisibility(View.GONE);
            mFlSimilar.setVisibility(View.GONE);
            if(!isShowSelf()){
                mFlRedo.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mLlBottomBar.getLayoutParams();
                layoutParams.height = 1;
                mLlBottomBar.setLayoutParams(layoutParams);
            }

        }else{
            if(!isShowSelf()){
                mFlSimilar.setVisibility(View.GONE);
                mFlRedo.setVisibility(View.GONE);
            }
        }
    }

    private void initEvents() {

        // All listeners read mPresenter when they fire, not now, so registering them before the
        // presenter is built in afterCreate does not capture a null.
        mBtnHeaderLeft.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });

        mBtnHeaderChart.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.onReasonAnalysisBtnClick();
            }
        });

        mBtnHeaderFilter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // Filter dialog is built when shown, so it opens with the filter fields as they
                // are at that moment, including those changed by earlier filter events.
                ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                        new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public DialogFragment build() {
                                // A null component is sent to the dialog as an empty name.
                                String component = "";
                                if(mComponent != null){
                                    component = mComponent.getName();
                                }
                                return WqFilterDialog.newInstance(mIsMastered,mIsMarkKey,
                                        mSelectedQuestionTypeTags,
                                        mSelectedWrongReasonTags,
                                        component,
                                        mStartTime,
                                        mEndTime,
                                        mUserId);
                            }
                        }, WqFilterDialog.TAG);
            }
        });

        mFlCatalogue.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.onCatalogueBtnClick();
            }
        });

        mSwipeRefreshLayoutPlus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the start of the list under the current conditions.
                mPresenter.loadLeastWqList();
            }
        });

        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });

        mFlSimilar.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.onSimilarBtnClick();
            }
        });

        mFlRedo.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.onWrongRedoBtnClick();
            }
        });

        mWrongQuestionsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // The item view's tag must be the Integer position of the tapped item; the
                // presenter gets a copy of all loaded items with it.
                mPresenter.onListItemClick(getWrongQuestions(),(Integer)v.getTag());
            }
        });

        View.OnClickListener sortListener = new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // Order matters: mSortType must be updated by setSortType before getSortParams
                // reads it, and the new sort must reach the presenter before the reload. Example:
                // tapping the most tab gives [wrong_times desc].
                setSortType(v);

                setRefreshing(true);

                mPresenter.setSortParams(getSortParams(mSortType));

                mPresenter.loadLeastWqList();
            }
        };

        mLlSortLatest.setOnClickListener(sortListener);

        mLlSortMost.setOnClickListener(sortListener);
    }

    /**
     * All four selection states are cleared first so at most one tab pair is selected; a view with
     * any other id leaves both tabs unselected and mSortType unchanged.
     */
    private void setSortType(View v) {

        mIvSortLatest.setSelected(false);
        mTvSortLatest.setSelected(false);

        mIvSortMost.setSelected(false);
        mTvSortMost.setSelected(false);

        switch (v.getId()) {
            case R.id.ll_sort_latest:

                mSortType = SORT_BY_TIME;

                mIvSortLatest.setSelected(true);
                mTvSortLatest.setSelected(true);
                break;
            case R.id.ll_sort_most:

                mSortType = SORT_BY_COUNT;

                mIvSortMost.setSelected(true);
                mTvSortMost.setSelected(true);
                break;
        }
    }

    @Override
    public void showLatestWqList(List<WrongQuestion> wrongQuestions) {
        // Replaces the items and scrolls to the top, unlike showMoreWrongQuestions, which appends
        // and keeps the scroll position.
        mWrongQuestionsIntermediary.setItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        mRvQuestions.scrollToPosition(0);
    }

    @Override
    public void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions) {
        mWrongQuestionsIntermediary.addItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only the intermediary's items, not any header or footer rows the wrapping adapter
        // adds.
        return mWrongQuestionsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {

        if (showLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            // Hiding loading and hiding the empty view both call dismissLoadingView on the same
            // tip view.
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayoutPlus.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {

        // Retry restarts the presenter with start rather than reloading the list, and does nothing
        // if the presenter was never built.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {

                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            mViewLoadingAndTip.showEmpty();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showToastMessage(int id) {
        showMessage(id);
    }

    @Override
    public void showProgressDialog(boolean visible) {

        if (visible) {

            // Shows the shared mProgressDialog instance under ProgressDialog.TAG through
            // ExamPlayerViewUtil.safeShowDialogFragment.
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                    new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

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
    public void jumpToWrongRedo(UserExamSession userExamSession) {
        // A null session launches nothing; redo passes response type 0 and similar passes 1, with
        // the same session id getter.
        if (userExamSession != null) {
            WqResponseContainerActivity.launch(getContext(),
                    new WqResponseContainerConfig.Builder()
                            .setSessionId(userExamSession.getUserExamSessionId())
                            .setResponseType(0)
                            .build());
        }
    }

    @Override
    public void jumpToSimilarDo(UserExamSession userExamSession) {
        if (userExamSession != null) {
            WqResponseContainerActivity.launch(getContext(),
                    new WqResponseContainerConfig.Builder()
                            .setSessionId(userExamSession.getUserExamSessionId())
                            .setResponseType(1)
                            .build());
        }
    }

    @Override
    public void showCatalogueDialog(final TagParam tagParam, final TagParam selectedParam) {

        // Both params are captured as final and handed to the dialog when it is built.
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        return WqCatalogueDialog.newInstance(tagParam, selectedParam);
                    }
                }, WqCatalogueDialog.TAG);
    }

    @Override
    public void showReasonAnalysisActivity(ArrayList<TagParam> idParam,
                                           ArrayList<TagParam> questionTypeParam,
                                           ArrayList<TagParam> wrongReasonParam,
                                           TagParam masterParam,
                                           TagParam markKeyParam,
                                           TagParam chapterParam,
                                           String title) {

        // The viewed user id is added to the presenter's params so the analysis screen covers the
        // same user.
        ReasonAnalysisActivity.launch(getContext(),
                idParam,
                questionTypeParam,
                wrongReasonParam,
                masterParam,
                markKeyParam,
                chapterParam,
                title,
                mUserId);
    }

    @Override
    public void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions,
                                        int currentIndex,
                                        int total,
                                        WrongQuestionConfig config) {

        // The component name goes as an empty string when no component was passed.
        WqDetailContainerActivity.launch(getContext(),
                wrongQuestions,
                currentIndex,
                getComponent(),
                total,
                config,
                mUserId);
    }

    @Override
    public ArrayList<WrongQuestion> getWrongQuestions() {

        // Copies into a new list so callers get a non-null ArrayList of their own; a null list
        // from the intermediary yields an empty one.
        List<WrongQuestion> wrongQuestions = mWrongQuestionsIntermediary.getWrongQuestions();

        ArrayList<WrongQuestion> newWrongQuestions = new ArrayList<>();

        if (wrongQuestions != null) {
            newWrongQuestions.addAll(wrongQuestions);
        }

        return newWrongQuestions;
    }

    @Override
    public void showMaterialChoiceDialog(int mCurrent) {

        // The popup exists only when there are two or more materials, so with fewer this does
        // nothing and the shade stays hidden.
        if (mTeachingMaterialPopWindow != null) {

            mVShade.setVisibility(View.VISIBLE);

            mTeachingMaterialPopWindow.setCurrentIndex(mCurrent);

            mTeachingMaterialPopWindow.showAsDropDown(mRlMaterial);
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Unsubscribes whenever the fragment stops; nothing here resubscribes, and retry in
        // showErrorIndicator calls start again.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private String getComponent() {

        return mComponent != null ? mComponent.getName() : "";
    }

    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_progress_dialog")
    private void onProgressDialogDismiss() {

        // Clears the stored sticky copy of this event first, then unsubscribes the presenter.
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_condition")
    private void onRefreshFilterConditions(FilterConditions filterConditions) {

        // Conditions are kept in the fragment fields as well as sent to the presenter, because the
        // filter dialog is built from these fields on its next opening.
        mIsMastered = filterConditions.getMastered();

        mIsMarkKey = filterConditions.getMarkKey();

        mSelectedQuestionTypeTags = filterConditions.getSelectedQuestionTypeTags();

        mSelectedWrongReasonTags = filterConditions.getSelectedWrongReasonTags();

        mStartTime = filterConditions.getStartTime();

        mEndTime = filterConditions.getEndTime();

        mPresenter.setConditions(mIsMastered,
                mIsMarkKey,
                mSelectedQuestionTypeTags,
                mSelectedWrongReasonTags,
                mStartTime,
                mEndTime);

        // Shows the refresh spinner before the reload so the change is visible at once, as the
        // sort listener also does.
        setRefreshing(true);

        mPresenter.loadLeastWqList();
    }

    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_catalogue")
    private void onRefreshFilterCatalogue(TagParam chapterParam) {

        // Chapter condition comes only from the catalogue event and is not included in the filter
        // dialog's conditions.
        mChapterParam = chapterParam;

        mPresenter.setChapterParam(mChapterParam);

        setRefreshing(true);

        mPresenter.loadLeastWqList();
    }

    /**
     * Maps a sort type to server sort params, all descending: time gives [update_time], count
     * gives [wrong_times], and any other type, the comprehensive one included, gives both in order
     * [update_time, wrong_times].
     */
    private List<SortParam> getSortParams(String type) {

        List<SortParam> sortParams = new ArrayList<>(2);

        SortParam sortByTime = new SortParam("update_time", "desc");

        SortParam sortByCount = new SortParam("wrong_times", "desc");

        switch (type) {
            case SORT_BY_TIME:
                sortParams.add(sortByTime);
                break;
            case SORT_BY_COUNT:
                sortParams.add(sortByCount);
                break;
            default:
                sortParams.add(sortByTime);
                sortParams.add(sortByCount);
                break;
        }

        return sortParams;
    }
}
