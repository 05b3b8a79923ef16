/*
 * Holds the values shown for one item: title, cover, status and score, a user count and an end
 * time each paired with an int icon, and three command strings for item click, continue click and
 * long click, plus a cross-project flag and project id. The nested Builder gathers these values,
 * and its create call hands them positionally to the constructor; callers then read them through
 * the getters. After creation only the cross-project flag and the project id have setters. The
 * remaining fields stay as constructed unless same-package code writes these package-private
 * fields directly.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程
 */
public class TempCModel implements TempViewModel {
    CharSequence mTitle;
    String mCover;
    CharSequence mStatus;
    CharSequence mScore;
    CharSequence mUserCount;
    /**
     * Icon for mUserCount, kept as a plain int with no resource annotation in this class, so any
     * value is accepted; it is 0 when the Builder leaves it unset.
     */
    int mUserCountIcon;
    CharSequence mEndTime;
    int mEndTimeIcon;
    String mItemClickCmd;
    /**
     * Held apart from mItemClickCmd and mItemLongClickCmd so that each action's command is read
     * through its own getter. Each of the three is null when the Builder never sets it.
     */
    String mContinueClickCmd;
    String mItemLongClickCmd;

    /**
     * 此基本信息是否为跨项目的数据
     */
    boolean isShouldSwitchProject;
    String mProjectId;

    /**
     * Takes thirteen positional arguments, including runs of CharSequence (status, score, user
     * count) and of String (the three commands) that still compile if swapped. Builder.create
     * passes them in this exact order, so any new field must go into both at the same position.
     */
    public TempCModel(CharSequence title, String cover, CharSequence status, CharSequence score, CharSequence userCount,
                      int userCountIcon, CharSequence endTime, int endTimeIcon,
                      String itemClickCmd, String continueClickCmd, String itemLongClickCmd, boolean shouldSwitchProject, String projectId) {
        mTitle = title;
        mCover = cover;
        mStatus = status;
        mScore = score;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mEndTime = endTime;
        mEndTimeIcon = endTimeIcon;
        mItemClickCmd = itemClickCmd;
        mContinueClickCmd = continueClickCmd;
        mItemLongClickCmd = itemLongClickCmd;
        this.isShouldSwitchProject = shouldSwitchProject;
        this.mProjectId = projectId;
        // Boolean.FALSE unboxes to false, so this block never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isShouldSwitchProject() {
        return isShouldSwitchProject;
    }

    /**
     * Changes the flag on an existing model; the Builder's value is only the starting one.
     */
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

    public String getContinueClickCmd() {
        return mContinueClickCmd;
    }

    public String getItemLongClickCmd() {
        return mItemLongClickCmd;
    }

    /**
     * Fields start at null, false or 0, and each setter returns this so calls can chain in any
     * order before create.
     */
    public static class Builder {
        private CharSequence mTitle;
        private String mCover;
        private CharSequence mStatus;
        private CharSequence mScore;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mEndTime;
        private int mEndTimeIcon;
        private String mItemClickCmd;
        private String mContinueClickCmd;
        private String mItemLongClickCmd;
        /**
         * 此基本信息是否为跨项目的数据
         */
        boolean isShouldSwitchProject;
        String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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

        public Builder setContinueClickCmd(String continueClickCmd) {
            mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            mItemLongClickCmd = itemLongClickCmd;
            return this;
        }

        public Builder setShouldSwitchProject(boolean shouldSwitchProject){
            isShouldSwitchProject = shouldSwitchProject;
            return this;
        }

        /**
         * Named setmProjectId here, matching the model's own setter rather than
         * TempBModel.Builder's setProjectId.
         */
        public Builder setmProjectId(String projectId){
            this.mProjectId = projectId;
            return this;
        }

        /**
         * Builds a new model from the builder's current state on each call, so values set for one
         * item carry into the next unless they are reset.
         */
        public TempCModel create() {
            return new TempCModel(mTitle, mCover, mStatus, mScore, mUserCount, mUserCountIcon, mEndTime, mEndTimeIcon,
                    mItemClickCmd, mContinueClickCmd, mItemLongClickCmd, isShouldSwitchProject, mProjectId);
        }
    }
}
