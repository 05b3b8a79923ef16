/*
 * Holds one selectable mode entry: an int code, a display title and a checked flag. It crosses
 * Android component boundaries as a Parcelable, but parceling carries only the code and the title,
 * so the checked flag is lost on a parcel round trip.
 */
package com.nd.sdp.entiprise.activity.sdk.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityMode implements Parcelable {
    private int mMode;
    private String mTitle;
    private boolean isChecked;

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ActivityMode(int mode, String title) {
        super();
        this.mMode = mode;
        this.mTitle = title;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, int then string; reordering
     * either side corrupts the restored object.
     */
    protected ActivityMode(Parcel in) {
        this.mMode = in.readInt();
        this.mTitle = in.readString();
    }

    /**
     * Matches on mode and title only, ignoring the checked flag; a null argument gives false, and
     * the argument's title must be non-null or equals throws.
     */
    public boolean isEquals(ActivityMode activityMode) {
        if (activityMode != null
                && activityMode.getMode() == this.getMode()
                && activityMode.getTitle().equals(this.getTitle())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mMode);
        dest.writeString(this.mTitle);
    }

    public static final Creator<ActivityMode> CREATOR = new Creator<ActivityMode>() {
        @Override
        public ActivityMode createFromParcel(Parcel in) {
            return new ActivityMode(in);
        }

        @Override
        public ActivityMode[] newArray(int size) {
            return new ActivityMode[size];
        }
    };
}
