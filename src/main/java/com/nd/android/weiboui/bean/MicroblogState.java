/*
 * Holds the draft state of a microblog being composed and recycles instances through a small
 * static pool. obtain() pops a pooled instance or creates one. MicroblogStateBuilder fills it with
 * chained add calls, and create() hands it out. recycleUnchecked() resets every field before
 * pushing the instance back. The pool is a linked stack threaded through the private next field,
 * with sPool and sPoolSize guarded by sPoolSync, and the public fields carry @JsonProperty names
 * for JSON mapping.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.bean.multipicture.MultiPicBeanList;
import com.nd.android.weiboui.bean.multipicture.PicLayoutDetailConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博发布的状态
 */
public class MicroblogState {

    /**
     * Link to the next pooled instance. It is set only while the instance sits in the pool, and
     * obtain() clears it before handing the instance out.
     */
    private MicroblogState next;

    private static MicroblogState sPool;
    /**
     * Lock for both sPool and sPoolSize. obtain() and recycleUnchecked() change them only while
     * holding it, so the head and the count stay in step.
     */
    public static final Object sPoolSync = new Object();

    private static int sPoolSize = 0;

    /**
     * Cap on pooled instances. Once five are held, recycleUnchecked() still resets the state but
     * does not link it in, which leaves it for garbage collection.
     */
    private static final int MAX_POOL_SIZE = 5;

    @JsonProperty("isSelOrigin")
    public boolean mIsSelectOrigin = false;
    @JsonProperty("multiPicBean")
    public MultiPicBeanList mMultiPicBeanList;
    @JsonProperty("selectedScopeList")
    public ArrayList<MicroblogScope> mSelectedScopeList = new ArrayList<MicroblogScope>();
    @JsonProperty("newVoteInfo")
    public String mVoteInfo;
    @JsonProperty("voteId")
    public String mVoteId;
    @JsonProperty("audioAttach")
    public AttachInfo mAudioAttach;
    @JsonProperty("geoInfo")
    public GeoInfo mGeoInfo;
    @JsonProperty("videoAttach")
    public AttachInfo mVideoAttach;
    @JsonProperty("hasChooseHideCondition")
    public boolean mHasChooseHideCondition;

    /**
     * Starts at -1, and recycleUnchecked() restores -1 rather than 0, so a pooled state matches a
     * new one here.
     */
    @JsonProperty("secretType")
    public int mSecretType = -1;
    @JsonProperty("subSecretType")
    public int mSubSecretType;
    @JsonProperty("secretunUnlockInfo")
    public SecretUnlockInfo mSecretunUnlockInfo;

    @JsonProperty("publishType")
    public int mPublishType;
    @JsonProperty("selectedPublishUsers")
    public List<Long> mSelectedPublishUsers = new ArrayList<Long>();
    @JsonProperty("selectedPublishUsersName")
    public List<String> mSelectedPublishUsersName = new ArrayList<String>();
    @JsonProperty("picList")
    public ArrayList<AttachInfo> mPicList = new ArrayList<AttachInfo>();

    @JsonProperty("multiPicLayoutBean")
    public LayoutBean mMultiPicLayoutBean;
    @JsonProperty("multiPicLayoutDetailConfigBean")
    public PicLayoutDetailConfigBean mPicLayoutDetailConfigBean;
    @JsonProperty("extraContent")
    public String mExtraContent;
    @JsonProperty("secretContent")
    public String mSecretContent;
    @JsonProperty("secretIndex")
    public int secretIndex;

    public MicroblogState() {
    }

