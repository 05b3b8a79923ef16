/*
 * Holds one suggestion: a keyword to search for and an optional protocol to open instead. Jackson
 * fills it from the "keyword" and "protocol" JSON keys, it travels in parcels inside SearchPortal,
 * and equals and hashCode compare both fields.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestItem implements Parcelable {
    @JsonProperty("keyword")
    private String mKeyword;
    /**
     * RecommendSectionProvider opens this protocol when it is non-empty and available; otherwise
     * it searches the keyword.
     */
    @JsonProperty("protocol")
    private String mProtocol;

    public String getKeyword() {
        return mKeyword;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public SuggestItem(String keyword, String protocol) {
        mKeyword = keyword;
        mProtocol = protocol;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads: keyword, then protocol.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mKeyword);
        dest.writeString(this.mProtocol);
    }

    /**
     * Jackson needs this no-argument constructor to create an item before it fills the annotated
     * fields.
     */
    public SuggestItem() {
    }

    protected SuggestItem(Parcel in) {
        this.mKeyword = in.readString();
        this.mProtocol = in.readString();
    }

    public static final Parcelable.Creator<SuggestItem> CREATOR = new Parcelable.Creator<SuggestItem>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SuggestItem createFromParcel(Parcel source) {
            return new SuggestItem(source);
        }

        @Override
        public SuggestItem[] newArray(int size) {
            return new SuggestItem[size];
        }
    };

    /**
     * Compares both fields null-safely; SearchPortal.equals relies on this when it compares
     * suggestion lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuggestItem that = (SuggestItem) o;

        if (mKeyword != null ? !mKeyword.equals(that.mKeyword) : that.mKeyword != null)
            return false;
        return mProtocol != null ? mProtocol.equals(that.mProtocol) : that.mProtocol == null;

    }

    @Override
    public int hashCode() {
        int result = mKeyword != null ? mKeyword.hashCode() : 0;
        result = 31 * result + (mProtocol != null ? mProtocol.hashCode() : 0);
        return result;
    }
}
