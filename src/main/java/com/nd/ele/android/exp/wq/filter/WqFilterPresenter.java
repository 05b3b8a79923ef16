/*
 * Loads the user's counted question-type and wrong-reason tags, builds the filter's cell list from
 * them, and keeps the chosen conditions in fields that survive every rebuild. start fetches the
 * tags off the main thread and fills mFilterTags. Each tap, picked date or reset changes those
 * fields, then refreshSelection re-ticks the cells in place and the view is told to redraw the
 * same list. onDone posts copies of the conditions on the event bus, and unSubscribe cancels a
 * fetch still under way. The view holds the one mFilterTags instance, so that list is only cleared
 * and refilled, never replaced.
 */
package com.nd.ele.android.exp.wq.filter;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.FilterTag;
import com.nd.ele.android.exp.wq.model.FilterTag.FilterTagType;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the filter's state: master degree (not mastered / mastered / important), question types and wrong reasons
 * (the user's counted tags from the wrong question gateway) and a time span. "Done" hands the conditions to the
 * list (event "ele_exp_wq_event_refresh_filter_condition"); "reset" goes back to "not mastered" only.
 */
public class WqFilterPresenter implements WqFilterContract.Presenter {

    /**
     * The tag kinds requested from the stat call; the response's question types and reason tags
     * fill the two middle sections.
     */
    private static final String[] STAT_TAG_TYPES = {"question_type", "wrong_reason"};

    private final DataLayer.WqGatewayService mWqGatewayService;
    private final WqFilterContract.View mView;
    private final String mComponent;
    private final String mUserId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The cells in section order (master degree, question types, wrong reasons, time); the view
     * keeps this very list.
     */
    private final List<FilterTag> mFilterTags = new ArrayList<>();

    /**
     * Three states: FALSE ticks "not mastered", TRUE ticks "mastered", null ticks neither;
     * mIsMarkKey is only ever TRUE or null.
     */
    private Boolean mIsMastered;
    private Boolean mIsMarkKey;
    private final ArrayList<TagStat> mQuestionTypeTags = new ArrayList<>();
    private final ArrayList<TagStat> mWrongReasonTags = new ArrayList<>();
    /**
     * Bounds of the time span as strings built by TimeUtils.toISO8601, or null when unset.
     */
    private String mStartTime;
    private String mEndTime;

    public WqFilterPresenter(DataLayer dataLayer, WqFilterContract.View view, Boolean isMastered, Boolean isMarkKey,
                             ArrayList<TagStat> questionTypeTags, ArrayList<TagStat> wrongReasonTags, String component,
                             String startTime, String endTime, String userId) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mIsMastered = isMastered;
        mIsMarkKey = isMarkKey;
        // The chosen tags are copied into this presenter's own lists, so toggling never changes
        // the caller's lists; a null argument gives an empty list.
        if (questionTypeTags != null) {
            mQuestionTypeTags.addAll(questionTypeTags);
        }
        if (wrongReasonTags != null) {
            mWrongReasonTags.addAll(wrongReasonTags);
        }
        mComponent = component;
        mStartTime = startTime;
        mEndTime = endTime;
        mUserId = userId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadFilterTags();
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes pending requests but leaves the composite usable, so start can load
        // again afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void loadFilterTags() {
        // The stat request runs on the io scheduler and its result or error is delivered on the
        // main thread, where the view may be touched.
        mSubscriptions.add(mWqGatewayService.getWrongQuestionsStat(mComponent, mUserId, STAT_TAG_TYPES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuestionTags>() {
                    @Override
                    public void call(QuestionTags questionTags) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        buildFilterTags(questionTags);
                        mView.showFilterTags(mFilterTags);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        mView.setRefreshing(false);
                        // The error is shown only while the fragment is added, since the result
                        // can arrive after the dialog is gone.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable);
                        }
                    }
                }));
    }

    private void buildFilterTags(QuestionTags questionTags) {
        // Cleared and refilled rather than replaced so the view's reference stays valid; the three
        // master degree tags must keep this order, because refreshSelection tells them apart by
        // position.
        mFilterTags.clear();
        mFilterTags.add(new FilterTag(FilterTagType.MASTER_DEGREE_TITLE, getString(R.string.ele_exp_wq_filter_master_degree), null));
        mFilterTags.add(new FilterTag(FilterTagType.MASTER_DEGREE_TAG, getString(R.string.ele_exp_wq_filter_not_mastered), null));
        mFilterTags.add(new FilterTag(FilterTagType.MASTER_DEGREE_TAG, getString(R.string.ele_exp_wq_filter_mastered), null));
        mFilterTags.add(new FilterTag(FilterTagType.MASTER_DEGREE_TAG, getString(R.string.ele_exp_wq_filter_mark_key), null));
        // A null response, or an empty kind, leaves that whole section out, title included.
        addTags(FilterTagType.QUESTION_TYPE_TITLE, R.string.ele_exp_wq_filter_question_type, FilterTagType.QUESTION_TYPE_TAG,
                questionTags == null ? null : questionTags.getQuestionTypes(), mQuestionTypeTags);
        addTags(FilterTagType.WRONG_REASON_TITLE, R.string.ele_exp_wq_filter_wrong_reason, FilterTagType.WRONG_REASON_TAG,
                questionTags == null ? null : questionTags.getReasonTags(), mWrongReasonTags);
        mFilterTags.add(new FilterTag(FilterTagType.TIME_TITLE, getString(R.string.ele_exp_wq_filter_time), null));
        mFilterTags.add(new FilterTag(FilterTagType.START_TIME_TAG, getString(R.string.ele_exp_wq_filter_start_time), null));
        mFilterTags.add(new FilterTag(FilterTagType.END_TIME_TAG, getString(R.string.ele_exp_wq_filter_end_time), null));
        // Selection is applied right after building, so conditions passed to the constructor show
        // ticked on first display.
        refreshSelection();
    }

    private void addTags(FilterTagType titleType, int titleRes, FilterTagType tagType, List<TagStat> tagStats,
                         List<TagStat> selected) {
        if (tagStats == null || tagStats.isEmpty()) {
            return;
        }
        mFilterTags.add(new FilterTag(titleType, getString(titleRes), null));
        for (TagStat tagStat : tagStats) {
            mFilterTags.add(new FilterTag(tagType, tagStat.getTagName(), tagStat));
        }
    }

    /** Ticks the tags that match the current conditions; the time rows show their time. */
    private void refreshSelection() {
        // Counts master degree tags as they pass: the first is "not mastered", the second
        // "mastered", the third the key mark; with mIsMastered FALSE and mIsMarkKey null only
        // index 0 is ticked.
        int masterIndex = 0;
        for (FilterTag filterTag : mFilterTags) {
            switch (filterTag.getFilterTagType()) {
                case MASTER_DEGREE_TAG:
                    filterTag.setSelected(masterIndex == 0 ? Boolean.FALSE.equals(mIsMastered)
                            : masterIndex == 1 ? Boolean.TRUE.equals(mIsMastered) : Boolean.TRUE.equals(mIsMarkKey));
                    masterIndex++;
                    break;
                case QUESTION_TYPE_TAG:
                    filterTag.setSelected(indexOf(mQuestionTypeTags, filterTag.getTagStat()) >= 0);
                    break;
                case WRONG_REASON_TAG:
                    filterTag.setSelected(indexOf(mWrongReasonTags, filterTag.getTagStat()) >= 0);
                    break;
                case START_TIME_TAG:
                    filterTag.setSelected(mStartTime != null);
                    break;
                case END_TIME_TAG:
                    filterTag.setSelected(mEndTime != null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matches by tag value: an entry with a null value never matches, and an entry with a null
     * type matches any type, so entry ("x", null) matches tag ("x", "wrong_reason"). Returns -1
     * when absent.
     */
    private static int indexOf(List<TagStat> tagStats, TagStat tagStat) {
        for (int i = 0; i < tagStats.size(); i++) {
            TagStat item = tagStats.get(i);
            if (item.getTagValue() != null && item.getTagValue().equals(tagStat.getTagValue())
                    && (item.getTagType() == null || item.getTagType().equals(tagStat.getTagType()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the matching entry when present, otherwise adds the tag, so a second tap undoes the
     * first.
     */
    private static void toggle(List<TagStat> tagStats, TagStat tagStat) {
        int index = indexOf(tagStats, tagStat);
        if (index >= 0) {
            tagStats.remove(index);
        } else {
            tagStats.add(tagStat);
        }
    }

    @Override
    public void onFilterTagSelect(FilterTag filterTag) {
        if (filterTag == null) {
            return;
        }
        // Master degree tags are told apart by their shown label; "mastered" and "not mastered"
        // share mIsMastered, so ticking one unticks the other. From FALSE, tapping "mastered"
        // gives TRUE, and tapping it again gives null.
        switch (filterTag.getFilterTagType()) {
            case MASTER_DEGREE_TAG:
                String name = filterTag.getName();
                if (getString(R.string.ele_exp_wq_filter_mark_key).equals(name)) {
                    mIsMarkKey = Boolean.TRUE.equals(mIsMarkKey) ? null : Boolean.TRUE;
                } else {
                    Boolean mastered = getString(R.string.ele_exp_wq_filter_mastered).equals(name);
                    mIsMastered = mastered.equals(mIsMastered) ? null : mastered;
                }
                break;
            case QUESTION_TYPE_TAG:
                toggle(mQuestionTypeTags, filterTag.getTagStat());
                break;
            case WRONG_REASON_TAG:
                toggle(mWrongReasonTags, filterTag.getTagStat());
                break;
            // Time rows open the picker and return without redrawing. The end time is the start
            // picker's maximum and the start time the end picker's minimum, and the chosen date
            // comes back through setStartTime or setEndTime.
            case START_TIME_TAG:
                mView.showTimepicker(mStartTime, null, mEndTime, FilterTagType.START_TIME_TAG);
                return;
            case END_TIME_TAG:
                mView.showTimepicker(mEndTime, mStartTime, null, FilterTagType.END_TIME_TAG);
                return;
            default:
                return;
        }
        refreshSelection();
        mView.refreshFilterTags();
    }

    @Override
    public void setStartTime(Calendar startTime) {
        // null clears the bound and unticks its row.
        mStartTime = startTime == null ? null : TimeUtils.toISO8601(startTime.getTime());
        refreshSelection();
        mView.refreshFilterTags();
    }

    @Override
    public void setEndTime(Calendar endTime) {
        mEndTime = endTime == null ? null : TimeUtils.toISO8601(endTime.getTime());
        refreshSelection();
        mView.refreshFilterTags();
    }

    @Override
    public void reset() {
        // Reset leaves "not mastered" ticked and drops every other condition.
        mIsMastered = false;
        mIsMarkKey = null;
        mQuestionTypeTags.clear();
        mWrongReasonTags.clear();
        mStartTime = null;
        mEndTime = null;
        refreshSelection();
        mView.refreshFilterTags();
    }

    @Override
    public void onDone() {
        // The lists are copied so that later toggles do not change conditions already posted.
        EventBus.postEvent("ele_exp_wq_event_refresh_filter_condition",
                new FilterConditions(mIsMastered, mIsMarkKey, new ArrayList<>(mQuestionTypeTags),
                        new ArrayList<>(mWrongReasonTags), mStartTime, mEndTime));
    }

    /**
     * These labels also serve as keys in onFilterTagSelect, so the three master degree labels must
     * differ from one another.
     */
    private static String getString(int resId) {
        return AppContextUtil.getString(resId);
    }
}
