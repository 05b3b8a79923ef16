/*
 * Carries the display state of one course-style list item: cover, experience flag, title, tag
 * list, progress value, two description lines, status, an action title with text and a drawable
 * icon, command strings for item click, continue click and long click, task-mode counts, a
 * top-right label, a tag-background flag and project-switch data. The nested Builder gathers these
 * through chained setters, including an incremental addTag. createTempAModel() then passes all
 * twenty-two values to the constructor. After construction the model has a getter for each value
 * and setters for the tag-background flag, the top-right label and its visibility, the switch flag
 * and the project id.
 */
package com.nd.sdp.android.view.template.vm;

import android.support.annotation.DrawableRes;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TempAModel implements TempViewModel {
    String mCover;
    boolean mExperience;
    CharSequence mTitle;
    /**
     * This is the same list object the Builder held, not a copy. It is null when no tag was ever
     * added or set.
     */
    List<String> mTags;
    /**
     * Stored as given; the model does not limit it to any range.
     */
    int mProgress;
    CharSequence mDescription;
    CharSequence mDescBottom;
    CharSequence mStatus;
    CharSequence mActionTitle;
    CharSequence mAction;
    /**
     * A drawable resource id; it is 0 when the Builder never set one.
     */
    @DrawableRes
    int mActionIcon;
    String mItemClickCmd;
    String mContinueClickCmd;
    String mItemLongClickCmd;

    /**
     * These three values are independent; nothing here checks that the completed count does not
     * exceed the total.
     */
    boolean mTaskMode;
    int mCompletedTask;
    int mTotalTask;
    boolean mTopRightVisible;
    CharSequence mTopRightText;

    boolean isTagBgInvisible;

    boolean isShouldSwitchProject;
    String mProjectId;

    public boolean isTagBgInvisible() {
        return isTagBgInvisible;
    }

    public void setTagBgInvisible(boolean tagBgInvisible) {
        isTagBgInvisible = tagBgInvisible;
    }

    public CharSequence getTopRightText() {
        return mTopRightText;
    }

    public void setTopRightText(CharSequence topRightText) {
        this.mTopRightText = topRightText;
    }

    public boolean isTopRightVisible() {
        return mTopRightVisible;
    }

    public void setTopRightVisible(boolean topRightVisible) {
        this.mTopRightVisible = topRightVisible;
    }

    /**
     * Takes twenty-two positional arguments, with booleans, ints and CharSequences placed next to
     * each other. A swapped pair compiles without any warning, so the Builder is the less fragile
     * path. Every value is stored as passed.
     */
    public TempAModel(String pMcover, boolean mExperience, CharSequence mTitle, List<String> mTags, int mProgress,
               CharSequence mDescription, CharSequence mDescBottom, CharSequence mStatus, CharSequence mActionTitle,
               CharSequence mAction, int mActionIcon, String mItemClickCmd, String mContinueClickCmd,
               String mItemLongClickCmd, boolean mTaskMode, int mCompletedTask, int mTotalTask,
               boolean mTopRightVisible, CharSequence mTopRightText, boolean isTagBgInvisible,
               boolean isShouldSwitchProject, String mProjectId) {
        this.mCover = pMcover;
        this.mExperience = mExperience;
        this.mTitle = mTitle;
        // Keeps the caller's list reference, so later changes to that list show up through
        // getTags().
        this.mTags = mTags;
        this.mProgress = mProgress;
        this.mDescription = mDescription;
        this.mDescBottom = mDescBottom;
        this.mStatus = mStatus;
        this.mActionTitle = mActionTitle;
        this.mAction = mAction;
        this.mActionIcon = mActionIcon;
        this.mItemClickCmd = mItemClickCmd;
        this.mContinueClickCmd = mContinueClickCmd;
        this.mItemLongClickCmd = mItemLongClickCmd;
        this.mTaskMode = mTaskMode;
        this.mCompletedTask = mCompletedTask;
        this.mTotalTask = mTotalTask;
        this.mTopRightVisible = mTopRightVisible;
        this.mTopRightText = mTopRightText;

        this.isTagBgInvisible = isTagBgInvisible;

        this.isShouldSwitchProject = isShouldSwitchProject;
        this.mProjectId = mProjectId;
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

    /**
     * Returns the stored list itself, so a caller that modifies it changes this model's tags.
     */
    public List<String> getTags() {
        return mTags;
    }

    public int getProgress() {
        return mProgress;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public CharSequence getDescBottom() {
        return mDescBottom;
    }

    public CharSequence getStatus() {
        return mStatus;
    }

    public CharSequence getActionTitle() {
        return mActionTitle;
    }

    public CharSequence getAction() {
        return mAction;
    }

    public int getActionIcon() {
        return mActionIcon;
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

    public boolean isTaskMode() {
        return mTaskMode;
    }

    public int getCompletedTask() {
        return mCompletedTask;
    }

    public int getTotalTask() {
        return mTotalTask;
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
     * Unset fields default to null, false or 0. Nothing is checked before building.
     */
    public static class Builder {
        private String mCover;
        private boolean mExperience;
        private CharSequence mTitle;
        private List<String> mTags;
        private int mProgress;
        private CharSequence mDescription;
        private CharSequence mDescBottom;
        private CharSequence mStatus;
        private CharSequence mActionTitle;
        private CharSequence mAction;
        @DrawableRes
        private int mActionIcon;
        private String mItemClickCmd;
        private String mContinueClickCmd;
        private String mItemLongClickCmd;
        private boolean mTaskMode;
        private int mCompletedTask;
        private int mTotalTask;

        CharSequence mTopRightText;
        boolean mTopRightVisible;
        boolean isTagBgInvisible;
        boolean isShouldSwitchProject;
        String mProjectId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setTagBgInvisible(boolean tagBgInvisible) {
            isTagBgInvisible = tagBgInvisible;
            return this;
        }

        public Builder setTopRightVisible(boolean topRightVisible) {
            mTopRightVisible = topRightVisible;
            return this;
        }

        public Builder setTopRightText(CharSequence topRightText) {
            mTopRightText = topRightText;
            return this;
        }

        public Builder setCover(String cover) {
            this.mCover = cover;
            return this;
        }

        public Builder setExperience(boolean experience) {
            this.mExperience = experience;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The list is created on the first tag, so a Builder with no tags gives a null list rather
         * than an empty one. Adding after setTags appends to the caller's list, and an
         * unmodifiable list there makes this call throw. Adding after createTempAModel also
         * changes that model's tags, because both share the same list.
         */
        public Builder addTag(String tag) {
            if (mTags == null) {
                mTags = new ArrayList<>();
            }
            mTags.add(tag);
            return this;
        }

        /**
         * Replaces any tags gathered by addTag. Passing null clears them, and a later addTag then
         * starts a new list.
         */
        public Builder setTags(List<String> tags) {
            this.mTags = tags;
            return this;
        }

        public Builder setProgress(int progress) {
            this.mProgress = progress;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.mDescription = description;
            return this;
        }

        public Builder setDescBottom(CharSequence descBottom) {
            this.mDescBottom = descBottom;
            return this;
        }

        public Builder setStatus(CharSequence status) {
            this.mStatus = status;
            return this;
        }

        public Builder setActionTitle(CharSequence actionTitle) {
            this.mActionTitle = actionTitle;
            return this;
        }

        public Builder setAction(CharSequence action) {
            this.mAction = action;
            return this;
        }

        /**
         * The annotation tells lint to expect a drawable resource id. If this is never called, the
         * model sees 0.
         */
        public Builder setActionIcon(@DrawableRes int actionIcon) {
            this.mActionIcon = actionIcon;
            return this;
        }

        public Builder setItemClickCmd(String itemClickCmd) {
            this.mItemClickCmd = itemClickCmd;
            return this;
        }

        public Builder setContinueClickCmd(String continueClickCmd) {
            this.mContinueClickCmd = continueClickCmd;
            return this;
        }

        public Builder setItemLongClickCmd(String itemLongClickCmd) {
            this.mItemLongClickCmd = itemLongClickCmd;
            return this;
        }
        public Builder setTaskMode(boolean taskMode) {
            this.mTaskMode = taskMode;
            return this;
        }
        public Builder setCompletedTask(int completedTask) {
            this.mCompletedTask = completedTask;
            return this;
        }
        public Builder setTotalTask(int totalTask) {
            this.mTotalTask = totalTask;
            return this;
        }

        public Builder setShouldSwitchProject(boolean shouldSwitchProject) {
            this.isShouldSwitchProject = shouldSwitchProject;
            return this;
        }

        /**
         * Named setProjectId here, while the model's own setter is setmProjectId.
         */
        public Builder setProjectId(String projectId) {
            this.mProjectId = projectId;
            return this;
        }

        /**
         * Each call builds a new model but shares the current tag list with it. The argument order
         * must follow the constructor's parameter order exactly.
         */
        public TempAModel createTempAModel() {
            return new TempAModel(mCover, mExperience, mTitle, mTags, mProgress,
                    mDescription, mDescBottom, mStatus, mActionTitle, mAction,
                    mActionIcon, mItemClickCmd, mContinueClickCmd, mItemLongClickCmd,
                    mTaskMode, mCompletedTask, mTotalTask, mTopRightVisible, mTopRightText,
                    isTagBgInvisible, isShouldSwitchProject, mProjectId);
        }
    }
}
