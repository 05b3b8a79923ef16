/*
 * Holds the list's query state: base tags, chapter, filters, sort, dates and material index. It
 * builds a QuestionQueryParam from that state for every request: offset 0 for a fresh list, or the
 * view's item count for the next page of 20. Results are handed to the view on the UI scheduler.
 * mTotal from each response decides whether more pages remain and goes to the detail page. Redo
 * and similar sessions are asked for with the ids of the questions loaded so far. Each
 * subscription joins mSubscriptions, so unSubscribe drops pending results.
 */
package com.nd.ele.android.exp.wq.wqlist;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the wrong questions of the list's tags (course / subject and material, online exam; chapter) under the
 * filter and sort the view hands over, a page at a time, and opens what the list's buttons ask for.
 */
public class WqListPresenter implements WqListContract.Presenter {

    private static final String TAG = WqListPresenter.class.getName();
    /**
     * Paging uses offset = items shown, so pages follow on without overlap as long as the list is
     * not changed between loads.
     */
    private static final int PAGE_SIZE = 20;

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqListContract.View mView;
    private final String mTitleName;
    /**
     * This is the caller's list itself; selectMaterial overwrites its entry at index 1, and the
     * caller sees that change.
     */
    private final ArrayList<TagParam> mTagParams;
    private final List<TagStat> mMaterials;
    private final String mUserId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private Boolean mIsMastered;
    private Boolean mIsMarkKey;
    private ArrayList<TagStat> mQuestionTypeTags;
    private ArrayList<TagStat> mWrongReasonTags;
    private List<SortParam> mSortParams;
    private TagParam mChapterParam;
    private String mStartTime;
    private String mEndTime;
    /**
     * Index into mMaterials; it starts at 0 until selectMaterial changes it.
     */
    private int mCurrentMaterial;
    /**
     * The total count from the latest response, checked against the items shown and passed to the
     * detail page.
     */
    private int mTotal;

