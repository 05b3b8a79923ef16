/*
 * Holds the values shown for one item: title, cover, status, duration and score, a user count and
 * an end time each paired with an int icon, item click and long-click command strings, a periodic
 * flag, and a cross-project flag with a project id. The nested Builder collects these values, and
 * create passes them positionally to the constructor, after which callers read them through the
 * getters. Three fields keep setters on the model, namely the periodic flag, the cross-project
 * flag and the project id, so they can change after creation. The others change only if
 * same-package code writes the package-private fields directly.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试
 */
public class TempDModel implements TempViewModel {
    CharSequence mTitle;
    String mCover;
    CharSequence mStatus;
    CharSequence mDuration;
    CharSequence mScore;
    CharSequence mUserCount;
    int mUserCountIcon;
    CharSequence mEndTime;
    int mEndTimeIcon;
    String mItemClickCmd;
    String mItemLongClickCmd;
    // 此考试是否为定期练习
    boolean isPeriodicExam;

    /**
     * 此基本信息是否为跨项目的数据
     */
    boolean isShouldSwitchProject;
    String mProjectId;

    /**
     * Takes fourteen positional arguments. A run of CharSequence values (status, duration, score,
     * user count) sits here, followed later by two adjacent booleans, periodic first and
     * cross-project second. Swapping either group still compiles, so Builder.create must keep
     * exactly this order.
     */
    public TempDModel(CharSequence title, String cover, CharSequence status, CharSequence duration,
                      CharSequence score, CharSequence userCount, int userCountIcon, CharSequence endTime,
                      int endTimeIcon, String itemClickCmd, String itemLongClickCmd, boolean isPeriodicExam, boolean shouldSwitchProject, String projectId) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mDuration = duration;
        mScore = score;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mEndTime = endTime;
        mEndTimeIcon = endTimeIcon;
        mItemClickCmd = itemClickCmd;
        mItemLongClickCmd = itemLongClickCmd;
        this.isPeriodicExam = isPeriodicExam;
        this.isShouldSwitchProject = shouldSwitchProject;
        this.mProjectId = projectId;
        // Boolean.FALSE unboxes to false, so this print never runs and the constructor only stores
        // its arguments.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isShouldSwitchProject() {
        return isShouldSwitchProject;
    }

    public void setShouldSwitchProject(boolean shouldSwitchProject) {
        isShouldSwitchProject = shouldSwitchProject;
    }

    public String getmProjectId() {
        return mProjectId;
    }

    public void setmProjectId(String mProjectId) {
        this.mProjectId = mProjectId;
    }
    
    public CharSequence getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getDuration() {
        return mDuration;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public int getEndTimeIcon() {
        return mEndTimeIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    public boolean isPeriodicExam() {
        return isPeriodicExam;
    }

    /**
     * Lets the periodic flag change after the model is built; the Builder's setisPeriodicExam only
     * supplies the first value.
     */
    public void setPeriodicExam(boolean periodicExam) {
        isPeriodicExam = periodicExam;
    }

    /**
     * Fields are declared in two groups around the constructor. The cross-project pair and
     * mItemLongClickCmd are package-private while the rest are private. Every field starts at
     * null, false or 0 until its setter is called.
     */
    public static class Builder {
        boolean isShouldSwitchProject;
        String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mDuration;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;

        String mItemLongClickCmd;

        // 此考试是否为定期练习
        private boolean isPeriodicExam;

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            mStatus = status;
            return this;
        }

        public Builder setDuration(CharSequence duration) {
            mDuration = duration;
            return this;
        }

        public Builder setScore(CharSequence score) {
            mScore = score;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            mEndTime = endTime;
            return this;
        }

        public Builder setEndTimeIcon(int endTimeIcon) {
            mEndTimeIcon = endTimeIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        /**
         * Sets the value that create passes as the periodic argument, just ahead of the
         * cross-project flag.
         */
        public Builder setisPeriodicExam(boolean isPeriodicExam) {
            this.isPeriodicExam = isPeriodicExam;
            return this;
        }

        /**
         * Named setShouldSwitchProject here but stored in isShouldSwitchProject; create passes
         * that field as the cross-project argument.
         */
        public Builder setShouldSwitchProject(boolean shouldSwitchProject){
            isShouldSwitchProject = shouldSwitchProject;
            return this;
        }

        public Builder setmProjectId(String projectId){
            this.mProjectId = projectId;
            return this;
        }



        /**
         * Creates a new model from the builder's current values on every call. Reusing the builder
         * for another item carries over every field that is not set again, including the periodic
         * and cross-project flags.
         */
        public TempDModel create() {
            return new TempDModel(mTitle, mCover, mStatus, mDuration, mScore, mUserCount, mUserCountIcon, mEndTime,
                    mEndTimeIcon, mItemClickCmd, mItemLongClickCmd, isPeriodicExam, isShouldSwitchProject, mProjectId);
        }


    }
}
