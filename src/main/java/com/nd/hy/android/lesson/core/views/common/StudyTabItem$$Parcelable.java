/*
 * Wraps a StudyTabItem so it can travel in an Android Parcel, acting as the ParcelWrapper the
 * parceler library expects. writeToParcel first writes a presence flag, -1 for a null item or 1
 * otherwise, and then the item's six fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads that flag and rebuilds the item field by field. getParcel hands back the
 * wrapped item.
 */
package com.nd.hy.android.lesson.core.views.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import org.parceler.ParcelWrapper;

public class StudyTabItem$$Parcelable implements Parcelable, ParcelWrapper<StudyTabItem> {
    private StudyTabItem studyTabItem;

    public StudyTabItem$$Parcelable(StudyTabItem studyTabItem) {
        this.studyTabItem = studyTabItem;
    }

    public StudyTabItem$$Parcelable(Parcel in) {
        // A -1 flag restores null; any other value means the six fields follow.
        this.studyTabItem = in.readInt() == -1 ? null : readStudyTabItem(in);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (studyTabItem == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeStudyTabItem(studyTabItem, dest, flags);
        }
    }

    /**
     * Builds through the no-argument constructor, which takes a fresh id from the static counter,
     * then overwrites mId with the stored one, so the rebuilt item keeps its original id while the
     * counter still advances.
     */
    private StudyTabItem readStudyTabItem(Parcel in) {
        StudyTabItem studyTabItem = new StudyTabItem();
        studyTabItem.mTitleResId = in.readInt();
        studyTabItem.mFragmentClazz = (Class<? extends Fragment>) in.readSerializable();
        studyTabItem.mAutoShow = in.readInt() == 1;
        studyTabItem.mId = in.readInt();
        studyTabItem.mArguments = in.readBundle(StudyTabItem$$Parcelable.class.getClassLoader());
        studyTabItem.mType = in.readInt();
        return studyTabItem;
    }

    /**
     * Field order here must mirror readStudyTabItem exactly; a Parcel holds no field names, so
     * reordering either side shifts every later read.
     */
    private void writeStudyTabItem(StudyTabItem value, Parcel dest, int flags) {
        dest.writeInt(value.mTitleResId);
        dest.writeSerializable(value.mFragmentClazz);
        dest.writeInt(value.mAutoShow ? 1 : 0);
        dest.writeInt(value.mId);
        dest.writeBundle(value.mArguments);
        dest.writeInt(value.mType);
    }

    public int describeContents() {
        return 0;
    }

    public StudyTabItem getParcel() {
        return studyTabItem;
    }

    public static final ParcelableCreator CREATOR = new ParcelableCreator();


    private static final class ParcelableCreator implements Creator<StudyTabItem$$Parcelable> {
        private ParcelableCreator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public StudyTabItem$$Parcelable createFromParcel(Parcel in) {
            return new StudyTabItem$$Parcelable(in);
        }

        public StudyTabItem$$Parcelable[] newArray(int size) {
            return new StudyTabItem$$Parcelable[size];
        }
    }
}
