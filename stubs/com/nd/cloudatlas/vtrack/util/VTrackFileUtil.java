// Stand-in for the local visual-tracking switch of the maker's CloudAtlas SDK (com.nd.cloudatlas.vtrack.util): the
// switch is on when the app ships the asset "cloudatlas_vtrack" holding "true".
package com.nd.cloudatlas.vtrack.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class VTrackFileUtil {

    private VTrackFileUtil() {
    }

    public static boolean getVTrackConfigSwitch(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("cloudatlas_vtrack"), "UTF-8"));
            try {
                String line = reader.readLine();
                return line != null && "true".equalsIgnoreCase(line.trim());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
