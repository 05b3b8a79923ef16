/*
 * Base for text-type particle views: a single-line TextView ending in an ellipsis that holds the
 * template, user data, InfoKey and creation id, and keeps them across state save and restore.
 * setDbUserInfo stores the data and always wires link clicks through LinkUtil; subclasses must
 * call it when they override it. Unlike ISupper, it returns its shown text as content text and
 * ignores setMaxWidth.
 */
package com.nd.sdp.userinfoview.single.internal.view.types.s;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.nd.ent.ViewIdGenerator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

public abstract class TSupper extends AppCompatTextView implements IParticle {

    protected DBTemplate mDBTemplate;
    protected DBUserData mDBUserData;
    private InfoKey mInfoKey;
    private long mCreateId;

    public TSupper(Context context) {
        super(context);
        // The generated id lets Android save and restore this view's state, including the
        // SavedState below.
        setId(ViewIdGenerator.generateViewId());
        // A single line with an end ellipsis cuts long text to fit the width the layout gives it.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        TSupper.SavedState ss = new TSupper.SavedState(superState);
        ss.mDBTemplate = this.mDBTemplate;
        ss.mDBUserData = this.mDBUserData;
        ss.mInfoKey = this.mInfoKey;
        ss.mCreateId = this.mCreateId;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // State from elsewhere goes to the superclass untouched; only this class's own SavedState
        // restores the fields.
        if (!(state instanceof TSupper.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            TSupper.SavedState ss = (TSupper.SavedState) state;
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

        // Every template type goes through LinkUtil here, including "AVATAR", which ISupper skips.
        LinkUtil.setClickLinkEvent(mDBTemplate, this);
    }

    @Override
    public String getContentText() {
        // Returns the currently shown text; ISupper returns null here.
        return getText().toString();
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

    /**
     * Accepts a maximum width but changes nothing.
     */
    @Override
    public void setMaxWidth(float width) {
        // do nothing
    }

    @Override
    public void reset() {
    }

    @Override
    public int getType() {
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setImportantForAccessibility(importantForAccessibility);
        }
    }

    public static class SavedState extends BaseSavedState {

        /**
         * The Creator rebuilds TSupper.SavedState from a parcel; it is a separate class from
         * ISupper's, so each base class restores only its own state.
         */
        public static final Creator<TSupper.SavedState> CREATOR = new Creator<TSupper
                .SavedState>() {
            @Override
            public TSupper.SavedState createFromParcel(Parcel in) {
                return new TSupper.SavedState(in);
            }

            @Override
            public TSupper.SavedState[] newArray(int size) {
                return new TSupper.SavedState[size];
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
         * Fields are read back in the same order writeToParcel writes them: template, user data,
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
