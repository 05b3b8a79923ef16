/*
 * Places the alarm dialog at the bottom and, unlike the base rule, falls back to TYPE_SYSTEM_ERROR
 * when the overlay type is not chosen.
 */
package com.nd.android.im.remind.ui.view.dialog.creator;

import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;

public class AlarmDialogCreator_Bottom extends AlarmDialogCreator_Base{
    public AlarmDialogCreator_Bottom(){
    }

    @Override
    public int getGravityType() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowsType() {
        // Overlay is still used only when both the device and the target SDK are at O or above.
        int windowsType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                BusinessConfig.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        return windowsType;
    }
}
