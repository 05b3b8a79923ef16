/*
 * Holds the display values for one exam or exercise list item: title, type, room, start and end
 * time, score, a click command string, a project-switch flag and a project id. The nested Builder
 * collects these through chained setters, and create() hands them to the constructor in
 * declaration order. Anything left unset stays null, or false for the flag. Once built, the model
 * has a getter for every value and setters just for the switch flag and the project id.
 */
package com.nd.sdp.android.view.template.vm;

import com.nd.sdp.imapp.fix.Hack;

public class MyMoocExamExerciseModel implements TempViewModel {

    CharSequence mTitle;
    CharSequence mType;
    CharSequence mRoom;
    CharSequence mStartTime;
    CharSequence mEndTime;
    CharSequence mScore;
    String mItemClickCmd;
    boolean isShouldSwitchProject;
    String mProjectId;

    /**
     * Each argument is stored as given, with no null checks and no copies of the CharSequence
     * values. A mutable CharSequence passed in therefore shows any later changes made to it.
     */
    public MyMoocExamExerciseModel(CharSequence pTitle, CharSequence mType, CharSequence room,
                                   CharSequence startTime, CharSequence endTime, CharSequence score,
                                   String itemClickCmd, boolean isShouldSwitchProject, String projectId) {
        this.mTitle = pTitle;
        this.mType = mType;
        this.mRoom = room;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mScore = score;
        this.mItemClickCmd = itemClickCmd;
        this.isShouldSwitchProject = isShouldSwitchProject;
        this.mProjectId = projectId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getType() {
        return mType;
    }

    public CharSequence getRoom() {
        return mRoom;
    }

    public CharSequence getStartTime() {
        return mStartTime;
    }

    public CharSequence getEndTime() {
        return mEndTime;
    }

    public CharSequence getScore() {
        return mScore;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
    }

    public boolean isShouldSwitchProject() {
        return isShouldSwitchProject;
    }

    /**
     * Changes the flag on an already built model. The Builder that made it keeps its own value.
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

    /**
     * Each setter returns the same Builder so calls can be chained. A Builder can be reused, and
     * each create() makes a new model from its current values.
     */
    public static class Builder {
        CharSequence mTitle;
        CharSequence mType;
        CharSequence mRoom;
        CharSequence mStartTime;
        CharSequence mEndTime;
        CharSequence mScore;
        String mItemClickCmd;
        boolean isShouldSwitchProject;
        String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setTitle(CharSequence mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setType(CharSequence mType) {
            this.mType = mType;
            return this;
        }

        public Builder setRoom(CharSequence mRoom) {
            this.mRoom = mRoom;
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

        public Builder setScore(CharSequence mScore) {
            this.mScore = mScore;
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

        public Builder setmProjectId(String mProjectId) {
            this.mProjectId = mProjectId;
            return this;
        }

        /**
         * The argument order must match the constructor's: title, type, room, start, end, score,
         * command, flag, id. Swapping two of the CharSequence arguments would still compile
         * without any warning.
         */
        public MyMoocExamExerciseModel create() {
            return new MyMoocExamExerciseModel(mTitle, mType,mRoom,mStartTime,mEndTime,mScore, mItemClickCmd, isShouldSwitchProject, mProjectId);
        }
    }
}