    public WqListPresenter(DataLayer dataLayer, WqListContract.View view, String titleName,
                           ArrayList<TagParam> tagParams, Boolean isMastered, Boolean isMarkKey,
                           ArrayList<TagStat> questionTypeTags, ArrayList<TagStat> wrongReasonTags,
                           List<SortParam> sortParams, TagParam chapterParam, List<TagStat> materials,
                           String startTime, String endTime, String userId) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mTitleName = titleName;
        mTagParams = tagParams;
        mMaterials = materials;
        mUserId = userId;
        mSortParams = sortParams;
        mChapterParam = chapterParam;
        // The constructor goes through setConditions, so the filter fields are filled in one
        // place.
        setConditions(isMastered, isMarkKey, questionTypeTags, wrongReasonTags, startTime, endTime);
    }

    @Override
    public void start() {
        // Both of loadLeastWqList's callbacks turn the indicator off again.
        mView.setLoadingIndicator(true);
        loadLeastWqList();
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes everything but leaves the composite usable, so a later start() can
        // add to it.
        mSubscriptions.clear();
    }

    private QuestionQueryParam createQueryParam(int offset) {
        List<Integer> questionTypes = null;
        // Null or empty means no type filter, and null is sent.
        if (mQuestionTypeTags != null && !mQuestionTypeTags.isEmpty()) {
            questionTypes = new ArrayList<>();
            for (TagStat tagStat : mQuestionTypeTags) {
                try {
                    // Type tag values are parsed as ints. A non-numeric value is logged and
                    // skipped, so "3" and "x" give [3].
                    questionTypes.add(Integer.valueOf(tagStat.getTagValue()));
                } catch (NumberFormatException e) {
                    ExpLog.e(TAG, e.toString());
                }
            }
        }
        // The chapter is added to a copy, so mTagParams keeps only the base tags. For example,
        // [subject, material] plus chapter gives three tags for this query only.
        List<TagParam> questionTags = new ArrayList<>(mTagParams);
        if (mChapterParam != null) {
            questionTags.add(mChapterParam);
        }
        return new QuestionQueryParam(null, mUserId, mIsMastered, mIsMarkKey, questionTypes,
                toTagParams(mWrongReasonTags), questionTags, mStartTime, mEndTime, mSortParams, offset, PAGE_SIZE);
    }

    /**
     * Never returns null. Reason tags are sent as an empty list when unset, unlike the question
     * types, which are sent as null.
     */
    private static ArrayList<TagParam> toTagParams(List<TagStat> tagStats) {
        ArrayList<TagParam> tagParams = new ArrayList<>();
        if (tagStats != null) {
            for (TagStat tagStat : tagStats) {
                tagParams.add(new TagParam().setType(tagStat.getTagType()).setValue(tagStat.getTagValue()));
            }
        }
        return tagParams;
    }

    @Override
    public void loadLeastWqList() {
        mSubscriptions.add(mWqGatewayService.getWrongQuestions(createQueryParam(0))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion result) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // Null items are treated as an empty page, which also shows the empty
                        // view.
                        List<WrongQuestion> items = result.getItems() == null
                                ? new ArrayList<WrongQuestion>() : result.getItems();
                        mTotal = result.getCount();
                        mView.showLatestWqList(items);
                        mView.setEmptyViewVisible(items.isEmpty());
                        // Total 45 with 20 items leaves loading idle. Total 12 with 12 items gives
                        // no more data, as does total 0 with none.
                        mView.setRecyclerViewBottomState(items.size() >= mTotal
                                ? RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE
                                : RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    @Override
    public void loadMoreData() {
        // After a first page of 20, this asks for offset 20.
        mSubscriptions.add(mWqGatewayService.getWrongQuestions(createQueryParam(mView.getItemCount()))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<PagerResultWrongQuestion>() {
                    @Override
                    public void call(PagerResultWrongQuestion result) {
                        // Null items append nothing, but the count is still taken.
                        if (result.getItems() != null) {
                            mView.showMoreWrongQuestions(result.getItems());
                        }
                        mTotal = result.getCount();
                        // Compared after the append, so the new items are included in the count.
                        mView.setRecyclerViewBottomState(mView.getItemCount() >= mTotal
                                ? RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE
                                : RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed page only marks the bottom as failed; no error is shown and the
                        // list is kept.
                        mView.setRecyclerViewBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_FAIL);
                    }
                }));
    }

    @Override
    public void setSortParams(List<SortParam> sortParams) {
        // Takes effect on the next load.
        mSortParams = sortParams;
    }

    @Override
    public void setConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> questionTypeTags,
                              ArrayList<TagStat> wrongReasonTags, String startTime, String endTime) {
        mIsMastered = isMastered;
        mIsMarkKey = isMarkKey;
        mQuestionTypeTags = questionTypeTags;
        mWrongReasonTags = wrongReasonTags;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    @Override
    public void setChapterParam(TagParam chapterParam) {
        mChapterParam = chapterParam;
    }

    /** The material tag follows the subject tag in the list's tags; a new material drops the chapter. */
    @Override
    public void selectMaterial(int index) {
        // At least two tags are needed because index 1 holds the material. An out-of-range index
        // or missing materials leave everything unchanged.
        if (mMaterials == null || index < 0 || index >= mMaterials.size() || mTagParams.size() < 2) {
            return;
        }
        mCurrentMaterial = index;
        TagStat material = mMaterials.get(index);
        // The material tag at index 1 is replaced in place.
        mTagParams.set(1, new TagParam().setType(material.getTagType()).setValue(material.getTagValue()));
        // The old chapter belonged to the old material, so it is dropped.
        mChapterParam = null;
        mView.refreshCurrentMaterial(index);
        // The refreshing state is cleared by either of loadLeastWqList's callbacks.
        mView.setRefreshing(true);
        loadLeastWqList();
    }

    @Override
    public void handleMaterialBtnClick() {
        mView.showMaterialChoiceDialog(mCurrentMaterial);
    }

    /** The catalogue is the chapters of the list's last tag (the course, or the subject's material). */
    @Override
    public void onCatalogueBtnClick() {
        if (!mTagParams.isEmpty()) {
            // The applied chapter is passed along so the dialog can show it as selected.
            mView.showCatalogueDialog(mTagParams.get(mTagParams.size() - 1), mChapterParam);
        }
    }

    @Override
    public void onReasonAnalysisBtnClick() {
        // The base tags are copied. The mastered and mark-key flags become TagParams of type
        // "is_mastered" and "is_mark_key" with the values "true" or "false", and null when unset.
        // The dates and sort are not passed.
        mView.showReasonAnalysisActivity(new ArrayList<>(mTagParams),
                toTagParams(mQuestionTypeTags),
                toTagParams(mWrongReasonTags),
                mIsMastered == null ? null : new TagParam().setType("is_mastered").setValue(String.valueOf(mIsMastered)),
                mIsMarkKey == null ? null : new TagParam().setType("is_mark_key").setValue(String.valueOf(mIsMarkKey)),
                mChapterParam,
                mTitleName);
    }

    private List<String> loadedQuestionIds() {
        List<String> ids = new ArrayList<>();
        // Only the questions currently in the view are included, which can be fewer than mTotal.
        for (WrongQuestion wrongQuestion : mView.getWrongQuestions()) {
            ids.add(wrongQuestion.getWrongQuestionId());
        }
        return ids;
    }

    @Override
    public void onSimilarBtnClick() {
        // The session observable is built before openSession checks for an empty list, but it is
        // subscribed only when the list has items.
        openSession(mWqGatewayService.getSimilarExamSession(new UserExamSessionForSimilarParam(loadedQuestionIds())),
                false);
    }

    @Override
    public void onWrongRedoBtnClick() {
        openSession(mWqGatewayService.getWronRedoExamSession(new UserExamSessionForWrongRedoParam(loadedQuestionIds())),
                true);
    }

    private void openSession(Observable<UserExamSession> session, final boolean redo) {
        // With nothing loaded, the user gets a toast and no request is made.
        if (mView.getItemCount() == 0) {
            mView.showToastMessage(com.nd.app.factory.zjyx.R.string.ele_exp_wq_empty);
            return;
        }
        // Both callbacks hide the progress dialog again.
        mView.showProgressDialog(true);
        mSubscriptions.add(session
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        mView.showProgressDialog(false);
                        // The redo flag picks the page: true opens redo, false opens similar
                        // practice.
                        if (redo) {
                            mView.jumpToWrongRedo(userExamSession);
                        } else {
                            mView.jumpToSimilarDo(userExamSession);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showProgressDialog(false);
                        mView.showToastMessage(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onListItemClick(ArrayList<WrongQuestion> wrongQuestions, int position) {
        // The detail page gets the given list, the clicked position, the server total and a config
        // built from a fresh offset-0 query with the current filters.
        mView.showWrongQuestionDetail(wrongQuestions, position, mTotal,
                new WrongQuestionConfig(createQueryParam(0)));
    }
}
