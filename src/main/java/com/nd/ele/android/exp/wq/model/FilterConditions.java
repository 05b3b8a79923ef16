/*
 * Carries one snapshot of the filter's choices from the presenter's onDone to the list. The
 * references are final, but the two lists are returned as they are, so a receiver that changes
 * them changes the snapshot.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.TagStat;

import java.util.ArrayList;

/**
 * The conditions the filter dialog hands to the wrong question list (event
 * "ele_exp_wq_event_refresh_filter_condition"): master degree, key mark, question types, wrong reasons, time span.
 */
public class FilterConditions {

    /**
     * null when the user ticked neither master degree option; FALSE and TRUE stand for not
     * mastered and mastered.
     */
    private final Boolean mMastered;
    private final Boolean mMarkKey;
    private final ArrayList<TagStat> mSelectedQuestionTypeTags;
    private final ArrayList<TagStat> mSelectedWrongReasonTags;
    /**
     * Time bounds as built by TimeUtils.toISO8601 in the presenter, or null when unset.
     */
    private final String mStartTime;
    private final String mEndTime;

    public FilterConditions(Boolean mastered, Boolean markKey, ArrayList<TagStat> selectedQuestionTypeTags,
                            ArrayList<TagStat> selectedWrongReasonTags, String startTime, String endTime) {
        mMastered = mastered;
        mMarkKey = markKey;
        mSelectedQuestionTypeTags = selectedQuestionTypeTags;
        mSelectedWrongReasonTags = selectedWrongReasonTags;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public Boolean getMastered() {
        return mMastered;
    }

    public Boolean getMarkKey() {
        return mMarkKey;
    }

    public ArrayList<TagStat> getSelectedQuestionTypeTags() {
        return mSelectedQuestionTypeTags;
    }

    public ArrayList<TagStat> getSelectedWrongReasonTags() {
        return mSelectedWrongReasonTags;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
