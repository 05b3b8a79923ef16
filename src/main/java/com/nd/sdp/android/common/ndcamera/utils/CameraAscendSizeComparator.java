/*
 * Orders camera preview sizes by width alone, largest first.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.hardware.Camera;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

public class CameraAscendSizeComparator implements Comparator<Camera.Size> {

    public CameraAscendSizeComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.width == rhs.width) {
            return 0;
        } else if (lhs.width < rhs.width) {
            return 1;
        } else {
            return -1;
        }
    }

}
