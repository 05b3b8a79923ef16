/*
 * Backs a data-bound header for a course's note tab. It holds the course id, biz URL, API version
 * and title used to open the all-notes screen, plus a bindable note count, study-started flag,
 * avatar and add-note permission. None of the setters notify, so callers run
 * notifyPropertyChanged() after a batch of updates to refresh every binding at once. addNote does
 * not open an editor; it posts a bus event for the course side to handle.
 */
package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class CourseTabHeaderViewModel extends BaseObservable {

    private Context mContext;
    private String mTargetId; // 课程对应的ID

    // 查看全部笔记时传递回去，未赋值时为null
    private String mBizUrl;
    private String mApiVersion;
    private String mCourseAllNoteTitle;
    private int mNum = 0;
    private boolean hasStartStudy = false;
    private String mCurrentUserAvatar;

    private boolean isShowInteriorAddNoteBtn; // 是否具有在课程内空状态添加笔记的权限

    /**
     * Kept as a string, and the getter passes it through String.valueOf, so a null value is shown
     * as the text "null".
     */
    private String courseNotStartNoteCount = "0";


    /**
     * Only the context is filled here, so the course id, biz URL and other launch values stay null
     * until their setters run.
     */
    public CourseTabHeaderViewModel() {
        mContext = AppContextUtil.getContext();
    }

    public CourseTabHeaderViewModel(Context ctx, String id, String bizUrl, boolean started, String apiVersion, String courseAllNoteTitle,
                                    boolean isShowInteriorAddNoteBtn) { // 优先拿到初始化数据，之后便可更新
        setContext(ctx);
        mTargetId = id;
        mBizUrl = bizUrl;
        hasStartStudy = started;
        mApiVersion = apiVersion;
        mCourseAllNoteTitle = courseAllNoteTitle;
        this.isShowInteriorAddNoteBtn = isShowInteriorAddNoteBtn;
    }

    /**
     * 设置Context，为null时使用应用的Context
     *
     * @param ctx ctx
     */
    public void setContext(Context ctx) {
        mContext = ctx;
        // Falling back to the application context gives jumpToAllNotesActivity a context even when
        // the caller passes none.
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

    public void setNum(int num) {
        mNum = num;
    }

    @Bindable
    public int getNum() {
        return mNum;
    }

    public void setStartStudyYet(boolean v) {
        hasStartStudy = v;
    }

    @Bindable
    public boolean isShowInteriorAddNoteBtn() {
        return isShowInteriorAddNoteBtn;
    }

    public void setShowInteriorAddNoteBtn(boolean showInteriorAddNoteBtn) {
        isShowInteriorAddNoteBtn = showInteriorAddNoteBtn;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    /**
     * Reports the action through BuryPointUtils and then posts the event asking the course to add
     * a note; if no context can be found, neither step runs.
     */
    public void addNote() {
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
        if (mContext != null) {
            BuryPointUtils.addNote(AppFactory.instance().getApplicationContext());
            EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        }
    }

    public void jumpToAllNotesActivity() {
        // The fixed source tag tells AllNoteActivity that it was opened from the course; mBizUrl
        // may still be null here.
        AllNoteActivity.launch(mContext, mTargetId, "from_course_to_show_activity", mBizUrl, mApiVersion, mCourseAllNoteTitle);
    }

    /**
     * BR._all invalidates every bindable property, so all of the header's views re-read their
     * getters.
     */
    public void notifyPropertyChanged() {
        notifyPropertyChanged(BR._all);
    }

    @Bindable
    public String getmCurrentUserAvatar() {
        return mCurrentUserAvatar;
    }

    public void setmCurrentUserAvatar(String mCurrentUserAvatar) {
        this.mCurrentUserAvatar = mCurrentUserAvatar;
    }

    @Bindable
    public String getCourseNotStartNoteCount() {
        return String.valueOf(courseNotStartNoteCount);
    }

    public void setCourseNotStartNoteCount(String courseNotStartNoteCount) {
        this.courseNotStartNoteCount = courseNotStartNoteCount;
    }

    public String getmCourseAllNoteTitle() {
        return mCourseAllNoteTitle;
    }

    public void setmCourseAllNoteTitle(String mCourseAllNoteTitle) {
        this.mCourseAllNoteTitle = mCourseAllNoteTitle;
    }
}
