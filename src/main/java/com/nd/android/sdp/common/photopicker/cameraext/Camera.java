package com.nd.android.sdp.common.photopicker.cameraext;

/**
 * The camera tile's item in the picker's grid; it carries no data (a tap takes a photo).
 */
public class Camera {
}
