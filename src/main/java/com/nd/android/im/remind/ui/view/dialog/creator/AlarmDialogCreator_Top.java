/*
 * Supplies top gravity and keeps the base class's window-type rule.
 */
package com.nd.android.im.remind.ui.view.dialog.creator;

import android.view.Gravity;

public class AlarmDialogCreator_Top extends AlarmDialogCreator_Base {
    public AlarmDialogCreator_Top(){
    }

    @Override
    public int getGravityType() {
        return Gravity.TOP;
    }
}
