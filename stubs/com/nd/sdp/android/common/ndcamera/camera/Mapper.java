// Stand-in for the ndcamera SDK's camera package (not in the first commit): a plain stand-in for the device camera.
package com.nd.sdp.android.common.ndcamera.camera;

import android.hardware.Camera;

import com.nd.sdp.android.common.ndcamera.parameter.Facing;

/**
 * 参数与系统相机常量的对应
 */
public abstract class Mapper {

    /**
     * android.hardware.Camera 的常量
     */
    public static class Mapper1 extends Mapper {

        public int map(Facing facing) {
            return facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }
}
