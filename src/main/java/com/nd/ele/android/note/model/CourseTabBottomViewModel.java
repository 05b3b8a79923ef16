package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The "add a note" footer of the course note tab: a tap asks the course (event
 * ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE) to open the add-note page at the place being studied.
 */
public class CourseTabBottomViewModel extends BaseObservable {

    private Context mContext;
    private boolean mStartStudyYet;

    public CourseTabBottomViewModel(Context context, boolean startStudyYet) {
        mContext = context;
        mStartStudyYet = startStudyYet;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return mStartStudyYet;
    }

    public void setStartStudyYet(boolean startStudyYet) {
        mStartStudyYet = startStudyYet;
        notifyPropertyChanged(BR._all);
    }

    public void addNote() {
        if (mContext != null) {
            BuryPointUtils.addNote(mContext);
        }
        EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
    }
}
