/*
 * Builds AlarmRemindDialog instances, taking the gravity from each subclass and the window type
 * from getWindowsType, which subclasses may override.
 */
package com.nd.android.im.remind.ui.view.dialog.creator;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.nd.android.im.remind.sdk.basicService.config.BusinessConfig;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.view.dialog.AlarmRemindDialog;

public abstract class AlarmDialogCreator_Base {
    public AlarmDialogCreator_Base(){
    }

    public AlarmRemindDialog createDialog(@NonNull Context context,@NonNull BaseReceiveAlarm data){
        return new AlarmRemindDialog(context,data,getGravityType(),getWindowsType());
    }

    public abstract int getGravityType();

    public int getWindowsType(){
        // Overlay is chosen only when the device runs O or later and the app's targetSdkVersion,
        // read through BusinessConfig's context, is also O or later. A device on O with an older
        // target gets TYPE_SYSTEM_ALERT.
        int windowsType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                BusinessConfig.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        return windowsType;
    }

}
