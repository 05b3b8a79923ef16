// Stand-in for the reminder UI's alarm tile type (com.nd.android.im.remind.ui.view.platter), absent from the sources:
// a tile of an alarm's pop-up, whose clicks the pop-up turns on and off.
package com.nd.android.im.remind.ui.view.platter;

public interface IAlarmTile {
    void setClickable(boolean bAllow);
}
