/*
 * Hosts a single user-info item view whose visible content comes from a particle built by an
 * injected factory out of a template and a user-data record. The manager sets the info key and
 * create id first. Binding code later calls setDbUserInfo, which runs update to build, swap, reuse
 * or hide the particle. The template, user data, key and create id survive a save and restore
 * through SavedState. The particle itself is not saved.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import javax.inject.Inject;

/**
 * Size queries, type and the mono/auto flags are forwarded to the current particle, with fallback
 * values when no particle exists yet.
 */
public class ViewImpl extends FrameLayout implements IUserInfoViewInternal {

    private DBTemplate mDBTemplate;
    private DBUserData mDBUserData;
    private InfoKey mInfoKey;
    private long mCreateId;

    /**
     * Stays null until update receives a non-null template and user data. It is the only child
     * view once set.
     */
    private IParticle mIParticle;

    @Inject
    IFactory mIFactory;

    public ViewImpl(Context context) {
        super(context);

        // Injection must happen before any setDbUserInfo call, because update dereferences
        // mIFactory without a null check.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        // Android only saves and restores a view's instance state when the view has an id, so
        // without this the SavedState round trip would never run.
        setId(ViewIdGenerator.generateViewId());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.mDBTemplate = mDBTemplate;
        ss.mDBUserData = mDBUserData;
        ss.mInfoKey = mInfoKey;
        ss.mCreateId = mCreateId;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            mDBTemplate = ss.mDBTemplate;
            mDBUserData = ss.mDBUserData;
            mInfoKey = ss.mInfoKey;
            mCreateId = ss.mCreateId;
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setDbUserInfo(@Nullable DBTemplate dbTemplate, DBUserData dbUserData) {
        mDBTemplate = dbTemplate;
        mDBUserData = dbUserData;
        update();
    }

    @Override
    public void setInfoKey(InfoKey infoKey) {
        mInfoKey = infoKey;
    }

    @Override
    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    @Override
    public void setCreateId(long createId) {
        mCreateId = createId;
    }

    @Override
    public long getCreateId() {
        return mCreateId;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        if (mIParticle != null) {
            mIParticle.setMaxWidth(maxWidth);
        }
    }

    @Override
    public int getType() {
        // Returns -1 when nothing has been bound yet.
        return mIParticle != null ? mIParticle.getType() : -1;
    }

    @Override
    public boolean isMono() {
        return mIParticle != null && mIParticle.isMono();
    }

    @Override
    public boolean isAuto() {
        return mIParticle != null && mIParticle.isAuto();
    }

    @Override
    public void reset() {
        if (mIParticle != null) {
            mIParticle.getView().setVisibility(View.GONE);
        }

    }


    private void update() {
        setFocusable(true);
        if (mDBTemplate == null || mDBUserData == null) {
            reset();
        } else {
            // The current particle is handed to the factory. Returning that same instance means
            // reuse, and any other instance replaces it.
            IParticle iParticle = mIFactory.get(getContext(), mDBTemplate, mDBUserData, mIParticle);
            if (iParticle != mIParticle) {
                // Clears the old particle's view so the container never holds more than one child.
                removeAllViews();
                mIParticle = iParticle;
                addView(mIParticle.getView(), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                // Needed because an earlier reset may have left the reused particle's view hidden.
                mIParticle.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    public static class SavedState extends BaseSavedState {
        private DBTemplate mDBTemplate;
        private DBUserData mDBUserData;
        private InfoKey mInfoKey;
        private long mCreateId;

        SavedState(Parcelable superState) {
            super(superState);

        }

        /**
         * Fields must be read in the exact order writeToParcel wrote them: template, user data,
         * key, then create id.
         */
        private SavedState(Parcel in) {
            super(in);
            mDBTemplate = in.readParcelable(DBTemplate.class.getClassLoader());
            mDBUserData = in.readParcelable(DBUserData.class.getClassLoader());
            mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            mCreateId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(mDBTemplate, flags);
            out.writeParcelable(mDBUserData, flags);
            out.writeParcelable(mInfoKey, flags);
            out.writeLong(mCreateId);
        }

        /**
         * Android uses this creator to rebuild the state from the parcel through the private
         * Parcel constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
