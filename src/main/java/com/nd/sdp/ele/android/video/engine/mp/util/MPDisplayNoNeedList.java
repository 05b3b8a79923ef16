package com.nd.sdp.ele.android.video.engine.mp.util;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

/**
 * MediaPlayer 显示无需处理型号列表
 * <p><b>该 model 需包含设备版本号信息</b></p>
 *
 */
public class MPDisplayNoNeedList {

    public MPDisplayNoNeedList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 需无需处理机型列表
     */
    private static final String[] PAUSE_NO_NEED = {};
    /**
     * 判断该设备是不是在该不需要处理列表里
     * @param model 设备名称
     * @return 返回该设备是否为不需要处理型号
     */
    public static boolean isNoNeed(String model) {
        boolean isNoNeed = false;
        // PAUSE_NO_NEED is empty, so this loop never matches and the method always returns false
        // until entries are added.
        for (String m : PAUSE_NO_NEED) {
            // Entries are compared ignoring case; a null model matches nothing and gives false.
            if (m.equalsIgnoreCase(model)) {
                isNoNeed = true;
                break;
            }
        }
        return isNoNeed;
    }

    /**
     * 判断该设备是不是在该不需要处理列表里,
     * 该方法内部主动获取了 model 和 sdk_int
     * @return 返回该设备是否为不需要处理型号
     */
    public static boolean isNoNeed() {
        // The key is the model joined to the SDK level, for example model "X1" on API 23 gives
        // "X1_23", so list entries must use this form.
        return isNoNeed(Build.MODEL + "_" + Build.VERSION.SDK_INT);
    }
}
