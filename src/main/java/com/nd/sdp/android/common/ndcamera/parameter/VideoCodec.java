/*
 * Camera video codec choices, each carrying an int code so it can be converted both ways.
 */
package com.nd.sdp.android.common.ndcamera.parameter;

/**
 * 视频编码，数值与 NdConfig 中的常量相同
 */
public enum VideoCodec implements Control {
    DEVICE_DEFAULT(0), H_263(1), H_264(2);

    private final int value;

    VideoCodec(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static VideoCodec fromValue(int value) {
        // A linear scan: fromValue(2) gives H_264, and an unknown code such as 5 gives null.
        for (VideoCodec codec : values()) {
            if (codec.value == value) {
                return codec;
            }
        }
        return null;
    }
}
