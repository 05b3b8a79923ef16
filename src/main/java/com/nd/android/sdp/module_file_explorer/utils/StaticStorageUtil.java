/*
 * Keeps saved media positions in a static map keyed by file path, shared across the process for as
 * long as the class is loaded.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class StaticStorageUtil {

    private static final HashMap<String,Integer> sMediaPosition = new HashMap();

    public StaticStorageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void putMediaPosition(String filePath, int position){
        // A null or empty path is ignored, and a repeat put for the same path overwrites the
        // earlier value.
        if(!TextUtils.isEmpty(filePath)){
            sMediaPosition.put(filePath, position);
        }
    }

    public static int getMediaPosition(String filePath){
        // -1 means no saved position, for example for an empty path or one never stored.
        int position = -1;
        if(!TextUtils.isEmpty(filePath)){
            if(sMediaPosition.containsKey(filePath)){
                Integer musicPosition = sMediaPosition.get(filePath);
                if(musicPosition != null){
                    position = musicPosition;
                }
            }
        }
        return position;
    }
}
