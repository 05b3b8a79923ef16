/*
 * Holds the display values for one graded-course list item: a cover string, title, description,
 * start and end time, total course score, optional and spec-name fields, grade, study time length,
 * a click command, a project-switch flag and a project id. The nested Builder gathers them through
 * chained setters, and createMyMoocGradecourseModel() passes them to the constructor. Unset values
 * stay null, or false for the flag. After construction the model has getters for every value and
 * setters just for the switch flag and the project id.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class MyMoocGradecourseModel implements TempViewModel {

    String mCover;
    CharSequence mTitle;
    CharSequence mDescription;
    CharSequence mStartTime;
    CharSequence mEndTime;
    CharSequence mTotalCourseScore;
    CharSequence mOptional;
    CharSequence mSpecName;
    CharSequence mGrade;
    CharSequence mStudyTimeLength;
    String mItemClickCmd;
    boolean isShouldSwitchProject;
    String mProjectId;

    /**
     * Takes thirteen positional arguments, ten of them CharSequence or String placed side by side.
     * Callers that skip the Builder can swap values without a compile error. Each value is stored
     * as given, with no checks.
     */
    public MyMoocGradecourseModel(String mcover, CharSequence mtitle, CharSequence mdescription,
                                  CharSequence startTime, CharSequence endTime, CharSequence totalCourseScore,
                                  CharSequence optional, CharSequence specName, CharSequence grade,
                                  CharSequence studyTimeLength,String itemClickCmd, boolean isShouldSwitchProject, String projectId) {
        this.mCover = mcover;
        this.mTitle = mtitle;
        this.mDescription = mdescription;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mTotalCourseScore = totalCourseScore;
        this.mOptional = optional;
        this.mSpecName = specName;
        this.mGrade = grade;
        this.mStudyTimeLength = studyTimeLength;
        this.mItemClickCmd = itemClickCmd;
        this.isShouldSwitchProject = isShouldSwitchProject;
        this.mProjectId = projectId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCover() {
        return mCover;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public CharSequence getTotalCourseScore() {
        return mTotalCourseScore;
    }

    public CharSequence getOptional() {
        return mOptional;
    }

    public CharSequence getSpecName() {
        return mSpecName;
    }

    public CharSequence getGrade() {
        return mGrade;
    }

    public CharSequence getStudyTimeLength() {
        return mStudyTimeLength;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public boolean isShouldSwitchProject() {
        return isShouldSwitchProject;
    }

    /**
     * Changes the built model in place. The Builder that produced it keeps its own value, so a
     * later build from that Builder uses the old flag.
     */
    public void setShouldSwitchProject(boolean shouldSwitchProject) {
        isShouldSwitchProject = shouldSwitchProject;
    }

    /**
     * Unlike the other getters, this one keeps the m prefix in its name, matching setmProjectId
     * below and in the Builder.
     */
    public String getmProjectId() {
        return mProjectId;
    }

    public void setmProjectId(String mProjectId) {
        this.mProjectId = mProjectId;
    }

    /**
     * Mirrors the model's fields one for one. Setters return this so calls can be chained, and
     * nothing is checked before building.
     */
    public static class Builder {
        String mCover;
        CharSequence mTitle;
        CharSequence mDescription;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mTotalCourseScore;
        CharSequence mOptional;
        CharSequence mSpecName;
        CharSequence mGrade;
        CharSequence mStudyTimeLength;
        String mItemClickCmd;
        boolean isShouldSwitchProject;
        String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Takes a String while the other text setters take CharSequence, matching the model's
         * field types.
         */
        public Builder setCover(String cover) {
            this.mCover = cover;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.mDescription = description;
            return this;
        }

        public Builder setStartTime(CharSequence startTime) {
            this.mStartTime = startTime;
            return this;
        }

        public Builder setEndTime(CharSequence endTime) {
            this.mEndTime = endTime;
            return this;
        }

        public Builder setTotalCourseScore(CharSequence totalCourseScore) {
            this.mTotalCourseScore = totalCourseScore;
            return this;
        }

        public Builder setOptional(CharSequence optional) {
            this.mOptional = optional;
            return this;
        }

        public Builder setSpecName(CharSequence specName) {
            this.mSpecName = specName;
            return this;
        }

        public Builder setGrade(CharSequence grade) {
            this.mGrade = grade;
            return this;
        }

        public Builder setStudyTimeLength(CharSequence studyTimeLength) {
            this.mStudyTimeLength = studyTimeLength;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            this.mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setShouldSwitchProject(boolean shouldSwitchProject) {
            isShouldSwitchProject = shouldSwitchProject;
            return this;
        }

        /**
         * Fills the last constructor argument.
         */
        public Builder setmProjectId(String mProjectId) {
            this.mProjectId = mProjectId;
            return this;
        }

        /**
         * Each call creates a new model from the Builder's current values, so one Builder can
         * produce several models. The argument order here must follow the constructor's parameter
         * order exactly.
         */
        public MyMoocGradecourseModel createMyMoocGradecourseModel() {
            return new MyMoocGradecourseModel(mCover, mTitle, mDescription, mStartTime, mEndTime,
                    mTotalCourseScore, mOptional, mSpecName, mGrade, mStudyTimeLength, mItemClickCmd, isShouldSwitchProject, mProjectId);
        }
    }
}
