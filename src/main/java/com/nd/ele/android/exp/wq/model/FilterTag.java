package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.TagStat;

/**
 * One cell of the wrong question filter: a section title, a tag the user can tick (master degree, question type,
 * wrong reason) or the start / end time row.
 */
public class FilterTag {

    public enum FilterTagType {
        MASTER_DEGREE_TITLE, MASTER_DEGREE_TAG,
        QUESTION_TYPE_TITLE, QUESTION_TYPE_TAG,
        WRONG_REASON_TITLE, WRONG_REASON_TAG,
        TIME_TITLE, START_TIME_TAG, END_TIME_TAG
    }

    private final FilterTagType mFilterTagType;
    private final String mName;
    /** the counted tag of a question type / wrong reason tag; null otherwise */
    private final TagStat mTagStat;
    private boolean mSelected;

    public FilterTag(FilterTagType filterTagType, String name, TagStat tagStat) {
        mFilterTagType = filterTagType;
        mName = name;
        mTagStat = tagStat;
    }

    public FilterTagType getFilterTagType() {
        return mFilterTagType;
    }

    public String getName() {
        return mName;
    }

    public TagStat getTagStat() {
        return mTagStat;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
