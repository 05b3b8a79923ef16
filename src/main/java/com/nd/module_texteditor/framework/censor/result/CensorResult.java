/*
 * Holds the outcome of a censor check (mode, a string-to-string text map, an error message, the
 * highlight tag and two flags) and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a pair that must stay in step. Both walk the fields
 * in the same order. The map is stored as a count followed by key/value string pairs, and each
 * boolean as one byte. Plain getters and setters fill and read the fields on either side.
 */
package com.nd.module_texteditor.framework.censor.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of a censor check on editor content.
 */
public class CensorResult implements Parcelable {
    /**
     * Android uses this creator to rebuild a result from a Parcel through the protected
     * constructor, and to allocate typed arrays of results.
     */
    public static final Creator<CensorResult> CREATOR = new Creator<CensorResult>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CensorResult createFromParcel(Parcel source) {
            return new CensorResult(source);
        }

        @Override
        public CensorResult[] newArray(int size) {
            return new CensorResult[size];
        }
    };
    private String censorMode;
    private Map<String, String> textMap;
    private String errorMessage;
    /** Tag that wraps the sensitive ranges in the censored text */
    private String highlightTag;
    private boolean shouldIntercept;
    /** Whether the content includes sensitive words */
    private boolean isContainSensitive;

    public String getCensorMode() {
        return censorMode;
    }

    public void setCensorMode(String censorMode) {
        this.censorMode = censorMode;
    }

    public Map<String, String> getTextMap() {
        return textMap;
    }

    public void setTextMap(Map<String, String> textMap) {
        this.textMap = textMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getHighlightTag() {
        return highlightTag;
    }

    public void setHighlightTag(String highlightTag) {
        this.highlightTag = highlightTag;
    }

    public boolean isShouldIntercept() {
        return shouldIntercept;
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    public boolean isContainSensitive() {
        return isContainSensitive;
    }

    public void setContainSensitive(boolean containSensitive) {
        isContainSensitive = containSensitive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is a contract with the Parcel constructor: adding or moving a write
        // without the matching read shifts every later value.
        dest.writeString(this.censorMode);
        // An unset textMap is written as an empty map.
        Map<String, String> map = this.textMap == null ? new HashMap<String, String>() : this.textMap;
        // The count goes first so the reader knows how many pairs follow. A map with two entries
        // writes 2, then key, value, key, value.
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(this.errorMessage);
        dest.writeString(this.highlightTag);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.shouldIntercept ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isContainSensitive ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves the map and strings null and both flags false until setters run.
     */
    public CensorResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected CensorResult(Parcel in) {
        this.censorMode = in.readString();
        int textMapSize = in.readInt();
        // The reader always builds a map, so a result that had a null map comes back with an empty
        // one.
        this.textMap = new HashMap<String, String>(textMapSize);
        for (int i = 0; i < textMapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.textMap.put(key, value);
        }
        this.errorMessage = in.readString();
        this.highlightTag = in.readString();
        // Any nonzero byte reads as true.
        this.shouldIntercept = in.readByte() != 0;
        this.isContainSensitive = in.readByte() != 0;
    }
}
