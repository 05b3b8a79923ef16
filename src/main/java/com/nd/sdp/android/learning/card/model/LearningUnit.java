/*
 * Holds the data for one learning card and turns it into a view model through its ILearningExtra.
 * The card data covers the id, type, title, description, time range, cover, extra strings,
 * commands, status, progress and display flags. The nested Builder collects values through chained
 * setters, and createLearningUnit passes them positionally to the constructor. Most fields are
 * assigned only in the constructor and read through getters. Lists are stored and returned by
 * reference, without copying.
 */
package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.view.UnknownViewBuilder;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class LearningUnit {
    /**
     * Status codes stored in mStatus. Nothing in this class checks that a given status is one of
     * these four.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_LEARNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_PENDING_AUDIT = 3;

    /**
     * Package-private, so code in this package can read or assign these fields directly. Within
     * this class they are set only by the constructor.
     */
    String mUnitId;                 //课程/作业的 id
    String mTitle;                  //课程/作业的标题
    String mDescription;            //课程/作业的简介
    String mBeginTime;              //课程/作业的开始时间
    String mEndTime;                //课程/作业的结束时间
    String mCover;                   //封面链接
    ArrayList<String> mExtra;       //额外信息

    // 根据卡片的信息得到对应的视图模型
    public TempViewModel getViewModel(Context context) {
        // Passes this unit to the extra so it can read the card fields. Returns null when no extra
        // data is set.
        ILearningExtra extraData = getExtraData();
        return extraData == null ? null : extraData.getViewModel(context, this);
    }

    /**
     * Unlike most fields these two are private, and they can be changed after construction through
     * their setters.
     */
    private boolean isShouldSwitchProject;
    private String mProjectId;

    /**
     * Same value as UnknownViewBuilder.VIEW_TYPE_UNKNOWN, exposed through LearningUnit.
     */
    public static final int VIEW_TYPE_UNKNOWN = UnknownViewBuilder.VIEW_TYPE_UNKNOWN;

    /**
     * T restricts setExtraData on a typed Builder to the chosen ILearningExtra subtype.
     */
    public static class Builder<T extends ILearningExtra> {
        private T mExtraData;
        private String mTitle;
        private String mDescription;
        private String mBeginTime;
        private String mEndTime;
        private ArrayList<String> mExtra;
        private ArrayList<String> mCmd;
        private String mUnitId;
        private String mUnitType;
        private String mCustomType;
        private String mCover;

        /**
         * Defaults to STATUS_WAITING when setStatus is never called. Progress defaults to 0 and
         * the flags to false.
         */
        int mStatus = LearningUnit.STATUS_WAITING;
        String mHadPeriod;
        private int mProgress;
        boolean isTagBgInvisible;
        private boolean mIsNewUi;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setNewUi(boolean newUi) {
            mIsNewUi = newUi;
            return this;
        }

        public Builder setTagBgInvisible(boolean tagBgInvisible) {
            isTagBgInvisible = tagBgInvisible;
            return this;
        }

        String mTopRightText;

        public Builder setTopRightText(String topRightText) {
            mTopRightText = topRightText;
            return this;
        }

        public Builder setUnitId(String unitId) {
            mUnitId = unitId;
            return this;
        }

        public Builder setUnitType(String unitType) {
            mUnitType = unitType;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setBeginTime(String beginTime) {
            mBeginTime = beginTime;
            return this;
        }

        public Builder setEndTime(String endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * Creates the list on first use and appends to it. setExtra replaces the list outright, so
         * setExtra after addExtra discards the added items, and addExtra after setExtra appends
         * into the caller's list.
         */
        public Builder addExtra(String extra) {
            if (mExtra == null) {
                mExtra = new ArrayList<>();
            }
            mExtra.add(extra);
            return this;
        }

        public Builder setExtra(ArrayList<String> extra) {
            mExtra = extra;
            return this;
        }

        /**
         * Same create-on-first-use and replace behaviour as addExtra and setExtra, applied to the
         * command list.
         */
        public Builder addCmd(String cmd) {
            if (mCmd == null) {
                mCmd = new ArrayList<>();
            }
            mCmd.add(cmd);
            return this;
        }

        public Builder setCmd(ArrayList<String> cmd) {
            mCmd = cmd;
            return this;
        }

        public Builder setExtraData(T extraData) {
            mExtraData = extraData;
            return this;
        }

        public Builder setStatus(int status) {
            mStatus = status;
            return this;
        }

        public Builder setHadPeriod(String hadPeriod) {
            mHadPeriod = hadPeriod;
            return this;
        }

        public Builder setCustomType(String customType) {
            mCustomType = customType;
            return this;
        }

        public Builder setProgress(int progress) {
            mProgress = progress;
            return this;
        }

        /**
         * Writes the Builder's own fields of these names, declared below, not the LearningUnit
         * fields.
         */
        public Builder setIsShouldSwitchProject(boolean isShouldSwitchProject) {
            this.isShouldSwitchProject = isShouldSwitchProject;
            return this;
        }

        public Builder setmProjectId(String mProjectId) {
            this.mProjectId = mProjectId;
            return this;
        }

        private boolean isShouldSwitchProject;
        private String mProjectId;

        /**
         * The argument order must match the constructor: unitType follows unitId, and cover comes
         * before description. Unset values arrive as null, 0 or false. Once a list exists it is
         * passed by reference, so later addExtra or addCmd calls on this Builder also change the
         * built unit's list.
         */
        public LearningUnit createLearningUnit() {
            return new LearningUnit(this.mUnitId, mUnitType, this.mTitle, this.mCover, this.mDescription, this.mBeginTime, this.mEndTime, this.mExtra, this.mExtraData, this.mCmd,
                    mStatus, mHadPeriod, mCustomType, mProgress, mTopRightText, isTagBgInvisible, mIsNewUi, isShouldSwitchProject, mProjectId);
        }
    }

    public boolean isNewUi() {
        return mIsNewUi;
    }

    public boolean isShouldSwitchProject() {
        return isShouldSwitchProject;
    }

    /**
     * Together with setTagBgInvisible, setExtraData and setmProjectId, this is one of the four
     * setters that let a built unit change.
     */
    public void setShouldSwitchProject(boolean shouldSwitchProject) {
        isShouldSwitchProject = shouldSwitchProject;
    }

    public boolean isTagBgInvisible() {
        return isTagBgInvisible;
    }

    public void setTagBgInvisible(boolean tagBgInvisible) {
        isTagBgInvisible = tagBgInvisible;
    }

    public String getTopRightText() {
        return mTopRightText;
    }

    String mUnitType;
    String mCustomType;

    ILearningExtra mExtraData;
    String mHadPeriod;
    String mTopRightText;
    boolean isTagBgInvisible;
    boolean mIsNewUi;

    ArrayList<String> mCmd; //需要打开页面地址
    int mProgress;
    /**
     * Stores every argument as given, with no validation or copying; mStatus, declared further
     * down, is set here too.
     */
    public LearningUnit(
            String unitId, String unitType, String title, String cover, String description, String beginTime, String endTime,
            ArrayList<String> extra, ILearningExtra extraData, ArrayList<String> cmd, int status, String hadPeriod, String customType,
            int progress, String topRightText, boolean tagBgInvisible, boolean isNewUi, boolean isShouldSwitchProject, String projectId) {
        this.mUnitId = unitId;
        this.mUnitType = unitType;
        this.mTitle = title;
        this.mCover = cover;
        this.mDescription = description;
        this.mBeginTime = beginTime;
        this.mEndTime = endTime;
        this.mExtra = extra;
        this.mExtraData = extraData;
        this.mCmd = cmd;
        this.mProgress = progress;
        this.mStatus = status;
        this.mHadPeriod = hadPeriod;
        this.mCustomType = customType;
        this.mTopRightText = topRightText;
        this.isTagBgInvisible = tagBgInvisible;
        this.mIsNewUi = isNewUi;
        this.isShouldSwitchProject = isShouldSwitchProject;
        this.mProjectId = projectId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public ArrayList<String> getExtra() {
        return mExtra;
    }

    /**
     * May be null, in which case getViewModel returns null.
     */
    public ILearningExtra getExtraData() {
        return mExtraData;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getHadPeriod() {
        return mHadPeriod;
    }

    /**
     * Returns the stored list itself, or null if no commands were supplied.
     */
    public ArrayList<String> getCmd() {
        return mCmd;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Set from the constructor's status argument. Through the Builder it is STATUS_WAITING unless
     * setStatus was called.
     */
    int mStatus;

    public void setExtraData(ILearningExtra extraData) {
        mExtraData = extraData;
    }

    /**
     * Null when neither the Builder nor setmProjectId supplied a project id.
     */
    public String getmProjectId() {
        return mProjectId;
    }

    public void setmProjectId(String mProjectId) {
        this.mProjectId = mProjectId;
    }

}
