/*
 * Wraps a string-to-string HashMap so it can travel through an Android Parcel. writeToParcel
 * flattens the map into an entry count followed by alternating key and value strings. The Parcel
 * constructor, reached through CREATOR, reads that same sequence back into a new map, so the two
 * methods must keep one shared layout.
 */
package com.nd.module_cloudalbum.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class ParcelableMap implements Parcelable{
    private HashMap<String, String> map;

    public ParcelableMap() {
        this.map = new HashMap<String, String>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the count first and uses it to size the map. For two entries it then reads key, value,
     * key, value, mirroring writeToParcel step for step.
     */
    protected ParcelableMap(Parcel in) {
        int count = in.readInt();
        map = new HashMap<String, String>(count);
        for (int i=0; i<count; i++) {
            String key = in.readString();
            String val = in.readString();
            map.put(key, val);
        }
    }

    public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ParcelableMap createFromParcel(Parcel in) {
            return new ParcelableMap(in);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };

    /**
     * Returns the live map rather than a copy, so changes a caller makes here appear in later
     * parcels.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    /**
     * Drops the pair silently when setMap has left the map null. A repeated key replaces the
     * earlier value.
     */
    public void put(String key, String value) {
        if (map != null) {
            map.put(key, value);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Entries come out in HashMap iteration order, which is not fixed; the reader does not
        // depend on it because it just puts each pair. A null map throws NullPointerException
        // here.
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
