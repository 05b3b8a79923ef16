/*
 * Base for image-type particle views: it stores the template, the user data, the InfoKey and a
 * creation id, and puts them in its saved state. Callers bind data through setDbUserInfo, and
 * subclasses that override it must call this version, as @CallSuper requires. Until user data is
 * set the view measures normally; after that it measures as a fixed square sized from the
 * template's icon width. Clicks are wired through LinkUtil for every template type except
 * "AVATAR".
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleUtil;

public abstract class ISupper extends AppCompatImageView implements IParticle {

    protected DBTemplate mDBTemplate;
    protected DBUserData mDBUserData;
    private InfoKey mInfoKey;
    private long mCreateId;

    public ISupper(Context context) {
        super(context);
        // Android saves and restores view state only for views with an id, so each particle gets a
        // generated id so that SavedState is actually used.
        setId(ViewIdGenerator.generateViewId());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null mDBUserData means setDbUserInfo has not run yet, so the default measure is used.
        if (mDBUserData == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Width and height are both forced to the icon size from ParticleUtil.getIconSize,
            // whatever the parent's measure specs ask for.
            int iconForceSize = ParticleUtil.getIconSize(getContext(), mDBTemplate);
            int iconMeasureSize = MeasureSpec.makeMeasureSpec(iconForceSize,
                    MeasureSpec.EXACTLY);
            setMeasuredDimension(iconForceSize, iconForceSize);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // The template, user data, key and id travel with the superclass state, so the bound data
        // survives a save and restore without being set again.
        SavedState ss = new SavedState(superState);
        ss.mDBTemplate = this.mDBTemplate;
        ss.mDBUserData = this.mDBUserData;
        ss.mInfoKey = this.mInfoKey;
        ss.mCreateId = this.mCreateId;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // State that is not this class's own SavedState is passed straight to the superclass, and
        // the fields keep their current values.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());

            this.mDBTemplate = ss.mDBTemplate;
            this.mDBUserData = ss.mDBUserData;
            this.mInfoKey = ss.mInfoKey;
            this.mCreateId = ss.mCreateId;

        }
    }

    @CallSuper
    @Override
    public void setDbUserInfo(DBTemplate dbTemplate, DBUserData dbUserData) {
        this.mDBTemplate = dbTemplate;
        this.mDBUserData = dbUserData;

        // Avatar particles are given no link handling; every other type is made clickable, or
        // explicitly not clickable, by LinkUtil.
        if (!"AVATAR".equals(dbTemplate.getType())) {
            LinkUtil.setClickLinkEvent(mDBTemplate, this);
        }
    }

    @Override
    public String getContentText() {
        return null;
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
    public void setCreateId(long id) {
        mCreateId = id;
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
    public void setMaxWidth(float width) {
        // When the available width is smaller than the icon size, the measured size is set to 0 by
        // 0.
        if (width < ParticleUtil.getIconSize(getContext(), mDBTemplate)) {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public int getType() {
        // -1 is returned for getType here, and subclasses may override it.
        return -1;
    }

    @Override
    public boolean isMono() {
        return mDBTemplate != null && mDBTemplate.isMono();
    }

    @Override
    public boolean isAuto() {
        return mDBTemplate != null && mDBTemplate.isAuto();
    }

    @Override
    public void setVisionContent(String content) {
        setContentDescription(content);
    }

    @Override
    public String getVisionContent() {
        return (String) getContentDescription();
    }

    @Override
    public void setVisionAccessibility(int importantForAccessibility) {
        // setImportantForAccessibility needs API 16 (JELLY_BEAN), so the call is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setImportantForAccessibility(importantForAccessibility);
        }
    }

    /**
     * Carries the particle's fields inside the view hierarchy's saved state.
     */
    public static class SavedState extends BaseSavedState {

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

        private DBTemplate mDBTemplate;
        private DBUserData mDBUserData;
        private InfoKey mInfoKey;
        private long mCreateId;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them: template, user data,
         * key, then the long id.
         */
        private SavedState(Parcel in) {
            super(in);
            this.mDBTemplate = in.readParcelable(DBTemplate.class.getClassLoader());
            this.mDBUserData = in.readParcelable(DBUserData.class.getClassLoader());
            this.mInfoKey = in.readParcelable(InfoKey.class.getClassLoader());
            this.mCreateId = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(this.mDBTemplate, flags);
            out.writeParcelable(this.mDBUserData, flags);
            out.writeParcelable(this.mInfoKey, flags);
            out.writeLong(mCreateId);
        }
    }
}
