// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base), absent from the sources: base of the live servers' JSON requests and answers (fields the client does not know are.
package com.nd.sdp.live.core.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the live servers' JSON requests and answers (fields the client does not know are
 * skipped); each is handed between pages as a Parcelable that writes its own fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntity implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
