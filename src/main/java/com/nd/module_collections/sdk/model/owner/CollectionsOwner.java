/*
 * Parcelable holder of a user id and an owner kind, so it can be passed between Android
 * components; getMatchedOwnerStr folds any owner text into one of the two known kinds.
 */
package com.nd.module_collections.sdk.model.owner;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class CollectionsOwner implements Parcelable{
    public static final String COLLECTIONS_OWNER_DICTIONARY = "dictionary";
    public static final String COLLECTIONS_OWNER_NORMAL = "normal";
    private String uid;
    private String owner;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Matches case-insensitively but returns the input unchanged, so "Dictionary" comes back as
     * "Dictionary". Null or any other text, such as "admin", yields "normal".
     */
    public static String getMatchedOwnerStr(String ownerStr){
        if(COLLECTIONS_OWNER_DICTIONARY.equalsIgnoreCase(ownerStr)
                || COLLECTIONS_OWNER_NORMAL.equalsIgnoreCase(ownerStr)){
            return ownerStr;
        }else{
            return COLLECTIONS_OWNER_NORMAL;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.owner);
    }

    public CollectionsOwner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected CollectionsOwner(Parcel in) {
        this.uid = in.readString();
        this.owner = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<CollectionsOwner> CREATOR = new Parcelable.Creator<CollectionsOwner>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CollectionsOwner createFromParcel(Parcel source) {
            return new CollectionsOwner(source);
        }

        @Override
        public CollectionsOwner[] newArray(int size) {
            return new CollectionsOwner[size];
        }
    };
}
