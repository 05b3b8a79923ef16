/*
 * Builds the item lists for the camera's flash and screen-ratio drop-down menus from fixed string
 * and drawable resources, and CameraConfig decides which extra items appear and which item starts
 * selected. Each item carries its label or icon plus a type value, either a Flash constant or an
 * integer ratio code, for the drop-down to act on.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.dropdown.NdDropDownData;
import com.nd.sdp.android.common.ndcamera.parameter.Flash;

import java.util.ArrayList;
import java.util.List;

public class NdDropDataUtil {

    /**
     * 获取闪光灯数据 "自动"、"打开"、"关闭"
     */
    public static List<NdDropDownData> getFlashData(Context context, CameraConfig cameraConfig) {
        // Items are added in display order: auto, on and off, with the optional torch entry last.
        List<NdDropDownData> datas = new ArrayList<>();

        NdDropDownData<Flash> autoData = new NdDropDownData<>();
        autoData.setContent(context.getResources().getString(R.string.nd_camera_flash_auto));
        autoData.setIcon(R.drawable.nd_camera_selector_of_flash_auto);
        autoData.setType(Flash.AUTO);
        datas.add(autoData);

        NdDropDownData<Flash> openData = new NdDropDownData<>();
        openData.setContent(context.getResources().getString(R.string.nd_camera_flash_on));
        openData.setIcon(R.drawable.nd_camera_selector_of_flash_on);
        openData.setType(Flash.ON);
        datas.add(openData);

        NdDropDownData<Flash> closeData = new NdDropDownData<>();
        closeData.setContent(context.getResources().getString(R.string.nd_camera_flash_off));
        closeData.setIcon(R.drawable.nd_camera_selector_of_flash_off);
        closeData.setType(Flash.OFF);
        // Off is the only item marked selected and default, so flash starts off whatever the
        // config holds.
        closeData.setSelect(true);
        closeData.setDefault(true);
        datas.add(closeData);

        // 仅在开启 alwayFlashMode 且 functionType 为 1 时提供常亮选项
        if (cameraConfig != null) {
            if (cameraConfig.alwayFlashMode && cameraConfig.functionType == 1) {
                NdDropDownData<Flash> normallyOnData = new NdDropDownData<>();
                normallyOnData.setContent(context.getResources().getString(R.string.nd_camera_flash_normally_on));
                normallyOnData.setIcon(R.drawable.nd_camera_selector_of_flash_normally_on);
                normallyOnData.setType(Flash.TORCH);
                datas.add(normallyOnData);
            }
        }
        // A null cameraConfig leaves the list at three items.
        return datas;
    }

    /**
     * 获取全屏数据全屏、4:3、1:1
     */
    public static List<NdDropDownData> getScreenData(CameraConfig cameraConfig) {
        List<NdDropDownData> datas = new ArrayList<>();

        // Type codes 1, 2 and 3 stand for 1:1, 4:3 and full screen, the same codes that
        // getVideoSize in CameraUtils reads as screenType.
        NdDropDownData<Integer> oneData = new NdDropDownData<>();
        oneData.setIcon(R.drawable.nd_camera_selector_of_screen_11);
        oneData.setType(1);

        NdDropDownData<Integer> fourData = new NdDropDownData<>();
        fourData.setIcon(R.drawable.nd_camera_selector_of_screen_43);
        fourData.setType(2);

        NdDropDownData<Integer> fullData = new NdDropDownData<>();
        fullData.setIcon(R.drawable.nd_camera_selector_of_screen_full);
        fullData.setType(3);

        // Exactly one item is marked selected when defaultScreenSize is 1, 2 or 3; for a null
        // config or any other value no setSelect call is made, so each item keeps NdDropDownData's
        // own initial selection.
        if (cameraConfig != null) {
            int screenType = cameraConfig.defaultScreenSize;
            switch (screenType) {
                case 1:
                    oneData.setSelect(true);
                    fourData.setSelect(false);
                    fullData.setSelect(false);
                    break;
                case 2:
                    oneData.setSelect(false);
                    fourData.setSelect(true);
                    fullData.setSelect(false);
                    break;
                case 3:
                    oneData.setSelect(false);
                    fourData.setSelect(false);
                    fullData.setSelect(true);
                    break;
                default:
                    break;
            }
        }

        // Items are appended after the selection is set, in the fixed order 1:1, 4:3, full screen.
        datas.add(oneData);
        datas.add(fourData);
        datas.add(fullData);
        return datas;
    }
}
