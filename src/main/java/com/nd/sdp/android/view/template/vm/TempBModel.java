/*
 * Holds the display values for one list item: a cover string, an experience flag, title and
 * description, a user count and an hour value each paired with an int icon, and an item click
 * command, plus a cross-project flag and project id. The values are usually collected with the
 * nested Builder, whose create call passes them positionally into the constructor, and callers
 * then read them through the getters. Only the cross-project flag and the project id have setters,
 * so only they can change after creation. The other fields change only if code in the same package
 * writes these package-private fields directly.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

public class TempBModel implements TempViewModel {
    String mCover;
    boolean mExperience;
    CharSequence mTitle;
    CharSequence mDescription;
    CharSequence mUserCount;
    int mUserCountIcon;
    CharSequence mHour;
    int mHourIcon;
    String mItemClickCmd;
    
    /**
     * 此基本信息是否为跨项目的数据
     */
    boolean isShouldSwitchProject;
    String mProjectId; 

    /**
     * The arguments are positional, and neighbours share types (title, description and user count
     * are all CharSequence), so a swapped pair still compiles. Builder.create passes them in
     * exactly this order, so a new field must be added at the same position in both places.
     */
    public TempBModel(String cover, boolean experience, CharSequence title, CharSequence description, CharSequence userCount,
                      int userCountIcon, CharSequence hour, int hourIcon, String itemClickCmd, 
                      boolean isShouldSwitchProject, String projectId) {
        mCover = cover;
        mExperience = experience;
        mTitle = title;
        mDescription = description;
        mUserCount = userCount;
        mUserCountIcon = userCountIcon;
        mHour = hour;
        mHourIcon = hourIcon;
        mItemClickCmd = itemClickCmd;
        this.isShouldSwitchProject = isShouldSwitchProject;
        this.mProjectId = projectId;
        // Boolean.FALSE unboxes to false, so this print never runs and the assignments above are
        // the constructor's whole effect.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCover() {
        return mCover;
    }

    public boolean isExperience() {
        return mExperience;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getUserCount() {
        return mUserCount;
    }

    public int getUserCountIcon() {
        return mUserCountIcon;
    }

    public CharSequence getHour() {
        return mHour;
    }

    public int getHourIcon() {
        return mHourIcon;
    }

    public String getItemClickCmd() {
        return mItemClickCmd;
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

    /**
     * Every field starts at Java's default (null, false or 0), and each setter overwrites one
     * field and returns this for chaining. Nothing is validated, so an unset title or cover
     * reaches the model as null.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private CharSequence mUserCount;
        private int mUserCountIcon;
        private CharSequence mHour;
        private int mHourIcon;
        private String mItemClickCmd;
        /**
         * 此基本信息是否为跨项目的数据
         */
        private boolean mShouldSwitchProject;
        private String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setCover(String cover) {
            mCover = cover;
            return this;
        }

        public Builder setExperience(boolean experience) {
            mExperience = experience;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        public Builder setUserCount(CharSequence userCount) {
            mUserCount = userCount;
            return this;
        }

        public Builder setUserCountIcon(@DrawableRes int userCountIcon) {
            mUserCountIcon = userCountIcon;
            return this;
        }

        public Builder setHour(CharSequence hour) {
            mHour = hour;
            return this;
        }

        public Builder setHourIcon(@DrawableRes int hourIcon) {
            mHourIcon = hourIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setShouldSwitchProject(boolean shouldSwitchProject){
            mShouldSwitchProject = shouldSwitchProject;
            return this;
        }
        
        public Builder setProjectId(String projectId) {
            mProjectId = projectId;
            return this;
        }

        /**
         * Copies the builder's current values into a new model on every call. Reusing one builder
         * for a second item carries over every value that was not set again.
         */
        public TempBModel create() {
            return new TempBModel(mCover, mExperience, mTitle, mDescription, mUserCount, mUserCountIcon, mHour, mHourIcon, 
                    mItemClickCmd, mShouldSwitchProject, mProjectId);
        }
    }
}