    /**
     * Pops the head of the pool under the lock, or builds a new instance when the pool is empty.
     * Example: with two pooled states, the call returns the head, moves sPool to its next and
     * drops sPoolSize to 1. The new instance is created outside the lock because creating it
     * touches no shared state.
     */
    public static MicroblogState obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                MicroblogState m = sPool;
                sPool = m.next;
                m.next = null;
                sPoolSize--;
                return m;
            }
        }

        return new MicroblogState();
    }

    /**
     * Resets the state and puts it back into the pool if the pool is not full.
     */
    public void recycleUnchecked() {
        // Lists are cleared in place rather than replaced, so any list a caller still holds from
        // this state is emptied too. mExtraContent, mVoteId and mSecretContent come back as empty
        // strings, while a freshly constructed instance has them null, so a state from obtain()
        // can show either. The instance must not be used after this call, because obtain() may
        // hand it to another caller.
        mExtraContent = "";
        mIsSelectOrigin = false;
        mMultiPicBeanList = null;
        mSelectedScopeList.clear();
        mAudioAttach = null;
        mVoteInfo = null;
        mVoteId = "";
        mGeoInfo = null;
        mVideoAttach = null;
        mHasChooseHideCondition = false;
        mSecretType = -1;
        mSubSecretType = 0;
        mSecretunUnlockInfo = null;
        mPublishType = 0;
        mSelectedPublishUsers.clear();
        mSelectedPublishUsersName.clear();
        mPicList.clear();
        mMultiPicLayoutBean = null;
        mPicLayoutDetailConfigBean = null;
        mSecretContent = "";
        secretIndex = 0;
        // Pushes this instance onto the front of the pool. The size check and the push run under
        // one lock, so two recycling threads cannot both pass the check and exceed the cap.
        synchronized (sPoolSync) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * Fluent filler for a pooled MicroblogState. The constructor takes the instance from obtain(),
     * so it starts from whatever recycleUnchecked() left. Each add method writes to that same
     * instance and returns the builder.
     */
    public static class MicroblogStateBuilder {

        private MicroblogState state;

        public MicroblogStateBuilder() {
            state = MicroblogState.obtain();
        }

        public MicroblogStateBuilder addExtraContent(String extraContent) {
            this.state.mExtraContent = extraContent;
            return this;
        }


        public MicroblogStateBuilder addMultiPicBeanList(MultiPicBeanList multiPicBeanList, boolean isSelOrigin) {
            // Takes the picture list only when it holds at least one bean. A null or empty list
            // leaves both mMultiPicBeanList and mIsSelectOrigin unchanged, so isSelOrigin is
            // ignored in that case.
            if (multiPicBeanList != null && multiPicBeanList.getMultiPicBeans() != null && !multiPicBeanList.getMultiPicBeans().isEmpty()) {
                this.state.mMultiPicBeanList = multiPicBeanList;
                this.state.mIsSelectOrigin = isSelOrigin;
            }
            return this;
        }

        public MicroblogStateBuilder addSelectedScopeList(ArrayList<MicroblogScope> selectedScopeList) {
            // Copies the elements into the state's own list instead of keeping the caller's list,
            // so later changes to the argument don't reach the state. A null or empty argument
            // leaves the current contents alone rather than clearing them. The null branch
            // rebuilds the list if the public field was set to null elsewhere.
            if (selectedScopeList != null && !selectedScopeList.isEmpty()) {
                if (this.state.mSelectedScopeList == null) {
                    this.state.mSelectedScopeList = new ArrayList<MicroblogScope>();
                } else {
                    this.state.mSelectedScopeList.clear();
                }
                this.state.mSelectedScopeList.addAll(selectedScopeList);
            }
            return this;
        }

        public MicroblogStateBuilder addAudioAttach(AttachInfo mAudioAttach) {
            this.state.mAudioAttach = mAudioAttach;
            return this;
        }

        public MicroblogStateBuilder addVoteInfo(String mVoteInfo) {
            this.state.mVoteInfo = mVoteInfo;
            return this;
        }

        public MicroblogStateBuilder addVoteId(String mVoteId) {
            this.state.mVoteId = mVoteId;
            return this;
        }

        public MicroblogStateBuilder addGeoInfot(GeoInfo mGeoInfo) {
            this.state.mGeoInfo = mGeoInfo;
            return this;
        }

        public MicroblogStateBuilder addVideoAttach(AttachInfo mVideoAttach) {
            this.state.mVideoAttach = mVideoAttach;
            return this;
        }

        public MicroblogStateBuilder addmHasChooseHideCondition(boolean mHasChooseHideCondition) {
            this.state.mHasChooseHideCondition = mHasChooseHideCondition;
            return this;
        }

        public MicroblogStateBuilder addSecretType(int mSecretType) {
            this.state.mSecretType = mSecretType;
            return this;
        }

        public MicroblogStateBuilder addSubSecretType(int mSubSecretType) {
            this.state.mSubSecretType = mSubSecretType;
            return this;
        }

        public MicroblogStateBuilder addSecretunUnlockInfo(SecretUnlockInfo mSecretunUnlockInfo) {
            this.state.mSecretunUnlockInfo = mSecretunUnlockInfo;
            return this;
        }

        public MicroblogStateBuilder addPublishType(int mPublishType) {
            this.state.mPublishType = mPublishType;
            return this;
        }

        public MicroblogStateBuilder addSelectedPublishUsers(List<Long> mSelectedPublishUsers) {
            // Same copy-in rule as addSelectedScopeList: non-empty input replaces the contents,
            // and null or empty input is ignored.
            if (mSelectedPublishUsers != null && !mSelectedPublishUsers.isEmpty()) {
                if (this.state.mSelectedPublishUsers == null) {
                    this.state.mSelectedPublishUsers = new ArrayList<Long>();
                } else {
                    this.state.mSelectedPublishUsers.clear();
                }
                this.state.mSelectedPublishUsers.addAll(mSelectedPublishUsers);
            }
            return this;
        }


        public MicroblogStateBuilder addSelectedPublishUsersName(List<String> mSelectedPublishUsersName) {
            // Same copy-in rule. This list is filled independently of addSelectedPublishUsers.
            if (mSelectedPublishUsersName != null && !mSelectedPublishUsersName.isEmpty()) {
                if (this.state.mSelectedPublishUsersName == null) {
                    this.state.mSelectedPublishUsersName = new ArrayList<String>();
                } else {
                    this.state.mSelectedPublishUsersName.clear();
                }
                this.state.mSelectedPublishUsersName.addAll(mSelectedPublishUsersName);
            }
            return this;
        }

        public MicroblogStateBuilder addPicList(ArrayList<AttachInfo> picList) {
            // Same copy-in rule: a non-empty list replaces the contents of mPicList, and anything
            // else keeps them.
            if (picList != null && !picList.isEmpty()) {
                if (this.state.mPicList == null) {
                    this.state.mPicList = new ArrayList<AttachInfo>();
                } else {
                    this.state.mPicList.clear();
                }
                this.state.mPicList.addAll(picList);
            }
            return this;
        }

        public MicroblogStateBuilder addLayoutBean(LayoutBean layoutBean) {
            this.state.mMultiPicLayoutBean = layoutBean;
            return this;
        }


        public MicroblogStateBuilder addLayoutDetailConfigBean(PicLayoutDetailConfigBean picLayoutDetailConfigBean) {
            this.state.mPicLayoutDetailConfigBean = picLayoutDetailConfigBean;
            return this;
        }

        public MicroblogStateBuilder addSecretContent(String content) {
            this.state.mSecretContent = content;
            return this;
        }

        public MicroblogStateBuilder addSecretIndex(int index) {
            this.state.secretIndex = index;
            return this;
        }

        /**
         * Returns the wrapped instance itself, not a copy. Calling create() twice yields the same
         * object, and later add calls still change it.
         */
        public MicroblogState create() {
            return state;
        }
    }
}
