package com.nd.android.sdp.common.photopicker.js;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {

    public static final String JSONEXCEPTION = "UNKNOW_ERROR";
    public static final String IOEXCEPTION = "UNKNOW_ERROR";
    public static final String FILE_NOTFOUND = "UNKNOW_ERROR";
    public static final String DATA_NULL = "PHOTO_SELECT_FAILED";
    public static final String SELECTED_PHOTO_RESULT_NULL = "PHOTO_SELECT_FAILED";
    public static final String SELECTED_PHOTO_PATH_NULL = "PHOTO_SELECT_FAILED";
    public static final String CUT_IMAGE_FILEPATH_NULL = "PHOTO_CUT_FAILED";

    //result ok
    public static final int RESULT_OK = -1;
    //result canceled
    public static final int RESULT_CANCELED = 0;
    //select picture request code
    public static final int REQUEST_JS_PHOTO_SELECTOR = 1;
    //select then cut
    public static final int REQUEST_JS_PHOTO_SELECTOR_WITH_CUT = 2;
    //the input json key:mode, that select is just select pic or cut pic
    public static final String KEY_MODE = "mode";

    //the output key:result
    public static final String RESULT = "result";

    //the output key:state
    public static final String STATE = "state";

    //the output value:ok
    public static final String OK = "ok";

    //the output value:cancel
    public static final String CANCELED = "cancel";

    //the output value:select
    public static final String SELECT = "select";

    //the output value:cut
    public static final String CUT = "cut";

    // 单选
    public static final String KEY_MULTI = "multi";

    // 最多选择数量限制
    public static final String KEY_ZOOM = "zoom";

    // 预览显示的数量
    public static final String KEY_PREVIEW_ZOOM = "previewZoom";

    // 照片缩放比例
    public static final String KEY_SCALE = "scale";

    // 是否显示摄像头
    public static final String KEY_IS_SHOW_CAMERA = "show_camera";

    // 是否显示视频（针对选择模式为单视频的情况）
    public static final String KEY_IS_SHOW_VIDEO = "show_video";

    // 是否只显示视频
    public static final String KEY_IS_ONLY_VIDEO = "only_video";

    // 是否是原图选择
    public static final String KEY_IS_NEED_ORIGINAL = "need_original";

    // 最大视频数量
    public static final String KEY_MAX_VIDEO_COUNT = "max_video";

    // default selected uuid
    public static final String KEY_SELECTED_UUID = "selected_uuid";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
