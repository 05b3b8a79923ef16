/*
 * Supplies centre gravity and keeps the base class's window-type rule.
 */
package com.nd.android.im.remind.ui.view.dialog.creator;

import android.view.Gravity;

public class AlarmDialogCreator_Center extends AlarmDialogCreator_Base{
    public AlarmDialogCreator_Center(){
    }

    @Override
    public int getGravityType() {
        return Gravity.CENTER;
    }
}
